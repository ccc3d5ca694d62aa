/*
 * Static one-line wrappers around platform RenderNode, MotionEvent and Window calls, each
 * forwarding its arguments unchanged.
 */
package unnamed;

import android.graphics.RenderNode;
import android.view.MotionEvent;
import android.view.Window;

public abstract class RenderNodeHelper {
    public static void setNodeAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static float getRawY(MotionEvent motionEvent) {
        // Reads pointer index 0 only; in a multi-touch event the other pointers are ignored, and
        // getRawX does the same.
        return motionEvent.getRawY(0);
    }

    public static void setNodePosition(RenderNode renderNode, int width, int height) {
        // Anchors the node at the origin, so width and height become the right and bottom edges;
        // setNodeBounds takes all four edges instead.
        renderNode.setPosition(0, 0, width, height);
    }

    public static void setNodeSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void setNodeRotationY(RenderNode renderNode, float angle) {
        renderNode.setRotationY(angle);
    }

    public static void setNodeBounds(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }

    public static void setNodeElevation(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }

    public static void disableNavigationBarContrastEnforced(Window window) {
        // Turns off the platform's contrast enforcement for this window's navigation bar.
        window.setNavigationBarContrastEnforced(false);
    }

    public static void setNodeTranslationX(RenderNode renderNode, float translation) {
        renderNode.setTranslationX(translation);
    }

    public static float getRawX(MotionEvent motionEvent) {
        return motionEvent.getRawX(0);
    }

    public static RenderNode createRenderNode() {
        // Every node created here carries the name "AndroidEdgeEffectOverscrollEffect".
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setNodeRotationZ(RenderNode renderNode, float angle) {
        renderNode.setRotationZ(angle);
    }
}
