package com.elredex.core.network.json;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.KeyValueSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleStringSerializer extends KeyValueSerializer {
    public static final FlexibleStringSerializer INSTANCE =
        new FlexibleStringSerializer("c0re.FlexibleString", primitive -> ((JsonPrimitive) primitive).getContent());

    public FlexibleStringSerializer(String str, Function1 function1) {
        super(str, function1);
    }
}
