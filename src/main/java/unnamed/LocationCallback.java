/*
 * Callback with a start signal, three-int progress updates and a result list.
 */
package unnamed;

import java.util.List;

public interface LocationCallback {
    void onStart();
    void onProgress(int first, int second, int third);
    void onResults(List results);
}
