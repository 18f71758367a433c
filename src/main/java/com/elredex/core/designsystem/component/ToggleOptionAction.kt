package com.elredex.core.designsystem.component

/**
 * The multi-select picker's option toggle (R8 merged it into navigation's dialog host lambda
 * class, body 3): checking adds the option's value, as [AddEntryAction] adds typed text (not when
 * present or with 8 entries; the list is then passed on unchanged); unchecking removes it.
 */
@Suppress("UNCHECKED_CAST")
class ToggleOptionAction(
    val onItemsChanged: Function1<*, *>,
    val items: List<*>,
    val option: MultiSelectOption,
    val classId: Byte,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        val list = items as List<String>
        (onItemsChanged as (List<String>) -> Unit).invoke(
            when {
                !checked -> list.minus(option.value)
                option.value in list || list.size >= 8 -> list
                else -> list.plus(option.value)
            },
        )
    }
}
