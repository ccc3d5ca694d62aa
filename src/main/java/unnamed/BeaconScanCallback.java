/*
 * Relays Bluetooth LE scan results to a handler thread: while enabled is set and the handler's
 * looper thread is alive, each result is posted as message 1 carrying the ScanResult, and any
 * exception is swallowed.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

public final class BeaconScanCallback extends ScanCallback {

	public final IBeaconScanner listener;
	public ScanHandler handler;

	public long lastScanTime = 0;
	public long lastCallbackTime = 0;

	public final ConcurrentHashMap pendingResults = new ConcurrentHashMap();
	public volatile boolean enabled = false;
	public final TaskRunnable postHelper;

	public BeaconScanCallback (IBeaconScanner listener) {
		this.postHelper = new TaskRunnable(this, 25);
		this.listener = listener;
	}
	
	public static final int FLAG_DEFAULT = 0;

	@Override
	public final void onScanResult(int callbackType, ScanResult result) {
		if (this.enabled) {
			try {
				// Hand the result to the handler thread while it is still alive
				Handler handler = this.handler;
				// The local copy keeps the liveness check and the send on one handler even if the
				// field is reassigned meanwhile.
				if (handler != null && handler.getLooper().getThread().isAlive()) {
					handler.obtainMessage(1, result).sendToTarget();
				}
			} catch (Exception e) {}
		}
	}
}
