package com.elredex.core.designsystem.component

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentRulesTest {

    @Test
    fun multiSelectAddAndMoveKeepTheListRules() {
        val reported = mutableListOf<List<String>>()
        val onChanged: (List<String>) -> Unit = { reported += it }
        val trim: (String) -> String? = { it.trim().ifEmpty { null } }
        val input = mutableStateOf(" b ")
        val items = listOf("a")
        AddEntryAction(onChanged, items, trim, input, 0).invoke()
        assertEquals(listOf("a", "b"), reported.last())
        assertEquals("", input.value)
        // Rejected text, a duplicate and a full list all report the list unchanged; the input is
        // cleared each time.
        for ((list, text) in listOf(items to "  ", items to "a", List(8) { "x$it" } to "new")) {
            input.value = text
            AddEntryAction(onChanged, list, trim, input, 1).invoke()
            assertEquals(list, reported.last())
            assertEquals("", input.value)
        }

        val abc = listOf("a", "b", "c")
        MoveItemAction(onChanged, abc, 2, 0).invoke()
        assertEquals(listOf("a", "c", "b"), reported.last())
        MoveItemAction(onChanged, abc, 0, 1).invoke()
        assertEquals(listOf("b", "a", "c"), reported.last())
        // Moving past either end, or from outside the list, passes the list on as it was.
        MoveItemAction(onChanged, abc, 0, 0).invoke()
        assertEquals(abc, reported.last())
        MoveItemAction(onChanged, abc, 2, 1).invoke()
        assertEquals(abc, reported.last())
        MoveItemAction(onChanged, abc, -1, 1).invoke()
        assertEquals(abc, reported.last())
        assertEquals(listOf("a", "b", "c"), abc)
    }

    @Test
    fun sliderMapsPointerAndKeysIntoTheRange() {
        val width = mutableFloatStateOf(210f)
        val range = mutableStateOf(0f..100f)
        // Track runs from 10 to 200 px: the middle is 50, and taps beyond either end clamp.
        assertEquals(50f, CardsKt.`GlassSlider$valueAt`(10f, 0, width, range, 105f), 0.001f)
        assertEquals(0f, CardsKt.`GlassSlider$valueAt`(10f, 0, width, range, 0f), 0.001f)
        assertEquals(100f, CardsKt.`GlassSlider$valueAt`(10f, 0, width, range, 500f), 0.001f)
        // Four steps make five intervals: a third of the track snaps to 40.
        assertEquals(40f, CardsKt.`GlassSlider$valueAt`(10f, 4, width, range, 10f + 190f / 3f), 0.001f)
        // Without a measured width the value is the range start.
        assertEquals(0f, CardsKt.`GlassSlider$valueAt`(10f, 0, mutableFloatStateOf(0f), range, 105f), 0.001f)

        val reported = mutableListOf<Float>()
        val onChange = mutableStateOf<(Float) -> Unit>({ reported += it })
        val value = mutableStateOf(50f)
        val left = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_LEFT))
        val right = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(GlassSliderInteractive31(4, range, onChange, value).invoke(left))
        assertEquals(30f, reported.last(), 0.001f)
        // A continuous slider moves a twentieth of the range; the result is clamped.
        value.value = 98f
        assertTrue(GlassSliderInteractive31(0, range, onChange, value).invoke(right))
        assertEquals(100f, reported.last(), 0.001f)
        val up = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_DPAD_LEFT))
        assertFalse(GlassSliderInteractive31(4, range, onChange, value).invoke(up))
        assertEquals(2, reported.size)
    }
}
