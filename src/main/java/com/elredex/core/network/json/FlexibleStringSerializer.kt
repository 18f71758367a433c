/*
 * Decodes any JSON primitive as its text, so 12 becomes "12".
 */
package com.elredex.core.network.json

object FlexibleStringSerializer : FlexiblePrimitiveSerializer<String>("c0re.FlexibleString", { primitive -> primitive.content })
