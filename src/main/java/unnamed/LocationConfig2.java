/*
 * Builds the shared ConfigProvider when the class loads and applies the stored VALoc JSON
 * settings. When enable is 1 (the default), the comma-separated stagy codes are turned into
 * ModeSpec entries, and time and test override Compressor's static defaults. Otherwise only a
 * warning is logged. PROVIDER is assigned last, after all of this has run.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocationConfig2 {
    public static final ConfigProvider PROVIDER;

    static {
        ConfigProvider provider = new ConfigProvider(29);
        CopyOnWriteArrayList modes = new CopyOnWriteArrayList();

        ControllerContext controllerContext = AppConfig.controllerContext;
        AppConfig.application.getClass();
        DispatcherFactory.create(controllerContext, null);

        provider.listener = new ConfigListener(provider);
        // JSON that is missing or fails to parse becomes an empty object, so every optX call below
        // falls back to its default.
        String configJson = CellIdentityReflection.getString("VALoc", "");
        JSONObject config;
        try {
            config = new JSONObject(configJson);
        } catch (JSONException e) {
            config = null;
        }
        if (config == null) {
            config = new JSONObject();
        }
        // enable defaults to 1, so an empty config counts as enabled.
        boolean z = config.optInt("enable", 1) == 1;
        if (!z) {
            Log2.warn("VALocationDiscern", "config error:" + z);
        } else {
            // Without a stagy key, the list 11,12,13,14,15,21,29,31 is used, giving eight specs.
            String[] split = config.optString("stagy", "11,12,13,14,15,21,29,31").split(",");
            modes.clear();
            for (String modeStr : split) {
                ModeSpec spec;
                // ModeSpec's first argument is 1 for codes 11 to 15, 2 for 21 and 29, and 3 for
                // 31. split does not trim, so a code such as " 12" misses every case and is logged
                // as a config error.
                switch (modeStr) {
                    case "11":
                        spec = new ModeSpec(1, 11);
                        break;
                    case "12":
                        spec = new ModeSpec(1, 12);
                        break;
                    case "13":
                        spec = new ModeSpec(1, 13);
                        break;
                    case "14":
                        spec = new ModeSpec(1, 14);
                        break;
                    case "15":
                        spec = new ModeSpec(1, 15);
                        break;
                    case "21":
                        spec = new ModeSpec(2, 21);
                        break;
                    case "29":
                        spec = new ModeSpec(2, 29);
                        break;
                    case "31":
                        spec = new ModeSpec(3, 31);
                        new ScratchBuffer(512, 0);
                        break;
                    default:
                        spec = null;
                        break;
                }
                if (spec != null) {
                    modes.add(spec);
                } else {
                    Log2.warn("VALocationDiscern", "config error:" + modeStr);
                }
            }
            if (modes.size() < 0) {
                Log2.info("VALocationDiscern", "stagy config in 0");
            } else {
                config.optString("apps", "").split(",");
                // time and test replace Compressor's values only when present; otherwise the
                // current value is kept.
                Compressor.defaultLevel = config.optInt("time", Compressor.defaultLevel);
                Compressor.enabledFlag = config.optBoolean("test", Compressor.enabledFlag);
            }
        }
        PROVIDER = provider;
    }
}
