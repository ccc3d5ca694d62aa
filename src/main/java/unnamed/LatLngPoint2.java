/*
 * Serializable base record for a map point. It holds position, orientation and zoom values,
 * display flags and an extras map created on first use. The copy constructor copies every field
 * from another instance and shares its extras map rather than cloning it. The extras accessors
 * lock on this instance and parse stored values through toString. They return the caller's default
 * when a key is missing or a value does not parse.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LatLngPoint2 implements Serializable {
    private static final long serialVersionUID = 1;
    public String description;
    public HashMap extras;
    public float minZoom;
    public float maxZoom;
    public float scale;
    public float bearing;
    public float tilt;
    public float opacity;
    public int flags;
    public boolean enabled;
    public boolean visible;
    public String name;
    public String title;
    public String subtitle;
    public double longitude;
    public double latitude;
    public double altitude;
    public String provider;
    public int mode;
    public long timestamp;
    public long expiry;
    public int priority;
    /**
     * The value -1 marks sort position and order as unassigned.
     */
    public int sortIndex = -1;
    public int sortOrder = -1;
    public int sizeX;
    public int sizeY;

    public LatLngPoint2(String name, int sizeX, int sizeY) {
        this.name = name;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        // The provider defaults to amap; the copy constructor overwrites it with the source's
        // value.
        this.provider = "amap";
    }

    public LatLngPoint2(LatLngPoint2 other) {
        // Reuses the basic constructor for name and size, then copies the remaining fields.
        this(other.name, other.sizeX, other.sizeY);

        this.timestamp = other.timestamp;
        this.expiry = other.expiry;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.altitude = other.altitude;
        this.bearing = other.bearing;
        this.tilt = other.tilt;
        this.scale = other.scale;
        this.opacity = other.opacity;
        this.minZoom = other.minZoom;
        this.maxZoom = other.maxZoom;
        this.title = other.title;
        this.priority = other.priority;
        this.subtitle = other.subtitle;
        this.provider = other.provider;
        this.mode = other.mode;
        this.sortIndex = other.sortIndex;
        this.sortOrder = other.sortOrder;
        this.description = other.description;
        this.visible = other.visible;
        this.enabled = other.enabled;
        this.flags = other.flags;
        // Assigns the same map, so later putExtra calls on either instance are visible to both.
        this.extras = other.extras;
    }

    public final Object getExtra(String key) {
        // Locks on this instance, the same monitor the synchronized accessors below use.
        synchronized (this) {
            if (this.extras == null) {
                return null;
            }

            Object value = this.extras.get(key);
            // A null lookup covers both a missing key and a key mapped to null.
            if (value == null) {
                return null;
            }

            try {
                return this.extras.get(key);
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    public final synchronized void putExtra(String key, Object value) {
        HashMap extras = this.extras;
        if (extras == null) {
            // The map is created on the first write, so readers must handle a null map.
            extras = new HashMap<>();
            this.extras = extras;
        }
        extras.put(key, value);
    }

    public final synchronized boolean hasExtra(String key) {
        HashMap extras = this.extras;
        // A key mapped to null counts as absent.
        return extras != null && extras.get(key) != null;
    }

    public final synchronized int getInt(String key, int defaultValue) {
        // hasExtra re-enters the same lock, which Java monitors allow.
        if (hasExtra(key)) {
            try {
                Object value = this.extras.get(key);
                if (value != null) {
                    // Values are parsed from their string form, so Integer 5 and String "5" both
                    // give 5, while "5.0" fails and yields the default.
                    return Integer.parseInt(value.toString());
                }
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

    public final synchronized long getLong(String key, long defaultValue) {
        if (hasExtra(key)) {
            try {
                Object value = this.extras.get(key);
                if (value != null) {
                    // Same parsing rule as getInt; a value with a fraction or beyond long range
                    // yields the default.
                    return Long.parseLong(value.toString());
                }
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

    public final synchronized double getDouble(String key, double defaultValue) {
        if (hasExtra(key)) {
            try {
                Object value = this.extras.get(key);
                if (value != null) {
                    // Accepts any string Double.parseDouble understands; for example "1e3" gives
                    // 1000.0.
                    return Double.parseDouble(value.toString());
                }
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

    public final String getHexString() {
        byte b = 0;

        String r = Integer.toHexString(b);
        // Pads single-digit hex to two characters, so 0 becomes 00.
        if (r.length() < 2) {
            r = "0" + r;
        }

        String g = Integer.toHexString(b);
        if (g.length() < 2) {
            g = "0" + g;
        }

        String b1 = Integer.toHexString(b);
        if (b1.length() < 2) {
            b1 = "0" + b1;
        }

        return Codec.concat(r, g, b1);
    }
}
