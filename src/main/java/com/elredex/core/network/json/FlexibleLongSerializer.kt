/*
 * Decodes a long sent as number or text; unparsable or out-of-range values give 0.
 */
package com.elredex.core.network.json

object FlexibleLongSerializer : FlexiblePrimitiveSerializer<Long>("c0re.FlexibleLong", { primitive ->
            val value = primitive.content.toLongOrNull()
            value ?: 0L
        })
