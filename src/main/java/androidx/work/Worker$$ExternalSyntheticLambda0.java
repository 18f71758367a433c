package androidx.work;

import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.elredex.core.player.download.C0reDownloadService;

import kotlin.jvm.functions.Function0;

/**
 * Merged lambda class; the classId picks the body. Only the body its callers create is here:
 * 14, the download service's notification helper on the downloads channel.
 */
public final class Worker$$ExternalSyntheticLambda0 implements Function0 {
    public final Object f0;
    public final byte classId;

    public Worker$$ExternalSyntheticLambda0(Object f0, byte classId) {
        this.f0 = f0;
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 14:
                return new DownloadNotificationHelper((C0reDownloadService) this.f0, C0reDownloadService.CHANNEL_ID);
            default:
                throw new IllegalStateException("classId " + this.classId);
        }
    }
}
