/*
 * ThreadLocal whose first value on each thread depends on kind. Kind 0 gives a coroutine context
 * pairing a UiFrameDispatcher with its frame clock for the current Looper thread. Kind 1 gives a
 * zero-filled NativeBuffer of 4 bytes, kind 2 a new HashMap, and any other kind a new
 * PerThreadState.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.sun.jna.Native;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalSlot extends ThreadLocal {

    public final int kind;

    public ThreadLocalSlot(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                // Reading the shared instance makes sure its class is initialized first
                Object mainInstance = UiFrameDispatcher.mainInstance;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                CoroutineContext context;
                // Only a thread with a Looper gets a context; on any other thread
                // throwIllegalState is called, and null is returned only if that call returns.
                if (looper != null) {
                    Handler handler = AppConfig.createHandler(looper);
                    UiFrameDispatcher frameCallbackScheduler = new UiFrameDispatcher(choreographer, handler);
                    // The dispatcher and its frame clock are combined into one context, so both
                    // are driven by the same Choreographer and Handler.
                    context = frameCallbackScheduler.plus(frameCallbackScheduler.frameClock);
                } else {
                    Errors.throwIllegalState("no Looper on this thread");
                    context = null;
                }

                return context;
            case 1:
                NativeBuffer sockaddr_in = new NativeBuffer(4L);
                long size = sockaddr_in.size;
                // Sets all size bytes from peer to 0 so the buffer starts zeroed.
                Native.setMemory(sockaddr_in, sockaddr_in.peer, 0L, size, (byte) 0);
                return sockaddr_in;
            case 2:
                // Creation is synchronized on this slot, so threads creating their values at the
                // same time do so one at a time.
                synchronized(this) {
                    return new HashMap();
                }
            default:
                synchronized(this) {
                    return new PerThreadState();
                }
        }
    }
}
