/*
 * Converts a view's root window insets into a LayoutState, returning null when the view reports
 * none. After wrapping the insets, the builder is attached to the state, given the root view,
 * applied to that view and finished, in that order.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static LayoutState getRootWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        LayoutState layoutState = LayoutState.create(null, rootWindowInsets);
        WindowInsetsBuilder windowInsetsBuilder = layoutState.builder;
        windowInsetsBuilder.attach(layoutState);
        View rootView = view.getRootView();
        windowInsetsBuilder.setRoot(rootView);
        windowInsetsBuilder.apply(rootView);
        windowInsetsBuilder.finish();
        return layoutState;
    }
}
