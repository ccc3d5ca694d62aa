/*
 * Implements four callback interfaces in one class; kind, fixed at construction, picks the
 * behaviour and the payload type each method casts to. Kind 4 turns phone state events into
 * reporter flags, kind 7 feeds a FrequencyScheduler, and other kinds drive a
 * NetworkLocationContext request on event 1. On a settings change, kind 6 fills a
 * DispatcherHolder, and other kinds rebuild a NetworkLocationScheduler's dispatcher, context and
 * frequency config. The lifecycle callbacks reset database tables, the log methods forward to a
 * LogPrinter payload, and toString length-prefixes a byte payload for kind 0.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

public final class MultiPurposeListener implements OpenCallback, ChangeListener, LogPrinter, LifecycleCallback {
   /**
    * Selects the branch in every switch; it must be paired with a payload of the matching type or
    * the casts fail.
    */
   public final int kind;
   // the payload's type depends on kind
   public Object payload;

   /**
    * Builds kind 9 around UploadQueue.logSink; the log methods forward to the payload whatever the
    * kind.
    */
   public MultiPurposeListener() {
      this.kind = 9;
      this.payload = UploadQueue.logSink;
   }

   /**
    * Leaves payload null until it is assigned.
    */
   public MultiPurposeListener(int kind) {
      this.kind = kind;
   }

   public MultiPurposeListener(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Returns id@text, decoding the bytes with the platform default charset; null or empty input
    * gives the text null. Example: id 7 and the bytes of ab give 7@ab.
    */
   public static String formatWithPrefix(byte[] bytes, int id) {
      String text;
      if (bytes != null && bytes.length > 0) {
         try {
            text = new String(bytes);
         } catch (Exception e) {
            text = "null";
         }
      } else {
         text = "null";
      }

      return id + "@" + text;
   }

   private final void reset() {
   }

   @Override
   public void onChanged(Object data, int event, int arg1, int arg2) {
      switch (this.kind) {
         case 4:
            LocationStateMonitor monitor = (LocationStateMonitor) this.payload;
            Logger2.info("systemphnprd", "phone state changed:" + event);
            PhoneStateReporter reporter;
            JSONObject json;
            // Events 1 to 8 map to one report flag each, doubling from 1 except that event 7 jumps
            // to 128, skipping 64. Data that is not a JSONObject is reported as null, and any
            // other event is ignored.
            switch (event) {
               case 1:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 1L);
                  return;
               case 2:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 2L);
                  return;
               case 3:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 4L);
                  return;
               case 4:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 8L);
                  return;
               case 5:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 16L);
                  return;
               case 6:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 32L);
                  return;
               case 7:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 128L);
                  return;
               case 8:
                  reporter = monitor.reporter;
                  if (data instanceof JSONObject) {
                     json = (JSONObject) data;
                  } else {
                     json = null;
                  }

                  reporter.report(json, 256L);
                  return;
               default:
                  return;
            }
         case 7:
            // Event 1 applies data as a ByteSegment, and events 2 and 3 reset the scheduler. Any
            // exception, including a failed cast, is swallowed.
            try {
               FrequencyScheduler scheduler = (FrequencyScheduler) this.payload;
               scheduler.getClass();
               if (event == 1) {
                  scheduler.apply((ByteSegment) data);
               } else if (event == 2) {
                  scheduler.reset();
               } else if (event == 3) {
                  scheduler.reset();
               } else if (event == 4) {
                  ((FrequencyConfig) scheduler.config).getClass();
               }
            } catch (Exception e) {
               // ignored
            }

            return;
         default:
            // Every other kind treats the payload as a NetworkLocationContext and handles only
            // event 1. arg1 0 prepares and finishes at once, arg1 1 may start a scan and then
            // requests a location, and arg2 1 marks the request forced.
            NetworkLocationContext context = (NetworkLocationContext) this.payload;
            if (event == 1) {
               // Cancel any queued request task before preparing the new one.
               DispatchHelper helper = context.dispatchHelper;
               if (helper != null) {
                  helper.removeCallback(context.requestTask);
               }

               context.prepare(context.pendingRequest, arg1 == 0);
               StatRecorder.shared.record("npi");
               context.forced = arg2 == 1;
               // A request already in progress is refused and logged. Any arg1 other than 0 or 1
               // only sets requesting.
               if (!context.requesting) {
                  context.requesting = true;
                  if (arg1 == 1) {
                     // The scan starts only when the context is not busy and scanning is enabled;
                     // the location request is made either way.
                     if (!context.isBusy() && context.scanEnabled) {
                        context.startScan();
                     }

                     context.requestLocation();
                  } else if (arg1 == 0) {
                     context.finishRequest(false);
                  }
               } else {
                  Logger2.info("nlcontext", "req failed as on request");
               }
            }
      }
   }

   @Override
   public void onSettingsChanged(ControllerHost host) {
      int kind = this.kind;
      if (kind != 6) {
         NetworkLocationScheduler scheduler = (NetworkLocationScheduler) this.payload;
         DispatcherFactory factory = AppComponents.dispatcherFactory;
         CachedLocationRequest request = new CachedLocationRequest((NetworkLocationScheduler) this.payload, host);
         factory.getClass();
         // The dispatcher is created with a scheduler-role CachedLocationRequest as its callback.
         scheduler.dispatcher = DispatcherFactory.create(host, request);
         // One thread waiting on the scheduler lock is woken, and only after the dispatcher has
         // been assigned.
         synchronized (((NetworkLocationScheduler) this.payload).lock) {
            ((NetworkLocationScheduler) this.payload).lock.notify();
         }

         NetworkLocationScheduler current = (NetworkLocationScheduler) this.payload;
         // The context and frequency config are rebuilt for the new host before the config
         // listener is registered on it.
         current.locationContext = new NetworkLocationContext(current.environment, host, current);
         NetworkLocationScheduler target = (NetworkLocationScheduler) this.payload;
         target.frequencyConfig = new FrequencyConfig(host, target.frequencyCallback);
         ConfigSource.registry.register(((NetworkLocationScheduler) this.payload).configListener, host);
      } else {
         DispatcherHolder holder = (DispatcherHolder) this.payload;
         AppComponents.dispatcherFactory.getClass();
         holder.dispatcher = DispatcherFactory.create(host, null);
         ((DispatcherHolder) this.payload).ready = true;
      }
   }

   @Override
   public void e(String tag, String message) {
      ((LogPrinter) this.payload).e(tag, message);
   }

   @Override
   public void onStart() {
      // Kind 2 drops the base, byte_base and extend tables and recreates them; every other kind
      // drops only the cache table.
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 2:
            LocationTableStore store = (LocationTableStore) payload;
            LocationDbHelper2 helper = store.dbHelper;
            helper.dropTable("base");
            helper.dropTable("byte_base");
            helper.dropTable("extend");
            store.initTables();
            return;
         default:
            LocationCacheStore cacheStore = (LocationCacheStore) payload;
            ((LocationDbHelper2) cacheStore.dbHelper).dropTable("cache");
            cacheStore.initTables();
      }
   }

   @Override
   public void onResume() {
      // Recreates tables without dropping any.
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 2:
            ((LocationTableStore) payload).initTables();
            return;
         default:
            ((LocationCacheStore) payload).initTables();
      }
   }

   @Override
   public void i(String tag, String message) {
      ((LogPrinter) this.payload).i(tag, message);
   }

   @Override
   public void onPause() {
      // Only kind 2 reacts, dropping and recreating the base table; other kinds do nothing.
      switch (this.kind) {
         case 2:
            LocationTableStore store = (LocationTableStore) this.payload;
            store.dbHelper.dropTable("base");
            store.initTables();
            return;
         default:
      }
   }

   @Override
   public void s(String tag, String message, String extra) {
      ((LogPrinter) this.payload).s(tag, message, "");
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            // length-prefixed (little endian short) byte payload
            ByteBuffer buffer = ByteBuffer.allocate(((byte[]) this.payload).length + 2);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Example: the three bytes 0A 0B 0C become 03 00 0A 0B 0C. The cast keeps only the low
            // 16 bits of the length.
            buffer.putShort((short) ((byte[]) this.payload).length);
            buffer.put((byte[]) this.payload);
            return DrawStyle.encode(buffer.array());
         default:
            return super.toString();
      }
   }

   @Override
   public void w(String tag, String message) {
      ((LogPrinter) this.payload).w(tag, message);
   }
}
