/*
 * Process-wide controller reached through getInstance. It holds the client, handler, settings and
 * collaborator references, plus a LocationRelay2 bound to itself. isInitialized reports the
 * initialized flag and logs an error when it is false. describeLocation renders an AmapLocation
 * into one text line.
 */
package unnamed;

import android.os.Handler;

import com.amap.location.support.bean.location.AmapLocation;

public final class LocationController {
   public static volatile LocationController INSTANCE;
   public static final Object LOCK = new Object();
   public volatile boolean initialized;
   public LocationClient client;
   public Handler handler;
   public LocationSettings settings;
   public NamedLocationListener cache;
   public IndoorCollector scheduler;
   public ConfigProvider config;
   public final LocationRelay2 callback = new LocationRelay2(this);

   public static LocationController getInstance() {
      // The unlocked first check skips locking once the instance exists; the second check inside
      // the lock stops two racing threads from both constructing it, and the volatile field makes
      // the finished instance visible.
      if (INSTANCE == null) {
         synchronized (LOCK) {
            if (INSTANCE == null) {
               INSTANCE = new LocationController();
            }
         }
      }

      return INSTANCE;
   }

   public static String describeLocation(AmapLocation location) {
      // A null location yields the empty string.
      if (location != null) {
         StringBuilder builder = new StringBuilder(StringUtils.formatLocation(location));
         builder.append(" drive:");
         builder.append(AppConfig.driveState);

         boolean hasGcj;
         // The flag is read from location.z while holding the location's monitor; it becomes true
         // only when the stored value's text is "true" ignoring case, and any exception leaves it
         // false.
         synchronized (location) {
            hasGcj = false;
            if (location.f("hasgcj")) {
               try {
                  Object value = location.z.get("hasgcj");
                  if (value != null) {
                     hasGcj = Boolean.parseBoolean(value.toString());
                  }
               } catch (Exception e) {
               }
            }
         }

         // The gcj coordinates are appended only when that flag is set.
         if (hasGcj) {
            builder.append(" gcjlat:");
            builder.append(location.b("gcjlat", 0.0D));
            builder.append(" gcjlng:");
            builder.append(location.b("gcjlng", 0.0D));
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   public final boolean isInitialized() {
      if (!this.initialized) {
         // Still returns false after logging, so callers must check the result themselves.
         Log2.logErrorMessage("alocmain", "invoke error as not init");
      }

      return this.initialized;
   }
}
