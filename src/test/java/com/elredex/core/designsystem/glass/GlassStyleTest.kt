/*
 * Checks that HazeGlassBlurStyle writes the radius, background, tint, fallback and noise into a
 * HazeBlurStyleAccumulator and throws on unspecified inputs. It also checks SmoothCornerShape's
 * equality and the kind of outline it draws. Colors are passed as raw packed Long values taken
 * from Compose Color.
 */
package com.elredex.core.designsystem.glass

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.theme.SmoothCornerShape
import dev.chrisbanes.haze.blur.HazeBlurStyleAccumulator
import dev.chrisbanes.haze.blur.TintColorHazeColorEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlassStyleTest {
    /**
     * Color.value is a packed ULong, and toLong keeps the bits, which is the form the style's
     * color parameters take.
     */
    private val white = Color.White.value.toLong()
    /**
     * Color.Unspecified packs to a distinct value, which is used below to trip the tint check.
     */
    private val unspecified = Color.Unspecified.value.toLong()

    @Test
    fun blurStyleFillsTheAccumulatorAndRejectsUnspecifiedInputs() {
        val acc = HazeBlurStyleAccumulator()
        // A radius of -4 is stored as 0 instead of being refused.
        HazeGlassBlurStyle(-4f, white, Color.Black.value.toLong(), Color.Red.value.toLong()).invoke(acc)
        assertEquals(0f, acc.blurRadius)
        assertEquals(white, acc.backgroundColor)
        assertEquals(Color.Black.value.toLong(), (acc.colorEffects.single() as TintColorHazeColorEffect).color)
        assertEquals(Color.Red.value.toLong(), acc.fallbackColorEffect.color)
        // No argument supplies this factor, so the style sets it itself.
        assertEquals(0.08f, acc.noiseFactor)

        // NaN counts as an unspecified radius and is refused with this exact message.
        val missingRadius = assertThrows(IllegalArgumentException::class.java) {
            HazeGlassBlurStyle(Float.NaN, white, white, white).invoke(HazeBlurStyleAccumulator())
        }
        assertEquals("blurRadius must be specified", missingRadius.message)
        // Radius and background are already written when the tint is rejected.
        val partial = HazeBlurStyleAccumulator()
        assertThrows(IllegalArgumentException::class.java) {
            HazeGlassBlurStyle(8f, white, unspecified, white).invoke(partial)
        }
        assertEquals(8f, partial.blurRadius)
        assertEquals(white, partial.backgroundColor)
    }

    @Test
    fun smoothCornerShapeKeepsSmoothingAndDrawsZeroCornersAsRectangle() {
        // Zero on every corner gives a plain Rectangle outline.
        val square = SmoothCornerShape(0.dp)
        val outline = square.createOutline(Size(100f, 50f), LayoutDirection.Ltr, Density(1f))
        assertTrue(outline is Outline.Rectangle)
        val sheet = SmoothCornerShape(topStart = 28.dp, topEnd = 28.dp, smoothness = 0.9f)
        assertEquals(sheet, sheet.copy(topStart = sheet.topStart))
        // The same corners with a different smoothness compare unequal, so smoothness is part of
        // equality.
        assertNotEquals(SmoothCornerShape(topStart = 28.dp, topEnd = 28.dp, smoothness = 0.6f), sheet)
        // Rounded corners in RTL give a Generic path outline.
        assertTrue(sheet.createOutline(Size(100f, 50f), LayoutDirection.Rtl, Density(1f)) is Outline.Generic)
    }
}
