/*
 * Answers inset queries from the wrapped platform WindowInsets: each method maps the compat type
 * mask to platform types with InsetsTypeMapper, asks platformInsets, and wraps any Insets result
 * with InsetsValues.fromPlatform. Both constructors hand their arguments to the base class, and
 * setRootView ignores its argument.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ApiWindowInsetsCompat extends WindowInsetsImplBase {

    /**
     * An insets compat that represents a consumed window content inset.
     */
    public static final LayoutState CONSUMED = LayoutState.of(null, WindowInsets.CONSUMED);

    public ApiWindowInsetsCompat(
            LayoutState computeState, WindowInsets windowInsets) {
        super(computeState, windowInsets);
    }

    public ApiWindowInsetsCompat(LayoutState computeState, ApiWindowInsetsCompat state) {
        super(computeState, state);
    }

    @Override
    public InsetsValues getInsets(int typeMask) {
        return InsetsValues.fromPlatform(platformInsets.getInsets(InsetsTypeMapper.toPlatformType(typeMask)));
    }

    @Override
    public InsetsValues getInsetsIgnoringVisibility(int typeMask) {
        // Unlike getInsets, this also reports insets of types that are currently hidden, as the
        // platform call does.
        return InsetsValues.fromPlatform(platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(typeMask)));
    }

    @Override
    public void setRootView(View rootView) {
    }

    @Override
    public boolean isVisible(int typeMask) {
        return platformInsets.isVisible(InsetsTypeMapper.toPlatformType(typeMask));
    }
}
