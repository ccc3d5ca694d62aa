package unnamed;

import java.util.Calendar;

/**
 * Tracks the daily upload quota per network type and builds upload payloads.
 */
public final class UploadManager {
	public NetworkClient network;
	public UploadConfig config;
	public PrefsStore prefs; // Persistent settings storage
	public ControllerHost uploadStats;

	public PackedValue settings;

	public ConverterRef uploadTask;
	public UploadTimer timer; // Timer scheduling upload attempts
	public static int pendingCount;
	public UploadBufferBuilder requestBuilder;
	public UploadCallback uploadCallback;

	public static int[][] retryTable;

	
	public static byte[] encodeUploadData(UploadBufferBuilder builder, UploadBatch uploadData) {
		try {
			byte[] key = CompositionLocals.toBytes(UploadKeys.seed(Logger2.getContext()));
			byte[] iv = UploadKeys.iv(Logger2.getContext(), builder.buildHeader());
			// Returns null when either key part is missing or the batch is null or empty;
			// exceptions are logged and also give null.
			if (key != null && iv != null && uploadData != null && uploadData.entries.size() > 0) {
				return BaseUtils.encode(builder.buildUploadBuffer(key, iv, uploadData.entries));
			}
		} catch (Exception e) {
			Logger2.w("UploadManager", e);
		}
		return null;
	}

	/**
	 * Get the amount of data still can be uploaded in the current day.
	 */
	public final synchronized long getRemainingQuota(int networkType) {
		// Any network type other than 1 or 2 gets a quota of zero.
		int result = 0;
	
		if (networkType == 2) { // WiFi
			if (!this.isToday()) {
				this.resetDailyQuota();
			}
			
			Object t = this.settings.value;
			// The WiFi daily limit is 10485760 bytes (10 MiB); the result goes negative once usage
			// passes it.
			result = 10485760 - (null != this.prefs ? this.prefs.getInt("uploaded_wifi_size", 0) : 0);
			
		} else if (networkType == 1) { // Cellular
			if (!this.isToday()) {
				this.resetDailyQuota();
			}
			
			Object t = this.settings.value;
			// The cellular daily limit is 307200 bytes (300 KiB), so a 200000-byte upload leaves
			// 107200.
			result = 307200 - (null != this.prefs ? this.prefs.getInt("uploaded_gprs_size", 0) : 0);
		}
		
		return result;
	}

	/**
	 * Adds the size of an uploaded batch to today's counter for the network type.
	 * 
	 * @param networkType 1: GPRS, 2: WiFi
	 * @param uploadData The uploaded data.
	 */
	public final synchronized void recordUpload(int networkType, UploadBatch uploadData) {
		int uploaded = 0;
		String prefKey = "";
		
		if (uploadData == null) return;
		// The stale day is reset before reading, so yesterday's total is never added to today's
		// upload.
		if (!this.isToday()) {
			this.resetDailyQuota();
		}

		if (networkType == 2) { // WiFi
			prefKey = "uploaded_wifi_size";
			uploaded = uploadData.size + (null != this.prefs ? this.prefs.getInt("uploaded_wifi_size", 0) : 0);
		} else if (networkType == 1) { // Cellular
			prefKey = "uploaded_gprs_size";
			uploaded = uploadData.size + (null != this.prefs ? this.prefs.getInt("uploaded_gprs_size", 0) : 0);
		} else {
			return;
		}
		
		this.saveInt(prefKey, uploaded);
	}

	public final void saveInt(String key, int value) {
		if (null != prefs) {
			this.prefs.putInt(value, key);
			this.prefs.apply();
		}
	}

	// Schedules an upload attempt on WiFi or when the upload policy flag is set
	public final void scheduleUpload() {
		try {
			// Fails when the network component is missing
			((NetworkComponent) AppComponents.network.get()).getClass();
			int networkType = NetworkStatus.current.getType();
			
			// An upload is scheduled on WiFi regardless of policy, and on other networks only when
			// the policy flag is set.
			if (networkType == 2 || ((UploadPolicy) this.settings.value).enabled) {
				this.timer.schedule(500L);
			}
		} catch (Throwable e) {
			Logger2.w("UploadManager", e);
		}
	}

	/**
	 * Check if the current date is the same as the last time.
	 * 
	 * @return True when it is the same day.
	 */
	public final boolean isToday() {
		// Only the day of year is compared, so the same date a year later still counts as today.
		// Without prefs it compares against 0, which never matches, so every call resets.
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == (null != prefs ? this.prefs.getInt("today_value", 0) : 0);
	}

	/**
	 * Reset the internal transferred size and daily date.
	 */
	public final void resetDailyQuota() {
		// The new day is stored first so the isToday checks that follow see the reset as done.
		this.saveInt("today_value", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		this.saveInt("uploaded_wifi_size", 0);
		this.saveInt("uploaded_gprs_size", 0);
	}
}
