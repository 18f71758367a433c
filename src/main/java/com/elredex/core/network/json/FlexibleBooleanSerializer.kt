/*
 * Reads loose booleans: "1" and "0" map directly, and any other text goes through toBoolean.
 */
package com.elredex.core.network.json

object FlexibleBooleanSerializer : FlexiblePrimitiveSerializer<Boolean>("c0re.FlexibleBoolean", { primitive ->
            val content = primitive.content
            if ("1" == content) {
                true
            } else if ("0" == content) {
                false
            } else {
                // toBoolean is true only for "true" in any case, so "yes" gives false.
                content.toBoolean()
            }
        })
