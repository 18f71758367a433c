package com.elredex.core.network.json;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.KeyValueSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleBooleanSerializer extends KeyValueSerializer {
    public static final FlexibleBooleanSerializer INSTANCE =
        new FlexibleBooleanSerializer("c0re.FlexibleBoolean", primitive -> {
            // "1" gives true and "0" gives false. Otherwise only "true" in any letter case gives
            // true, so "yes" gives false.
            String content = ((JsonPrimitive) primitive).getContent();
            if ("1".equals(content)) {
                return true;
            }
            if ("0".equals(content)) {
                return false;
            }

            return Boolean.parseBoolean(content);
        });

    public FlexibleBooleanSerializer(String str, Function1 function1) {
        super(str, function1);
    }
}
