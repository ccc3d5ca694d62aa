/*
 * Insets builder backed by a platform WindowInsets.Builder. Each per-type override converts its
 * values to platform insets and writes them into that builder. createInsetsCompat then builds
 * platform insets and attaches the type insets, visible rects and bounding rects cached in the
 * base class.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderCompat2 extends InsetsCache {
    public final WindowInsets.Builder platformBuilder;

    public WindowInsetsBuilderCompat2() {
        this.platformBuilder = WindowInsetsBuilderCompat.createBuilder();
    }

    public WindowInsetsBuilderCompat2(LayoutState layoutState) {
        super(layoutState);
        // Starts from the state's existing platform insets when it can produce them, otherwise
        // from an empty builder.
        WindowInsets insets = layoutState.toWindowInsets();
        this.platformBuilder = insets != null ? WindowInsetsBuilderCompat.createBuilderFrom(insets) : WindowInsetsBuilderCompat.createBuilder();
    }

    @Override // unnamed.InsetsCache
    public LayoutState createInsetsCompat() {
        // applyInsets runs before build, so anything it writes reaches the built insets.
        applyInsets();
        LayoutState layoutState = LayoutState.fromWindowInsets(null, this.platformBuilder.build());
        layoutState.impl.setTypeInsets(this.typeInsets);
        // The result carries no stable override, while type insets and both rect sets come from
        // the cache.
        layoutState.impl.setStableOverride(null);
        layoutState.impl.setVisibleRects(this.visibleRects);
        layoutState.impl.setBoundingRects(this.boundingRects);
        return layoutState;
    }

    @Override // unnamed.InsetsCache
    public void onMandatoryGesturesInsets(InsetsValues insetsValues) {
        WindowInsetsBuilderCompat.setMandatorySystemGestureInsets(this.platformBuilder, insetsValues.toPlatformInsets());
    }

    @Override // unnamed.InsetsCache
    public void onSystemGesturesInsets(InsetsValues insetsValues) {
        WindowInsetsBuilderCompat.setSystemGestureInsets(this.platformBuilder, insetsValues.toPlatformInsets());
    }

    @Override // unnamed.InsetsCache
    public void onTappableElementInsets(InsetsValues insetsValues) {
        WindowInsetsBuilderCompat.setTappableElementInsets(this.platformBuilder, insetsValues.toPlatformInsets());
    }

    @Override // unnamed.InsetsCache
    public void setSystemInsets(InsetsValues insetsValues) {
        WindowInsetsBuilderCompat.setSystemWindowInsets(this.platformBuilder, insetsValues.toPlatformInsets());
    }

    @Override // unnamed.InsetsCache
    public void setVisibleInsets(InsetsValues insetsValues) {
        // Visible insets are written as the platform's stable insets.
        WindowInsetsBuilderCompat.setStableInsets(this.platformBuilder, insetsValues.toPlatformInsets());
    }
}
