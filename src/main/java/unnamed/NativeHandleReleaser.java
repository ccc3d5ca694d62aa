/*
 * When run, frees or closes a native handle through JNA while holding this object's lock. Mode 0
 * frees a non-zero handle, then removes it from HandleRegistry.handles and zeroes it. Any other
 * mode closes a non-zero handle and zeroes it. Zeroing makes a second run do no native work.
 */
package unnamed;

import com.sun.jna.Native;

public final class NativeHandleReleaser implements Runnable {
    public long handle;
    public final int mode;

    public NativeHandleReleaser(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                synchronized (this) {
                    try {
                        long j = this.handle;
                        if (j != 0) {
                            Native.free(j);
                        }
                        return;
                    } finally {
                        // Runs in finally, so the registry entry is removed even when free throws.
                        HandleRegistry.handles.remove(Long.valueOf(this.handle));
                        this.handle = 0L;
                    }
                }
            default:
                synchronized (this) {
                    long j2 = this.handle;
                    if (j2 != 0) {
                        try {
                            Native.close(j2);
                        } finally {
                            // Zeroed in finally, so a failed close is not tried again by a later
                            // run.
                            this.handle = 0L;
                        }
                    }
                }
                return;
        }
    }
}
