/*
 * Runs one of several small coroutine bodies, chosen by the kind byte: a staggered reveal that
 * sets a Boolean state to true after a delay, a jump of a lazy layout to an index, a restart of a
 * text field's cursor blink, a delayed stop of a recording service, and an animated scroll of a
 * LazyListState. The target field holds the object the chosen body acts on, and $order holds its
 * int argument. A caller invokes the lambda, which calls create to get a new instance with label
 * false and then runs invokeSuspend on it. The label flag lets a resumed call continue after its
 * suspension point instead of starting again.
 */
package com.elredex.feature.home;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.runtime.MutableState;

import com.elredex.core.player.engine.ElreDexManager;
import com.elredex.core.player.recording.RecordingService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Coroutine body shared by several launched effects; {@code kind} selects which one runs.
 */
public final class HomeScreenKt$StaggerIn$1$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * False on the first run; set to true just before each suspending call, so a resumed
     * invokeSuspend only rethrows any failure in result and then runs the code after the
     * suspension.
     */
    public boolean label;
    /**
     * Picks the body; 0 to 4 each have their own, and any other value runs the list-scroll body.
     * Kind 3's body (a player setting built from the value by a lambda class the tree lacks) was
     * left out; nothing creates it.
     */
    public final byte kind;
    /**
     * The int each body uses: the stagger position for kind 0, the item index for kind 1 and the
     * default body, the received int for kind 2, and the start id passed to stopSelf for kind 4.
     */
    public int $order;
    /**
     * The object the body acts on: MutableState, an object with a private "state" field,
     * TextFieldCoreModifierNode, ElreDexManager, RecordingService or LazyListState, depending on
     * kind.
     */
    public final Object $visible$delegate;

    public HomeScreenKt$StaggerIn$1$1(int order, Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        $order = order;
        $visible$delegate = target;
    }

    /**
     * Builds a new instance with the same kind, target and order, so each launch starts with label
     * false; kind 2 instead takes its order from the value, which must be a Number.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Object target = $visible$delegate;
        switch (kind) {
            case 0:
                return new HomeScreenKt$StaggerIn$1$1($order, (MutableState) target, continuation, (byte) 0);
            case 1:
                return new HomeScreenKt$StaggerIn$1$1(target, $order, continuation,
                        (byte) 1);
            case 2:
                {
                    HomeScreenKt$StaggerIn$1$1 copy = new HomeScreenKt$StaggerIn$1$1((TextFieldCoreModifierNode) target,
                            continuation);
                    copy.$order = ((Number) value).intValue();
                    return copy;
                }
            case 3:
                return new HomeScreenKt$StaggerIn$1$1((ElreDexManager) target, $order, continuation, (byte) 3);
            case 4:
                return new HomeScreenKt$StaggerIn$1$1((RecordingService) target, $order, continuation, (byte) 4);
            default:
                // Any kind above 4 is rebuilt as kind 5, which runs the list-scroll body.
                return new HomeScreenKt$StaggerIn$1$1($order, (LazyListState) target, continuation, (byte) 5);
        }
    }

    /**
     * Casts the first argument to CoroutineScope, except for kind 2, which reads it as a Number,
     * and then starts the new instance with Unit as its first result.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return ((HomeScreenKt$StaggerIn$1$1) create((CoroutineScope) value, (Continuation) completion))
                        .invokeSuspend(unit);
            case 1:
                return ((HomeScreenKt$StaggerIn$1$1) create((CoroutineScope) value, (Continuation) completion))
                        .invokeSuspend(unit);
            case 2:
                {
                    int intValue = ((Number) value).intValue();
                    Continuation continuation = (Continuation) completion;
                    return ((HomeScreenKt$StaggerIn$1$1) create(intValue, continuation)).invokeSuspend(unit);
                }
            case 3:
                return ((HomeScreenKt$StaggerIn$1$1) create((CoroutineScope) value, (Continuation) completion))
                        .invokeSuspend(unit);
            case 4:
                return ((HomeScreenKt$StaggerIn$1$1) create((CoroutineScope) value, (Continuation) completion))
                        .invokeSuspend(unit);
            default:
                return ((HomeScreenKt$StaggerIn$1$1) create((CoroutineScope) value, (Continuation) completion))
                        .invokeSuspend(unit);
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when a suspending call suspends, otherwise Unit; every body
     * throws if result holds a failure.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome = Unit.INSTANCE;
        Object target = $visible$delegate;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (kind) {
            case 0:
                {
                    MutableState state = (MutableState) target;
                    boolean label = this.label;
                    if (label) {
                        if (!label) {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        // An item that is already visible returns at once, so it is not delayed
                        // again.
                        if ((Boolean) state.getValue()) {
                            return outcome;
                        }
                        // Stagger the reveal by 70 ms per position, capped at position 6.
                        int order = $order;
                        // Position 2 waits 140 ms; position 9 is capped at 6 and waits 420 ms;
                        // position 0 waits 0 ms.
                        long delayMs = (order > 6 ? 6 : order) * 70L;
                        this.label = true;
                        if (DelayKt.delay(delayMs, this) == suspended) {
                            return suspended;
                        }
                    }
                    // Reached both when the body is resumed after the delay and when the delay
                    // ends without suspending.
                    state.setValue(Boolean.TRUE);
                    return outcome;
                }
            case 1:
                {
                    boolean label = this.label;
                    if (label) {
                        if (label) {
                            ResultKt.throwOnFailure(result);
                        } else {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                        // Reads the private field through reflection; getDeclaredField looks only
                        // at the runtime class, so a field declared in a superclass or not present
                        // at all makes field throw IllegalStateException.
                        LazyLayoutSemanticState state = (LazyLayoutSemanticState) field(target, "state");
                        int index = $order;
                        this.label = true;
                        if (state.scrollToItem(index, this) == suspended) {
                            outcome = suspended;
                        }
                    }
                    return outcome;
                }
            case 2:
                {
                    int delta = $order;
                    boolean label = this.label;
                    if (label) {
                        if (label) {
                            ResultKt.throwOnFailure(result);
                        } else {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                        // Only a value of 1 or -1 restarts the blink; 0, 2 or any other value
                        // returns Unit without suspending.
                        if (Math.abs(delta) == 1) {
                            CursorAnimationState cursorAnimation = (CursorAnimationState) field(target, "cursorAnimation");
                            // With no cursor animation present, the body does nothing.
                            if (cursorAnimation != null) {
                                $order = delta;
                                this.label = true;
                                if (cursorAnimation.snapToVisibleAndAnimate(this) == suspended) {
                                    outcome = suspended;
                                }
                            }
                        }
                    }
                    return outcome;
                }
            case 4:
                {
                    RecordingService service = (RecordingService) target;
                    boolean label = this.label;
                    if (label) {
                        if (!label) {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        this.label = true;
                        // Waits 3000 ms before the service leaves the foreground.
                        if (DelayKt.delay(3000L, this) == suspended) {
                            return suspended;
                        }
                    }
                    // 1 = STOP_FOREGROUND_REMOVE: also removes the notification.
                    service.stopForeground(1);
                    // Android stops the service only if this start id matches its most recent
                    // start request.
                    service.stopSelf($order);
                    return outcome;
                }
            default:
                {
                    boolean label = this.label;
                    if (label) {
                        if (label) {
                            ResultKt.throwOnFailure(result);
                        } else {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                        int index = $order;
                        // A negative index skips the scroll entirely.
                        if (index >= 0) {
                            LazyListState state = (LazyListState) target;
                            // Keep the previous item in view above the target.
                            int previous = index - 1;
                            // Index 5 scrolls to item 4; index 0 gives -1, which is clamped to 0;
                            // offset 0 puts that item at the top.
                            int scrollIndex = previous < 0 ? 0 : previous;
                            this.label = true;
                            if (state.animateScrollToItem(scrollIndex, 0, this) == suspended) {
                                outcome = suspended;
                            }
                        }
                    }
                    return outcome;
                }
        }
    }

    /** Reads a library's private field, which Java can't name. */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Wraps NoSuchFieldException or IllegalAccessException in an unchecked exception,
            // which fails the coroutine.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Kind 2 constructor; $order stays 0 until create sets it from the received value.
     */
    public HomeScreenKt$StaggerIn$1$1(TextFieldCoreModifierNode node, Continuation continuation) {
        super(2, continuation);
        kind = 2;
        $visible$delegate = node;
    }

    /**
     * Target-first constructor, which create uses for kinds 1, 3 and 4.
     */
    public HomeScreenKt$StaggerIn$1$1(Object target, int order, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        $visible$delegate = target;
        $order = order;
    }
}
