/*
 * Runs one upload for a controller and reports the UploadResult back through onFinished. A run
 * does nothing if cancelled before it starts, stops silently if the controller or uploader was
 * collected, reports OFF_SHORT without uploading when the telephony level is below threshold, and
 * otherwise reports the uploader's result. A cancel made during the upload drops the result.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class UploadRunnable implements Runnable {
    /**
     * volatile so a cancel made on another thread is seen here; it is read once before the upload
     * and once after.
     */
    public volatile boolean cancelled;
    public final WeakReference<UploadController> controllerRef;
    public final WeakReference<Uploader> uploaderRef;
    public final UploadRequest request;
    public final int threshold;

    public UploadRunnable(UploadController controller, Uploader uploader, UploadRequest request, int threshold) {
        // The weak references do not keep the controller or uploader alive while this task waits;
        // if either is collected, no result is reported.
        controllerRef = new WeakReference<UploadController>(controller);
        uploaderRef = new WeakReference<Uploader>(uploader);
        this.request = request;
        this.threshold = threshold;
    }

    @Override
    public final void run() {
        // Stays OFF_SHORT when the upload throws, so the controller still gets a result.
        UploadResult result;
        result = UploadResult.OFF_SHORT;
        if (!cancelled) {
            UploadController controller;
            Uploader uploader;

            controller = controllerRef.get();
            uploader = uploaderRef.get();
            if (controller == null || uploader == null) {
                return;
            }
            ((TelephonyStateProvider) AppComponents.providers.telephonyService()).getClass();
            int level;
            // With a threshold of 3, level 2 reports OFF_SHORT and level 3 goes on to upload.
            level = AbsTelephoneStateProvider.INSTANCE.currentLevel();
            // A level below the threshold reports OFF_SHORT without trying the upload.
            if (level < threshold) {
                controller.onFinished(this, result);
                return;
            }
            try {
                result = uploader.upload(request);
            } catch (Throwable ex) {
                // A failed upload is logged and the result stays OFF_SHORT.
                Logger2.error("UploadController", ex);
            }
            // A cancel that arrives during the upload suppresses the callback.
            if (cancelled) {
                return;
            }
            controller.onFinished(this, result);
        }
    }
}
