/*
 * Drag callback for a SwipeDismissBehavior. On capture it records the pointer and the child's left
 * edge. Horizontal drags are clamped to a range chosen by behavior.d and the layout direction, the
 * child fades with distance, and the vertical position stays at the child's top. On release it
 * picks a settle target and, when behavior.a.n accepts it, posts a TaskRunnable with the dismiss
 * outcome. activePointerId is -1 while no pointer owns the drag.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DismissDragCallback extends ViewTransitionHelper {
	public final SwipeDismissBehavior behavior;
	public int activePointerId;
	public int originalLeft;

	public DismissDragCallback(SwipeDismissBehavior behavior) {
		this.behavior = behavior;
		this.activePointerId = -1;
	}

	@Override
	public final int getChildIndex(View child, int left) {
		int rtl;
		// Layout direction 1 is right-to-left.
		if (child.getLayoutDirection() == 1) {
			rtl = 1;
		} else {
			rtl = 0;
		}

		// behavior.d 0 allows dragging only toward the right in LTR or the left in RTL, 1 the
		// opposite way, and any other value one width either side. Example: originalLeft 100,
		// width 300, LTR, d 0 gives 100 to 400, so left 50 clamps to 100.
		int direction = this.behavior.d;
		int min;
		int max;
		if (direction == 0) {
			min = this.originalLeft;
			if (rtl != 0) {
				min -= child.getWidth();
				max = this.originalLeft;
			} else {
				max = child.getWidth() + min;
			}
		} else {
			min = this.originalLeft;
			if (direction == 1) {
				if (rtl != 0) {
					max = child.getWidth() + min;
				} else {
					min -= child.getWidth();
					max = this.originalLeft;
				}
			} else {
				min -= child.getWidth();
				max = this.originalLeft + child.getWidth();
			}
		}

		return Math.min(Math.max(min, left), max);
	}

	@Override
	public final int getChildOffset(View child, int top) {
		// Returns the current top whatever top is proposed, so the child never moves vertically.
		return child.getTop();
	}

	@Override
	public final int getViewInset(View child) {
		return child.getWidth();
	}

	@Override
	public final void setViewStatus(View child, int pointerId) {
		this.activePointerId = pointerId;
		// Remembers where the drag started, so clamping, fading and settling all measure from this
		// left edge.
		this.originalLeft = child.getLeft();
		ViewParent parent = child.getParent();
		if (parent != null) {
			SwipeDismissBehavior behavior = this.behavior;
			// behavior.c is true only for the duration of the requestDisallowInterceptTouchEvent
			// call.
			behavior.c = true;
			parent.requestDisallowInterceptTouchEvent(true);
			behavior.c = false;
		}
	}

	@Override
	public final void onStateChanged(int state) {
	}

	@Override
	public final void layoutChild(View child, int left, int top) {
		// Alpha stays 1 up to width times behavior.e from the start, is 0 from width times
		// behavior.f, and falls linearly between. Example: width 200, e 0.1, f 0.6 give 20 and
		// 120; a distance of 70 gives fraction 0.5 and alpha 0.5.
		float alphaStart = (float) child.getWidth() * this.behavior.e;
		float alphaEnd = (float) child.getWidth() * this.behavior.f;
		float distance = (float) Math.abs(left - this.originalLeft);
		if (distance <= alphaStart) {
			child.setAlpha(1.0F);
		} else if (distance >= alphaEnd) {
			child.setAlpha(0.0F);
		} else {
			float fraction = (distance - alphaStart) / (alphaEnd - alphaStart);
			child.setAlpha(Math.min(Math.max(0.0F, 1.0F - fraction), 1.0F));
		}

	}

	@Override
	public final void transformChild(View child, float xVelocity, float yVelocity) {
		// Releasing clears the active pointer, so any pointer can capture the child next.
		this.activePointerId = -1;
		int width = child.getWidth();
		boolean dismiss = false;
		SwipeDismissBehavior behavior = this.behavior;
		int targetLeft;
		settle: {
			// A nonzero velocity dismisses when behavior.d is 2, when d is 0 and the fling points
			// right in LTR or left in RTL, or when d is 1 and it points the other way; any other d
			// value returns the child to originalLeft.
			if (xVelocity != 0.0F) {
				int rtl;
				if (child.getLayoutDirection() == 1) {
					rtl = 1;
				} else {
					rtl = 0;
				}

				int direction = behavior.d;
				if (direction != 2 && (direction == 0 ? rtl != 0 ? !(xVelocity < 0.0F) : !(xVelocity > 0.0F)
						: direction != 1 || (rtl != 0 ? !(xVelocity > 0.0F) : !(xVelocity < 0.0F)))) {
					targetLeft = this.originalLeft;
					break settle;
				}
			} else {
				// Without velocity, the child dismisses only once it has moved at least half its
				// width; width 300 gives threshold 150, so an offset of -149 settles back.
				int offset = child.getLeft() - this.originalLeft;
				int threshold = Math.round((float) child.getWidth() * 0.5F);
				if (Math.abs(offset) < threshold) {
					targetLeft = this.originalLeft;
					break settle;
				}
			}

			// The dismiss target lies one width past the start on the side of movement: a negative
			// velocity always goes left, otherwise the current left edge decides, so a
			// zero-velocity drag to the left still exits left.
			if (!(xVelocity < 0.0F)) {
				int left = child.getLeft();
				int origin = this.originalLeft;
				if (left >= origin) {
					targetLeft = origin + width;
				} else {
					targetLeft = this.originalLeft - width;
				}
			} else {
				targetLeft = this.originalLeft - width;
			}

			dismiss = true;
		}

		// The TaskRunnable is posted only when behavior.a.n returns true for the target left and
		// the current top.
		if (behavior.a.n(targetLeft, child.getTop())) {
			child.postOnAnimation(new TaskRunnable(behavior, child, dismiss));
		}

	}

	@Override
	public final boolean isChildClipped(View child, int pointerId) {
		int activePointerId = this.activePointerId;
		boolean capture;
		// The active pointer, or any pointer when none is active, may capture the child, and then
		// only if behavior.s returns true for it.
		if (activePointerId == -1 || activePointerId == pointerId) {
			capture = this.behavior.s(child);
		} else {
			capture = false;
		}

		return capture;
	}
}
