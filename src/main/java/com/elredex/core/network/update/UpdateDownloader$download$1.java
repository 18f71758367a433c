/*
 * Keeps the suspended state of a download call, meaning its label, last result and recorder, and
 * resumes by calling download again with itself.
 */
package com.elredex.core.network.update;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of the suspending download call; resuming re-enters download.
public final class UpdateDownloader$download$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final UpdateDownloader recorder;

    public UpdateDownloader$download$1(UpdateDownloader recorder, ContinuationImpl completion) {
        super(completion);
        this.recorder = recorder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // By Kotlin's suspend convention, the sign bit marks this continuation as resumed, so
        // download reuses it rather than wrapping a new one.
        label |= Integer.MIN_VALUE;
        // Returns download's value or a suspension marker.
        return recorder.download(null, null, null, null, this);
    }
}
