/*
 * Calls the controller's enter() once for each emitted Int and ignores the value itself.
 */
package com.elredex.mobile

import kotlinx.coroutines.flow.FlowCollector

internal class EnterCollector(
    private val controller: PipController,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Every emitted request enters PiP.
        controller.enter()
    }
}
