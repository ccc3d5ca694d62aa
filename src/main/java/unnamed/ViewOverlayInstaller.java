/*
 * Attaches a hidden OverlayView to a ViewGroup. The overlay takes the group's background color
 * when that background is a ColorDrawable, and 0 otherwise. An insets listener and an insets
 * animation callback, both tied to this installer, are set on the overlay. The overlay is added at
 * index 0 right away, unless some child's attach state differs from the group's; in that case a
 * DeferredAttachListener is registered on that child instead.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewOverlayInstaller 
{
    public final ArrayList pendingListeners;
    public InsetsValues currentState;
    public InsetsValues targetState;
    public int backgroundColor;
    public final OverlayView overlayView;


    public ViewOverlayInstaller(ViewGroup view) 
    {
        this.pendingListeners = new ArrayList();
        // Current and target insets both start as InsetsValues.EMPTY.
        this.currentState = InsetsValues.EMPTY;
        this.targetState = InsetsValues.EMPTY;
        Drawable background = view.getBackground();
        this.backgroundColor = 
        (background instanceof ColorDrawable ? ((ColorDrawable)background).getColor() : 0);
        OverlayView overlay = new OverlayView(this, view.getContext(), view);
        this.overlayView = overlay;
        // 8 is View.GONE, so the overlay takes no layout space until it is made visible.
        overlay.setVisibility(8);
        this.overlayView.setWillNotDraw(true);
        WeakHashMap tag = ex2.a;
        WindowInsetsHooks.setListener(this.overlayView, new OverlayInsetsListener(this));
        InsetsAnimations.setCallback(this.overlayView, new OverlayAnimationCallback(this));
        
        // Find the last child whose attach state differs from the parent's
        int i = view.getChildCount();
        View firstChild = null;
        while (true) 
        {
            if (--i < 0) break;
            View child = view.getChildAt(i);
            if (child.isAttachedToWindow() != view.isAttachedToWindow()) 
            {
                firstChild = child;
                break;
            }
        }
        // When no child differs, including when the group has no children, the overlay is inserted
        // at index 0, which puts it first in drawing order.
        if (firstChild == null) 
        {
            view.addView(this.overlayView, 0);
            return;
        }
        firstChild.addOnAttachStateChangeListener(new DeferredAttachListener(view, this.overlayView, 1));
    }
}
