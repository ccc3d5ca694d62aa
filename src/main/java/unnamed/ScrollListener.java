/*
 * Receives two scroll notifications, one of them with both the current and the old scroll offsets.
 */
package unnamed;

public interface ScrollListener {
    void onScrollProgress(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onScrollChanged(int position, boolean fromUser, int first, int last);
}
