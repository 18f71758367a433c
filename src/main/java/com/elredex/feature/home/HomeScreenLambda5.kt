/*
 * Fills a lazy list with the home screen's sections in a fixed order: continue watching,
 * favorites, for you, TV guide, upcoming, new movies and new series. Five of them go through
 * HomeScreenKt.section with a title resource, their items, an optional focus requester and an
 * index. Favorites and the guide are added as single keyed items, and only when their lists are
 * non-empty. The shared sectionCounter is read and advanced once per counted section, so the
 * caller sees it moved on after this runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import com.elredex.mobile.R
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

class HomeScreenLambda5(val state: HomeUiState, val sectionKey: Int, val sectionCounter: Ref.IntRef, val focusIndex: Int, val focusRequester: FocusRequester, val onItemClick: Function1<Any, Unit>, val onItemLongClick: Function1<Any, Unit>, val favoritesIndex: Int, val onMore: Function0<Unit>, val onFavoriteClick: Function1<Any, Unit>, val onRecommendationClick: Function1<Any, Unit>, val cardWidth: Float, val selectedIndex: Int, val timeFormatter: DateTimeFormatter) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(content: LazyListIntervalContent) {
        val continueWatching = this.state.continueWatching
        // Only the section whose slot number equals focusIndex receives focusRequester. The slots
        // checked here are 0, 1, 3, 5 and 6, so any other focusIndex leaves every counted section
        // without it.
        val requester: FocusRequester? = if (this.focusIndex == 0) this.focusRequester else null
        val lambda = HomeScreenLambda15(0)
        val lambda1 = ComposableLambdaImpl(1391308528, true, HomeScreenLambda18(this.onItemClick, this.onItemLongClick, 0))
        // Continue watching takes its index from sectionKey and leaves sectionCounter untouched.
        val articleIndex: Int = this.sectionKey
        HomeScreenKt.section(content, R.string.home_section_continue_watching, continueWatching, requester, articleIndex, lambda, lambda1)
        if (!this.state.favorites.isEmpty()) {
            val lambda6 = ComposableLambdaImpl(-1783060592, true, HomeScreenLambda19(this.favoritesIndex, this.onMore, this.state, this.onFavoriteClick))
            // The fixed key keeps this item's identity stable across recompositions. Lazy list
            // keys must be unique within the list, so this item can be added only once per list.
            content.item("section-favorites", "favorites", HomeScreenKt.itemContent(lambda6))
        }
        val recommendations = this.state.recommendations
        val requester2: FocusRequester? = if (1 == this.focusIndex) this.focusRequester else null
        val articleIndex2: Int = this.sectionCounter.element
        // Each counted section takes the current value and then increments it. If the counter
        // starts at 1, for you gets 1, upcoming 2, new movies 3 and new series 4, and the counter
        // is left at 5. Running this again keeps counting upward from there.
        this.sectionCounter.element = articleIndex2 + 1
        val lambda7 = HomeScreenLambda15(26)
        val lambda8 = ComposableLambdaImpl(1921012741, true, HomeScreenLambda17(this.onRecommendationClick, this.cardWidth, 1))
        HomeScreenKt.section(content, R.string.home_section_for_you, recommendations, requester2, articleIndex2, lambda7, lambda8)
        // The guide item is added only when liveEvents is non-empty, even though its lambda
        // receives selectedIndex and the whole state.
        if (!this.state.liveEvents.isEmpty()) {
            val lambda9 = ComposableLambdaImpl(-676994553, true, HomeScreenLambda22(this.selectedIndex, this.state, this.timeFormatter, this.onFavoriteClick, this.onMore))
            content.item("section-tv-guide", "guide", HomeScreenKt.itemContent(lambda9))
        }
        val upcomingEvents = this.state.upcomingEvents
        val requester3: FocusRequester? = if (3 == this.focusIndex) this.focusRequester else null
        val articleIndex3: Int = this.sectionCounter.element
        this.sectionCounter.element = articleIndex3 + 1
        val lambda10 = HomeScreenLambda15(27)
        val lambda11 = ComposableLambdaImpl(1707524429, true, HomeScreenLambda24(this.state, this.timeFormatter, this.onFavoriteClick as Function1<Any?, Any?>, 0))
        HomeScreenKt.section(content, R.string.home_section_upcoming, upcomingEvents, requester3, articleIndex3, lambda10, lambda11)
        val newMovies = this.state.newMovies
        val requester4: FocusRequester? = if (5 == this.focusIndex) this.focusRequester else null
        val articleIndex4: Int = this.sectionCounter.element
        this.sectionCounter.element = articleIndex4 + 1
        val lambda12 = HomeScreenLambda15(28)
        val lambda13 = ComposableLambdaImpl(607182855, true, HomeScreenLambda17(this.onRecommendationClick, this.cardWidth, 2))
        HomeScreenKt.section(content, R.string.home_section_new_movies, newMovies, requester4, articleIndex4, lambda12, lambda13)
        val newSeries = this.state.newSeries
        val requester5: FocusRequester? = if (6 == this.focusIndex) this.focusRequester else null
        val articleIndex5: Int = this.sectionCounter.element
        this.sectionCounter.element = articleIndex5 + 1
        val lambda14 = HomeScreenLambda15(25)
        val lambda15 = ComposableLambdaImpl(2097751560, true, HomeScreenLambda17(this.onRecommendationClick, this.cardWidth, 0))
        HomeScreenKt.section(content, R.string.home_section_new_series, newSeries, requester5, articleIndex5, lambda14, lambda15)
    }
}
