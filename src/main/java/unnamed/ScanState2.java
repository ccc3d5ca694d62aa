/*
 * Groups a scan's provider, listener, config, flags, sizes, views, timer and extras as public
 * fields with no methods, so it checks no invariants and does no locking itself.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ScanState2 {
   public ScanProvider provider;

   public ScanListener listener;

   public ScanConfig config;

   public boolean active;

   public boolean dirty;

   public boolean cancelled;

   public boolean ready;

   public int retryCount;

   public int width;

   public int height;

   public int level;

   public boolean paused;

   public View primaryView;

   public View secondaryView;

   public ScanTimer timer;

   public Bundle extras;
}
