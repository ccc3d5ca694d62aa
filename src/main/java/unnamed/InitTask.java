/*
 * Runnable that carries an integer kind and three arguments, set by one of two constructors, and
 * runs either a JavaScript callback evaluation or an emoji metadata load. The first constructor
 * sets kind 0 and the second sets kind 1; run handles kind 1 through its default branch.
 */
package unnamed;

import com.dravevel.inject.AndroidJsHandler;

import java.util.concurrent.ThreadPoolExecutor;

public final class InitTask implements Runnable {

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final int kind;

    public InitTask(String scanResult, AndroidJsHandler discoverable, String service) {
        this.kind = 0;
        this.arg1 = scanResult;
        // The handler goes into arg3 and the service into arg2, the reverse of the parameter
        // order; run reads them back in the same swapped slots.
        this.arg3 = discoverable;
        this.arg2 = service;
    }

    public InitTask(EmojiInitializer initializer, DrawStyle callback, ThreadPoolExecutor threadPoolExecutor) {
        this.kind = 1;
        this.arg1 = initializer;
        this.arg2 = callback;
        this.arg3 = threadPoolExecutor;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AndroidJsHandler.evaluateCallback((String) arg1, (AndroidJsHandler) arg3, (String) arg2);

                break;

            default:
                EmojiInitializer emojiCompatInitializer = (EmojiInitializer) arg1;
                DrawStyle mMetadataRepoLoaderCallback = (DrawStyle) arg2;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) arg3;

                try {
                    EmojiConfig config = CellUtils.createConfig(emojiCompatInitializer.context);
                    if (config == null) {
                        // A missing font provider config is thrown here and then handled by the
                        // catch block below, the same way as any other failure.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader w = (FontMetadataLoader) config.loader;
                    // The executor is set while holding the loader's lock and before load is
                    // called, so the loader already has it when loading starts.
                    synchronized (w.lock) {
                        w.executor = executor;
                    }

                    ((MetadataLoader) config.loader).load(new LoaderCallback(mMetadataRepoLoaderCallback, executor));
                } catch (Throwable th) {
                    // Any failure is reported to the callback and the executor is shut down.
                    mMetadataRepoLoaderCallback.onFailed(th);
                    executor.shutdown();
                }

                break;
        }
    }
}
