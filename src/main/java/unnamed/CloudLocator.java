/*
 * Reads results from a cloud location service. getProviderName picks a JSON key from the current
 * Logger2.level. parseCloudResponse walks the response envelope (code, then data, then that
 * provider's entry, then its status) and returns the nested value parsed as JSON, or null on any
 * failure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudLocator
{
    public final DispatchHelper client;
    public long lastTime;
    public volatile boolean running = false;
    public final TaskRunnable timeoutTask = new TaskRunnable(this, 15);

    public CloudLocator(ControllerHost baseResponse)
    {
        Config.CONFIG.getClass();
        client = DispatcherFactory.create(baseResponse, null);
    }

    /**
     * Maps the level to a provider key: 2 and 7 give nlp, 3 gives auto, 6 and 12 give opensdk, and
     * any other level gives the default string.
     */
    public static String getProviderName()
    {
        switch (Logger2.level)
        {
            case 2:
            case 7:
                return "nlp";
            case 3:
                return "auto";
            case 6:
            case 12:
                return "opensdk";
            default:
                return "unkown";
        }
    }

    /**
     * Returns null when code is not 1, data or the provider entry is missing, status is not 1, or
     * parsing throws. For example, at level 3 a body with code 1 and data.auto.status 1 yields
     * data.auto.value parsed as an object.
     */
    public static JSONObject parseCloudResponse(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // The default of -1 means an absent code counts as an error.
            if (jsonObject.optInt("code", -1) != 1) {
                Logger2.logInfo("loccldreqer", "cloud error time:" + jsonObject.optString("timestamp", "") + ",message:" + jsonObject.optString("message", ""));
                return null;
            }
            final JSONObject optJSONObject = jsonObject.optJSONObject("data");
            if (optJSONObject == null) {
                return null;
            }
            final JSONObject optJSONObject2 = optJSONObject.optJSONObject(getProviderName());
            if (optJSONObject2 == null) {
                return null;
            }
            final int optInt = optJSONObject2.optInt("status", -1);
            if (optInt == 1) {
                // The value field holds JSON inside a string, so it is parsed a second time; text
                // that is not an object throws JSONException, which is caught below.
                return new JSONObject(optJSONObject2.optString("value", ""));
            }
            Logger2.logInfo("loccldreqer", "cloud error status:" + optInt);
            return null;
        }
        catch (JSONException e) {
            Logger2.logError("loccldreqer", e);
            return null;
        }
    }
}
