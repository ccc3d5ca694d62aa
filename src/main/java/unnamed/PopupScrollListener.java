/*
 * Scroll listener for a popup's list that ignores scroll positions and reacts only to changes of
 * scroll state.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * When touch scrolling starts, runs the pending popup resize right away.
 */
public final class PopupScrollListener implements AbsListView.OnScrollListener {

    public final PopupController popup;

    public PopupScrollListener(PopupController popup) {
        this.popup = popup;
    }
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        PopupController controller = this.popup;
        ResizePopupRunnable resizeRunnable = controller.resizePopupRunnable;
        PopupWindow popupWindow = controller.popupWindow;
        // State 1 is AbsListView's touch-scroll state and input method mode 2 is PopupWindow's
        // not-needed mode. Removing the queued callback first stops the handler from running the
        // same resize a second time.
        if(scrollState == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
            controller.handler.removeCallbacks(resizeRunnable);
            resizeRunnable.run();
        }
    }
}
