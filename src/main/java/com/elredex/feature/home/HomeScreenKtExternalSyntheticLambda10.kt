package com.elredex.feature.home

import com.elredex.feature.livetv.epg.EpgDay

/** Key of a day in the guide's day bar: its start, which differs from day to day. */
class `HomeScreenKt$$ExternalSyntheticLambda10` : (Any?) -> Any? {
    override fun invoke(day: Any?): Any? = (day as EpgDay).startMs
}
