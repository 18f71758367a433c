package com.elredex.core.network.json;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.serialization.internal.KeyValueSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleLongSerializer extends KeyValueSerializer {
    public static final FlexibleLongSerializer INSTANCE =
        new FlexibleLongSerializer("c0re.FlexibleLong", primitive -> {
            // Fractions, text and values beyond Long range decode as 0.
            Long value = StringsKt.toLongOrNull(((JsonPrimitive) primitive).getContent());
            return value != null ? value : 0L;
        });

    public FlexibleLongSerializer(String str, Function1 function1) {
        super(str, function1);
    }
}
