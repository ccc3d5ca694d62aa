/*
 * Keeps one rate-limit strategy per key as three raw strings (time buckets, expiry hours, interval
 * seconds) plus an update time, stored as JSON in preferences under GATEWAY_STRATEGY_ followed by
 * the key. Both save and load set the raw strings and then call parseConfig, which derives the
 * bucket list, the absolute expiry and the interval in milliseconds. remainingMillis measures from
 * that expiry, and destroy clears memory and the stored entry.
 */
package unnamed;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class LimitStrategy {
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public final String urlKey;

	public String timeBuckets;

	public String expireHours;

	public String intervalSeconds;

	public long updateTimeMillis;

	public long expirationTimeMillis;

	public int  limitIntervalMillis;

	public  long lastPassTime;

	public final CopyOnWriteArrayList validTimeBuckets;

	public LimitStrategy(final String connKey) {
		validTimeBuckets = new CopyOnWriteArrayList<>();
		urlKey = connKey;
		reset();
	}

	/**
	 * Renders seconds as h:m:s without zero padding; for example, 3725 gives 1:2:5.
	 */
	public static String formatSeconds(final int seconds) {
		return seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + seconds % 60;
	}

	public final void reset() {
		timeBuckets = "";
		expireHours = "";
		intervalSeconds = "";
		updateTimeMillis = 0L;
		expirationTimeMillis = 0L;
		limitIntervalMillis = 0;
		validTimeBuckets.clear();
	}

	public final void destroy() {
		Logger2.log("LimitStrategy", urlKey + " strategy destory");
		reset();
		// The stored entry is removed only if ensureEditor leaves a non-null editor; otherwise
		// only the in-memory state is cleared.
		final String storageKey = Texts.concat("GATEWAY_STRATEGY_", urlKey);
		final PrefsStore prefs = AppConfig.prefs();
		prefs.ensureEditor();
		final SharedPreferences.Editor editor = prefs.editor;
		if (editor != null) {
			editor.remove(storageKey);
			prefs.applyEdits();
		}
	}

	public final long remainingMillis() {
		final long timeMillis = System.currentTimeMillis();
		// Clamped at zero, so an expired strategy reports 0, and so does one with no valid expiry,
		// whose expirationTimeMillis is 0; toString then prints valid:false.
		return Math.max(expirationTimeMillis - timeMillis, 0);
	}

	public final void parseConfig() {
		validTimeBuckets.clear();
		if (!StringUtils.isEmpty(timeBuckets)) {
			try {
				// Buckets are underscore-separated start-length pairs in seconds of the day; for
				// example, "3600-1800_7200-600" gives [3600,5400] and [7200,7800].
				final String[] bucketTokens = timeBuckets.split("_");
				for (final String tokenItem : bucketTokens) {
					final String[] dayTokens = tokenItem.split("-");
					final int begin = Integer.parseInt(dayTokens[0]);
					final int end = Integer.parseInt(dayTokens[1]) + begin;
					// Pairs that start below zero, have a negative length or end past 86400 are
					// dropped. A malformed token throws, which ends parsing but keeps the buckets
					// already added.
					if (begin >= 0 && end >= begin && end <= 24 * 3600) {
						validTimeBuckets.add(new int[] { begin, end });
					}
				}
			} catch (final Exception e) {
			}
		}
		expirationTimeMillis = 0;
		if (!StringUtils.isEmpty(expireHours)) {
			try {
				final long expiration = Long.parseLong(expireHours);
				// Hours must be 1 to 720. For example, 2 hours with update time T gives T +
				// 7200000; any other value leaves expirationTimeMillis at 0.
				if (expiration > 0 && expiration <= 30 * 24) {
					expirationTimeMillis = updateTimeMillis + expiration * 3600 * 1000;
				}
			} catch (final Exception e) {
			}
		}
		limitIntervalMillis = 0;
		if (!StringUtils.isEmpty(intervalSeconds)) {
			try {
				final int intervalSeconds = Integer.parseInt(this.intervalSeconds);
				// Accepts 1 to 86400 seconds, so the millisecond product, at most 86,400,000, fits
				// in an int.
				if (intervalSeconds > 0 && intervalSeconds <= 24 * 3600) {
					limitIntervalMillis = intervalSeconds * 1000;
				}
			} catch (final Exception e) {
			}
		}
	}

	public final void load() {
		// Resetting first means a missing or unparsable stored entry leaves the empty state in
		// place.
		reset();
		final String storageKey = "GATEWAY_STRATEGY_" + urlKey;
		final String serializeValue = AppConfig.prefs().getString(storageKey, "");
		if (!StringUtils.isEmpty(serializeValue)) {
			try {
				final JSONObject json = new JSONObject(serializeValue);
				timeBuckets = json.optString("LIMIT-T", "");
				expireHours = json.optString("LIMIT-E", "");
				intervalSeconds = json.optString("LIMIT-I", "");
				updateTimeMillis = json.optLong("UPDATE-TIME", 0);
				parseConfig();
			} catch (final Exception e) {
			}
		}
	}

	public final void save(final String timeVoucher, final String expire, final String interval) {
		timeBuckets = timeVoucher;
		expireHours = expire;
		intervalSeconds = interval;
		// The update time is the moment of this call, so the expiry hours count from the save.
		updateTimeMillis = System.currentTimeMillis();
		parseConfig();
		// Serialization errors are swallowed, so the in-memory values stay updated even if nothing
		// gets stored.
		try {
			final JSONObject json = new JSONObject();
			json.put("LIMIT-T", timeBuckets);
			json.put("LIMIT-E", expireHours);
			json.put("LIMIT-I", intervalSeconds);
			json.put("UPDATE-TIME", updateTimeMillis);
			final String storageKey = "GATEWAY_STRATEGY_" + urlKey;
			final String serializeValue = json.toString();
			AppConfig.prefs().putString(storageKey, serializeValue);
			AppConfig.prefs().commit();
		} catch (final Exception e) {
		}
	}

	@Override
	public final String toString() {
		final StringBuilder msg = new StringBuilder();
		msg.append("mUrlKey:").append(urlKey).append('\n');
		msg.append("valid:").append(remainingMillis() > 0).append('\n');
		msg.append("mUpdateTimeMillis:").append(dateFormat.format(updateTimeMillis)).append('\n');
		msg.append("mExpirationTimeMillis:").append(dateFormat.format(expirationTimeMillis)).append('\n');
		msg.append("mLimitIntervalMillis:").append(limitIntervalMillis).append('\n');
		msg.append("mLastPassTime:").append(lastPassTime).append('\n');
		msg.append("mValidTimeBuckets:");
		for (final int[] item : (CopyOnWriteArrayList<int[]>) validTimeBuckets) {
			msg.append("[" + formatSeconds(item[0]) + "," + formatSeconds(item[1]) + "] ");
		}
		return msg.append('\n').toString();
	}
}
