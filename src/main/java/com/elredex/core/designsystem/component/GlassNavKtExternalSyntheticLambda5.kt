package com.elredex.core.designsystem.component

/**
 * Click of a glass navigation item (id 0 in the bar, 2 in the rail): hands the item's [index] to
 * [onSelect].
 */
@Suppress("UNCHECKED_CAST")
class `GlassNavKt$$ExternalSyntheticLambda5`(private val onSelect: Function1<*, *>, private val index: Int, private val classId: Int) : () -> Unit {
    override fun invoke() {
        (onSelect as (Int) -> Unit)(index)
    }
}
