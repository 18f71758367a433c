package com.elredex.feature.home

import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress

/**
 * Item keys of the home sections; [classId] picks the section: 0 continue watching (the
 * progress key), 27 upcoming (the programme id), 25, 26 and 28 the VOD rows (the item id).
 */
class HomeScreenLambda15(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (classId) {
        0 -> (item as WatchProgress).contentKey
        27 -> (item as ChannelProgram).program.id
        else -> (item as VodItem).id
    }
}
