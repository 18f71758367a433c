/*
 * Decodes an int sent as number or text; "12.5" or unparsable text gives 0.
 */
package com.elredex.core.network.json

object FlexibleIntSerializer : FlexiblePrimitiveSerializer<Int>("c0re.FlexibleInt", { primitive ->
            val value = primitive.content.toIntOrNull()
            value ?: 0
        })
