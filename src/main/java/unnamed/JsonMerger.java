/*
 * Copies the keys of a pending JSON object into a fixed target on demand, then clears pending so
 * each batch is merged only once.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMerger
{
    public volatile JSONObject pending;
    public final JSONObject target;
    public final Object lock = new Object();

    public JsonMerger(JSONObject target)
    {
        this.target = target;
    }

    public final void flushPending()
    {
        // The unlocked check avoids taking the lock when nothing is pending. It is repeated inside
        // the lock because another thread may have flushed in between.
        if ((pending != null))
        {
            synchronized (lock)
            {
                if (pending != null)
                {
                    Iterator<String> key = pending.keys();
                    while (key.hasNext())
                    {
                        String k = key.next();
                        try {
                            // A key whose put throws is skipped while the rest are still copied;
                            // keys already in target are overwritten.
                            target.put(k, pending.get(k));
                        } catch (JSONException e) {
                        }
                    }
                    pending = null;
                }
            }
        }
    }
}
