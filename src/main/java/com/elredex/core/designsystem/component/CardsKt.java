package com.elredex.core.designsystem.component;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.elredex.core.designsystem.glass.GlassState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;

/**
 * The components as lowered code calls them: each takes the caller's composer, its change flags
 * and (where it has defaults) its default mask, and hands on to the composable of the same name.
 * Where the lowered argument order differs from the composable's, the arguments are put back in
 * order; where a default mask names other parameter positions, it is mapped bit by bit and only
 * the force bit of the change flags is passed on.
 */
public final class CardsKt {
    private CardsKt() {
    }

    public static void GlassButton(Function0 onClick, Modifier modifier, GlassButtonStyle style, ImageVector icon, boolean enabled, Function3 content, Composer composer, int changed, int defaults) {
        GlassButtonsKt.GlassButton(onClick, modifier, style, icon, enabled, content, composer, changed, defaults);
    }

    public static void GlassIconButton(Function0 onClick, Modifier modifier, boolean enabled, String contentDescription, Function2 content, Composer composer, int changed, int defaults) {
        GlassButtonsKt.GlassIconButton(onClick, modifier, enabled, contentDescription, content, composer, changed, defaults);
    }

    /** Vector-icon variant; tint is the packed Color value. */
    public static void GlassIconButton_V_9fs2A(ImageVector icon, String contentDescription, Function0 onClick, Modifier modifier, boolean enabled, long tint, Composer composer, int changed, int defaults) {
        GlassButtonsKt.GlassIconButtonVector(icon, contentDescription, onClick, modifier, enabled, tint, composer, changed, defaults);
    }

    public static void GlassChip(boolean selected, Function0 onClick, String label, Modifier modifier, ImageVector leadingIcon, boolean enabled, Composer composer, int changed, int defaults) {
        GlassButtonsKt.GlassChip(selected, onClick, label, modifier, leadingIcon, enabled, composer, changed, defaults);
    }

    public static void GlassSegmentedTabs(List tabs, int selectedIndex, Function1 onSelect, Modifier modifier, Composer composer, int changed) {
        GlassButtonsKt.GlassSegmentedTabs(tabs, selectedIndex, onSelect, modifier, composer, changed);
    }

    public static void SlidingGlassIndicator(int count, Function0 position, boolean vertical, Shape shape, Composer composer, int changed) {
        GlassButtonsKt.SlidingGlassIndicator(count, position, vertical, shape, composer, changed);
    }

    public static void NavItemContent(GlassNavItem item, boolean selected, Function0 onClick, Modifier modifier, Composer composer, int changed) {
        GlassNavigationKt.NavItemContent(item, selected, onClick, modifier, composer, changed);
    }

    public static void GlassNavBar(List items, int selectedIndex, Function1 onSelect, Modifier modifier, GlassState glassState, Composer composer, int changed) {
        GlassNavigationKt.GlassNavBar(items, selectedIndex, onSelect, modifier, glassState, composer, changed, modifier == null ? 8 : 0);
    }

    public static void GlassNavRail(List items, int selectedIndex, Function1 onSelect, Modifier modifier, GlassState glassState, Composer composer, int changed) {
        GlassNavigationKt.GlassNavRail(items, selectedIndex, onSelect, modifier, glassState, composer, changed, modifier == null ? 8 : 0);
    }

    public static void GlassTopBar(String title, Modifier modifier, Function2 navigationIcon, Function3 actions, Composer composer, int changed, int defaults) {
        GlassNavigationKt.GlassTopBar(title, modifier, navigationIcon, actions, composer, changed, defaults);
    }

    /** Lowered order: flags first, then the modifier; the mask is in the composable's order. */
    public static void EmptyState(int changed, int defaults, Composer composer, Modifier modifier, ImageVector icon, String title, String description, String actionLabel, Function0 onAction) {
        GlassStatesKt.EmptyState(title, description, modifier, icon, actionLabel, onAction, composer, changed, defaults);
    }

    /** Lowered order: flags first, then the modifier; the mask is in the composable's order. */
    public static void ErrorState(int changed, int defaults, Composer composer, Modifier modifier, ImageVector icon, String errorMessage, String description, String actionLabel, Function0 onRetry) {
        GlassStatesKt.ErrorState(errorMessage, onRetry, modifier, description, actionLabel, icon, composer, changed, defaults);
    }

    public static void StateLayout_8V94_ZQ(ImageVector icon, long tint, String title, String description, Modifier modifier, Function3 content, Composer composer, int changed) {
        GlassStatesKt.StateLayoutImpl(icon, tint, title, description, modifier, content, composer, changed);
    }

    public static void SkeletonBox(Modifier modifier, Shape shape, Composer composer, int changed, int defaults) {
        GlassStatesKt.SkeletonBox(modifier, shape, composer, changed, defaults);
    }

    public static void AmbientBackground(Modifier modifier, Function3 content, Composer composer, int changed, int defaults) {
        GlassStatesKt.AmbientBackground(modifier, content, composer, changed, defaults);
    }

    public static void LoadingIndicator(int changed, Composer composer, Modifier modifier, String text) {
        GlassStatesKt.LoadingIndicator(text, modifier, composer, changed & 1, modifier == null ? 2 : 0);
    }

    /** Colors are packed Color values. */
    public static void InfoBadge_eaDK9VM(String label, Modifier modifier, long containerColor, long contentColor, Composer composer, int changed, int defaults) {
        GlassStatesKt.InfoBadgeImpl(label, modifier, containerColor, contentColor, composer, changed, defaults);
    }

    public static void LiveBadge(Modifier modifier, String text, boolean accent, Composer composer, int changed, int defaults) {
        GlassStatesKt.LiveBadge(modifier, text, accent, composer, changed, defaults);
    }

    /** Colors are packed Color values. */
    public static void ProgressStrip_eaDK9VM(float progress, Modifier modifier, long trackColor, long color, Composer composer, int changed, int defaults) {
        GlassStatesKt.ProgressStripImpl(progress, modifier, trackColor, color, composer, changed, defaults);
    }

    /**
     * The lowered mask holds one more position than the lowered arguments, among 4..11, which
     * every caller leaves defaulted; keyboard options, submit action and password flag sit at bits
     * 12 to 14. autoFocus keeps its default.
     */
    public static void GlassTextField(String value, Function1 onValueChange, Modifier modifier, String label, String placeholder, ImageVector leadingIcon, Function2 trailingIcon, boolean enabled, boolean isError, String supportingText, boolean singleLine, KeyboardOptions keyboardOptions, Function0 onImeAction, boolean isPassword, Composer composer, int changed, int changed1, int defaults) {
        int mask = (defaults & 0x7FF) | ((defaults >> 1) & 0x3800) | 0x4000;
        GlassInputsKt.GlassTextField(value, onValueChange, modifier, label, placeholder, leadingIcon, trailingIcon, enabled, isError, supportingText, singleLine, keyboardOptions, onImeAction, isPassword, false, composer, changed & 1, 0, mask);
    }

    public static void GlassSwitch(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, Composer composer, int changed, int defaults) {
        GlassInputsKt.GlassSwitch(checked, onCheckedChange, modifier, enabled, composer, changed, defaults);
    }

    public static void GlassSlider(float value, Function1 onValueChange, Modifier modifier, ClosedFloatingPointRange valueRange, int steps, boolean enabled, Function0 onValueChangeFinished, boolean compact, Composer composer, int changed, int defaults) {
        GlassInputsKt.GlassSlider(value, onValueChange, modifier, valueRange, steps, enabled, onValueChangeFinished, compact, composer, changed, defaults);
    }

    /** Slider value under pointer x; see glassSliderValueAt. */
    public static float GlassSlider$valueAt(float thumbRadius, int steps, MutableFloatState widthPx, MutableState rangeState, float x) {
        return GlassInputsKt.glassSliderValueAt(thumbRadius, steps, widthPx, rangeState, x);
    }

    public static void ProfileRow(ProfileChoice choice, boolean selected, Function0 onClick, Composer composer, int changed) {
        GlassTilesKt.ProfileRow(choice, selected, onClick, composer, changed);
    }

    public static void ProfileSwitcher(List choices, Long activeId, ProfilePinUi pinUi, Function1 onSwitch, Function2 onSubmitPin, Function0 onDismissPin, Modifier modifier, Composer composer, int changed) {
        GlassTilesKt.ProfileSwitcher(choices, activeId, pinUi, onSwitch, onSubmitPin, onDismissPin, modifier, composer, changed, modifier == null ? 64 : 0);
    }

    /**
     * The lowered mask holds one more position than the lowered arguments, at 5, which every
     * caller leaves defaulted; caption and width sit at bits 6 and 7.
     */
    public static void PosterCard_egy_3UM(String title, String imageUrl, Function0 onClick, Modifier modifier, String subtitle, String caption, float width, Composer composer, int changed, int defaults) {
        int mask = (defaults & 0x1F) | ((defaults >> 1) & 0x60);
        GlassTilesKt.PosterCardImpl(title, imageUrl, onClick, modifier, subtitle, caption, width, composer, changed & 1, mask);
    }
}
