package com.elredex.core.network.json;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.serialization.internal.KeyValueSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleIntSerializer extends KeyValueSerializer {
    public static final FlexibleIntSerializer INSTANCE =
        new FlexibleIntSerializer("c0re.FlexibleInt", primitive -> {
            // "12.5", "abc" and values beyond Int range all decode as 0.
            Integer value = StringsKt.toIntOrNull(((JsonPrimitive) primitive).getContent());
            return value != null ? value : 0;
        });

    public FlexibleIntSerializer(String str, Function1 function1) {
        super(str, function1);
    }
}
