/*
 * Decodes a double sent as number or text; unparsable text such as "n/a" gives 0.0.
 */
package com.elredex.core.network.json

object FlexibleDoubleSerializer : FlexiblePrimitiveSerializer<Double>("c0re.FlexibleDouble", { primitive ->
            val value = primitive.content.toDoubleOrNull()
            value ?: 0.0
        })
