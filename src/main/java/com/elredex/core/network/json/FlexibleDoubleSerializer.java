package com.elredex.core.network.json;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.serialization.internal.KeyValueSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleDoubleSerializer extends KeyValueSerializer {
    public static final FlexibleDoubleSerializer INSTANCE =
        new FlexibleDoubleSerializer("c0re.FlexibleDouble", primitive -> {
            // Non-numeric or empty content, e.g. "abc", decodes as 0.0 rather than failing.
            Double value = StringsKt.toDoubleOrNull(((JsonPrimitive) primitive).getContent());
            return value != null ? value : 0.0D;
        });

    public FlexibleDoubleSerializer(String str, Function1 function1) {
        super(str, function1);
    }
}
