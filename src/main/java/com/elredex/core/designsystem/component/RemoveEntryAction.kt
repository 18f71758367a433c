package com.elredex.core.designsystem.component

/**
 * The multi-select picker's remove button (R8 merged it into GapComposer's lambda class, body 14):
 * reports [items] without [value] through [onItemsChanged]. List.minus removes only the first equal
 * entry and returns a new list.
 */
@Suppress("UNCHECKED_CAST")
class RemoveEntryAction(
    val onItemsChanged: Function1<*, *>,
    val items: List<*>,
    val value: String,
    val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        (onItemsChanged as (List<String>) -> Unit).invoke((items as List<String>).minus(value))
    }
}
