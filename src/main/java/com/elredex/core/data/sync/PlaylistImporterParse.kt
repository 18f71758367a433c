/*
 * Gesture helpers that run inside AwaitPointerEventScope, plus one sequence helper that emits
 * lines. runWhileActive repeats a gesture block and waits for every pointer to lift between
 * rounds. detectLongPress returns its outcome through a caller-owned Ref, so the caller reads the
 * result after the call returns. detectDrag and detectSelection each track a single press and
 * report it through a callback. All of them are member extensions of the object, so a caller needs
 * the object as a receiver in scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.core.data.sync

import androidx.compose.foundation.gestures.LongPressResult
import androidx.compose.foundation.gestures.LongPressResult.Canceled
import androidx.compose.foundation.gestures.LongPressResult.Released
import androidx.compose.foundation.gestures.LongPressResult.Success
import androidx.compose.foundation.gestures.awaitAllPointersUp
import androidx.compose.foundation.gestures.awaitAllPointersUpWithSlopDetection
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive
import kotlin.sequences.SequenceScope

internal object PlaylistImporterParse{

/**
 * [firstLine] 을 먼저 흘린 뒤 [iterator] 의 나머지 라인을 그대로 흘려보낸다.
 */
internal suspend fun SequenceScope<String>.yieldLines(
    firstLine: String?,
    iterator: Iterator<String>,
) {
    // A null first line is skipped. The iterator is then drained lazily, with one element read per
    // yield.
    firstLine?.let { yield(it) }
    while (iterator.hasNext()) yield(iterator.next())
}

/**
 * 컨텍스트가 활성인 동안 [block] 을 반복하고, 매 회차 뒤 모든 포인터가 올라올 때까지 기다린다.
 * 취소되었더라도 컨텍스트가 아직 활성이면 예외를 삼키고 계속한다.
 */
internal suspend fun AwaitPointerEventScope.runWhileActive(
    coroutineContext: CoroutineContext,
    block: suspend AwaitPointerEventScope.() -> Unit
) {
    while (coroutineContext.isActive) {
        try {
            block()
            awaitAllPointersUp(PointerEventPass.Final)
        } catch (c: CancellationException) {
            // Cancellation of the surrounding context is rethrown to end the loop. Any other
            // cancellation only ends the current round.
            if (!coroutineContext.isActive) {
                throw c
            }
            // Waiting for release here keeps the next round from starting on a press that is still
            // held.
            awaitAllPointersUp(PointerEventPass.Final)
        }
    }
}

    /**
     * 롱프레스 판정 결과를 [longPressResult] 에 기록한다:
     * 모든 포인터가 떼어지면 Released, 딥프레스 분류(2)면 Success,
     * 소비되었거나 영역 밖이면 Canceled.
     */
    internal suspend fun AwaitPointerEventScope.detectLongPress(
        pass: PointerEventPass,
        longPressResult: Ref.ObjectRef<LongPressResult>,
    ) {
        while (true) {
            val event = awaitPointerEvent(pass)
            val changes = event.changes
            if (changes.all { it.changedToUp() }) {
                // The release result carries the first pointer's change, so changes is expected to
                // be non-empty.
                longPressResult.element = Released(changes[0])
                return
            }
            if (event.classification == 2) {
                longPressResult.element = Success
                return
            }
            // The size and extendedTouchPadding bounds come from the scope.
            if (changes.any { it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding) }) {
                longPressResult.element = Canceled
                return
            }
            // Consumption is rechecked on the Final pass, after other handlers have seen the
            // event. The loop then waits for the next event.
            val finalEvent = awaitPointerEvent(PointerEventPass.Final)
            if (finalEvent.changes.any { it.isConsumed }) {
                longPressResult.element = Canceled
                return
            }
        }
    }

     /**
      * Follows only the first down pointer by id and ignores any others. If cancelled while
      * waiting, it exits without calling the observer.
      */
     internal suspend fun AwaitPointerEventScope.detectDrag(observer: TextDragObserver) {
        val down = awaitFirstDown()
        observer.onDown(down.position)

        do {
            val event = awaitPointerEvent(pass = PointerEventPass.Main)
            // A later event that no longer contains the down id also counts as lifted.
            val stillPressed = event.changes.any { it.id == down.id && it.pressed }

            if (!stillPressed) {
                observer.onUp()
                break // Break the loop if pointer is lifted
            }
        } while (true)
    }
    internal suspend fun AwaitPointerEventScope.detectSelection(
          selectionManager: SelectionManager,
        updateSelectionState:()->Unit
    ) {
        // Tracking starts even when another handler has already consumed the down.
        val initialEvent = awaitFirstDown(
            requireUnconsumed = false,
            pass = PointerEventPass.Main,
        )
        val stopPropagating = awaitAllPointersUpWithSlopDetection(
            initialEvent,
            PointerEventPass.Initial
        )

        // Selection state is updated only when the slop check returns false and no handle is being
        // dragged.
        if (!stopPropagating) {
            if (selectionManager.draggingHandle == null) {
                updateSelectionState()
            }
        }
    }
}
