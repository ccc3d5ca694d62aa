/*
 * Lazily builds and shows a menu popup for an anchor view. It picks MenuPopup when the screen's
 * smaller side is at least a resource dimension, and SubmenuPopup otherwise. getPopup creates the
 * popup once and copies menu, anchor, presenter callback, overlap flag and gravity into it at that
 * moment. show applies the title flag and optional offsets before displaying it. dismiss drops the
 * cached popup, so the next getPopup builds a fresh one with the current settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean forceShowIcon;
    public final int popupStyleAttr;
    public final int popupMaxWidth;
    public final HelperDismissListener forwardingListener;
    /**
     * Cached popup; it is null until getPopup runs and again after dismiss.
     */
    public MenuPopupContract popup;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuPresenterCallback adapter;
    public View anchorView;
    public boolean overlapAnchor;
    /**
     * Gravity.START (8388611), resolved against the anchor's layout direction in show.
     */
    public int gravity = 8388611;

    public MenuPopupHelper(int popupMaxWidth, int popupStyleAttr, MenuBuilder menu, Context context, View anchorView, boolean forceShowIcon) {
        forwardingListener = new HelperDismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupMaxWidth = popupMaxWidth;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopupContract getPopup() {
        MenuPopupContract menuPopupSimplify;
        MenuPopupContract value = this.popup;
        if (value == null) {
            Context context = this.context;
            // The smaller of the display's real width and height is compared with
            // abc_cascading_menus_min_smallest_width, so rotation does not change which popup type
            // is chosen.
            Object systemService = context.getSystemService("window");
            Display display = ((WindowManager) systemService).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            int min = Math.min(size.x, size.y);
            int minSmallestWidth = context.getResources().getDimensionPixelSize(
                    Dimens.abc_cascading_menus_min_smallest_width);
            if (min >= minSmallestWidth) {
                menuPopupSimplify = new MenuPopup(this.context, this.anchorView, this.popupMaxWidth, this.popupStyleAttr, this.forceShowIcon);
            } else {
                menuPopupSimplify = new SubmenuPopup(this.popupMaxWidth, this.popupStyleAttr, this.menu, this.context, this.anchorView, this.forceShowIcon);
            }

            // Settings are copied only here, so changing anchorView, adapter, overlapAnchor or
            // gravity after the popup exists does not reach it until dismiss clears the cache.
            menuPopupSimplify.addMenu(this.menu);
            menuPopupSimplify.setOnDismissListener(this.forwardingListener);
            menuPopupSimplify.setAnchorView(this.anchorView);
            menuPopupSimplify.setPresenterCallback(this.adapter);
            menuPopupSimplify.setOverlapAnchor(this.overlapAnchor);
            menuPopupSimplify.setGravity(this.gravity);
            this.popup = menuPopupSimplify;
            return menuPopupSimplify;
        }

        return value;
    }

    public final boolean isShowing() {
        MenuPopupContract menuPopupSimplify = this.popup;
        return menuPopupSimplify != null && menuPopupSimplify.isShowing();
    }

    /**
     * The cache is cleared before dismissListener is notified, so a listener that calls show gets
     * a newly built popup.
     */
    public void dismiss() {
        this.popup = null;
        PopupWindow.OnDismissListener value = this.dismissListener;
        if (value != null) {
            value.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopupContract menuPopupSimplify1 = getPopup();
        menuPopupSimplify1.setShowTitle(showTitle);
        if (useOffsets) {
            View anchor = this.anchorView;
            int i = this.gravity;
            Context context1 = this.context;
            int absoluteGravity = Gravity.getAbsoluteGravity(i, anchor.getLayoutDirection());
            // Masking with 7 keeps the horizontal gravity, and 5 is Gravity.RIGHT; in that case x
            // is moved left by the anchor's width.
            if ((absoluteGravity & 7) == 5) {
                x -= this.anchorView.getWidth();
            }

            menuPopupSimplify1.setHorizontalOffset(x);
            menuPopupSimplify1.setVerticalOffset(y);
            // Half of a 48dp square centred on the offset point.
            int halfSize = (int) (context1.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            menuPopupSimplify1.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        menuPopupSimplify1.show();
    }
}
