/*
 * Runnable whose constructor fixes a kind and one of three jobs. Kind 0 applies a typeface and
 * style to a TextView. Kind 1 passes a view and an int to a BottomSheetBehavior. Kind 2 drives a
 * model load for a ParseState. In kind 2, a param other than 1 downloads a text file through
 * MainExecutor with a callback holding this task. A param of 1 loads the model from the given
 * string and stores its arrays, then publishes a pending count and key.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ParseHolder implements Runnable {
    /**
     * Set only by the constructors: 0 for the TextView one, 1 for the bottom-sheet one, 2 for the
     * ParseState one.
     */
    public final int kind;
    public final int param;
    public final Object target;
    public final Object owner;

    public ParseHolder(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.kind = 1;
        this.owner = bottomSheetBehavior;
        this.target = view;
        this.param = i;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        int param = this.param;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Typeface typeface = (Typeface) owner;
                ((TextView) this.target).setTypeface(typeface, param);
                break;
            case 1:
                ((BottomSheetBehavior) owner).L((View) target, param, false);
                break;
            default:
                final ParseState parseState = (ParseState) owner;
                final String url = (String) target;
                HttpRequest httpRequest = parseState.request;
                String key = parseState.key;
                ParseConfig parseConfig = parseState.config;
                // One-element array so the callback handed to the executor can write a count into
                // the same slot.
                int[] result = {0};
                if (param != 1) {
                    // The request URL is derived from Logger2.modelUrl, the model name and ".txt".
                    httpRequest.url = Codec.concat(new StringBuilder().append(Logger2.modelUrl), parseState.modelName, ".txt");
                    final CornerTreatment cornerTreatment = CornerTreatment.getInstance();
                    final ResultCallback resultCallback = new ResultCallback(this, result);
                    // Throws NullPointerException if getInstance returned null, before any work is
                    // queued.
                    cornerTreatment.getClass();
                    MainExecutor.execute(new ActionRunnable(12, resultCallback, httpRequest, false));
                } else {
                    if (parseConfig.loadModel(url, key)) {
                        // Only a successful loadModel stores the tree arrays; otherwise result[0]
                        // stays 0.
                        result[0] = LocationSource.storeMeasurements(key,
                                (int[]) parseConfig.leftChilds,
                                (int[]) parseConfig.rightChilds, (double[]) parseConfig.thresholds,
                                (int[]) parseConfig.indices, (int[]) parseConfig.classes);
                    }
                    int count = result[0];
                    if (count == 0) {
                        // A count of 0, from a failed load or from storeMeasurements, is published
                        // as 2.
                        count = 2;
                    }
                    Logger2.pendingCount = count;
                    parseConfig.pendingCalls = key;
                    // pendingCalls and ready are set even when the load failed.
                    parseConfig.ready = false;
                }
                break;
        }
    }

    public ParseHolder(TextView textView, Typeface typeface, int i) {
        this.kind = 0;
        this.target = textView;
        this.owner = typeface;
        this.param = i;
    }

    public ParseHolder(ParseState parseState, int i, String str) {
        this.kind = 2;
        this.owner = parseState;
        this.param = i;
        this.target = str;
    }
}
