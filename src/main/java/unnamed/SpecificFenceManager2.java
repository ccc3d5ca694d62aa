/*
 * Loads specific fences from a file into the shared SpecificFenceManager's per-type buckets.
 * loadFences parses each line, measures its distance from the manager's current location and
 * groups the fences by locator type. Then, holding the manager's lock, it sorts each group, stores
 * at most 20 per type and clears the buckets of types absent from the file. getTag reports the
 * manager's base URL, and isEnabled reports the flag given at construction.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SpecificFenceManager2 extends BaseFenceManager {
   public final SpecificFenceManager state;
   public final boolean enabled;

   public SpecificFenceManager2(SpecificFenceManager manager, String name, ControllerHost host, boolean enabled) {
      state = manager;
      super("specific", name, host);
      this.enabled = enabled;
   }

   @Override
   public final String getTag() {
      return state.baseUrl;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final void loadFences(File file) {
      try {
         // Any exception, such as a read failure, is logged, and lastFixTime is then not updated.
         ArrayList lines = FileUtils.readLines(file);
         HashMap fencesByType = new HashMap();
         // The location is read once, so every fence's distance is measured from the same point.
         double latitude = this.state.location.latitude;
         double longitude = this.state.location.longitude;
         boolean errorLogged = false;

         for (Iterator iterator = lines.iterator(); iterator.hasNext(); ) {
            String line = (String) iterator.next();
            SpecificFence fence = SpecificFence.parse(line);
            if (fence != null) {
               fence.distance = LogWriter.calculateDistance(latitude, longitude, fence.latitude, fence.longitude);
               List fences = (List) fencesByType.get(fence.locatorType);
               if (fences == null) {
                  fences = new ArrayList();
                  fencesByType.put(fence.locatorType, fences);
               }

               fences.add(fence);
            } else if (!errorLogged) {
               // only the first broken line is logged
               Logger2.error("SpecificFenceManager", "load error:" + line);
               errorLogged = true;
            }
         }

         synchronized (this.state) {
            for (Integer type : (Set<Integer>) fencesByType.keySet()) {
               int typeValue = type;
               List fences = (List) fencesByType.get(type);
               // Sorting uses the fences' natural order before the cut. Example: 25 fences of one
               // type keep the first 20 after sorting, while 5 fences keep all 5.
               Collections.sort(fences);
               // keep at most the first 20 fences of each type
               int count = Math.min(20, fences.size());
               FenceBucket bucket = (FenceBucket) this.state.buckets.get(type);
               // A bucket is created the first time its type appears.
               if (bucket == null) {
                  bucket = new FenceBucket(this.state, typeValue);
                  this.state.buckets.put(type, bucket);
               }

               List loaded = fences.subList(0, count);
               bucket.store.update(loaded);
               Logger2.info("SpecificFenceManager", typeValue + " fence load over:" + loaded.size());
            }

            // types missing from the file are cleared
            for (Integer type : (Set<Integer>) this.state.buckets.keySet()) {
               // With an empty file, every existing bucket is emptied this way.
               if (fencesByType.get(type) == null) {
                  ((FenceBucket) this.state.buckets.get(type)).store.update(Collections.EMPTY_LIST);
               }
            }
         }

         SpecificFenceManager manager = this.state;
         AppComponents.timeProvider.getClass();
         // Set only after a load that threw nothing.
         manager.lastFixTime = System.currentTimeMillis();
      } catch (Exception e) {
         Logger2.w("SpecificFenceManager", e);
      }
   }
}
