/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with a numeric action id, an
 * optional handler and an optional arguments class. When no platform action is passed in, the
 * constructor builds one from the id and label. Equality and hashing delegate to that platform
 * object. toString prefers a symbolic name looked up from actionId and falls back to the platform
 * label. The static initializer builds one instance per known action and keeps eleven of them in
 * public constants; actions from later platform releases use the platform constant only when the
 * running SDK level is high enough, and are otherwise built from their resource id.
 */
package unnamed;

import android.os.Build.VERSION;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.annotation.Nullable;

public final class AccessibilityActionCompat {
    /**
     * Held as Object but cast to AccessibilityAction by getId and toString; it is never null after
     * construction, because the constructor creates one when null is passed.
     */
    public final Object platformAction;
    /**
     * Id given at construction, and the value toString looks up. In the static table it is either
     * a power-of-two mask or, for the later entries, an android.R.id resource id.
     */
    public final int actionId;
    public final ViewHandler handler;
    /**
     * Arguments class tied to the action, or null when none is given; the static table passes
     * classes such as MovementGranularityArguments and SetTextArguments.
     */
    public final Class viewClass;
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_CLEAR_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_DISMISS;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_LEFT;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_RIGHT;

    /**
     * The label is used only when platformAction is null. For example, (null, 16, null, null,
     * null) yields a new platform action with id 16 and no label, while a non-null platformAction
     * is stored as given and the label is dropped.
     */
    public AccessibilityActionCompat(@Nullable Object platformAction, int actionId, @Nullable CharSequence label, @Nullable ViewHandler handler, @Nullable Class viewClass) {
        this.actionId = actionId;
        this.handler = handler;
        // Passing null lets the static table name actions whose platform constant does not exist
        // on the running SDK level.
        if (platformAction == null) {
            this.platformAction = new AccessibilityAction(actionId, label);
        } else {
            this.platformAction = platformAction;
        }

        this.viewClass = viewClass;
    }

    /**
     * Convenience form for actions that carry an arguments class but no label.
     */
    public AccessibilityActionCompat(int actionId, @Nullable Class viewClass) {
        this((Object)null, actionId, (CharSequence)null, (ViewHandler)null, viewClass);
    }

    /**
     * Convenience form for actions with a label and no arguments class.
     */
    public AccessibilityActionCompat(int actionId, @Nullable CharSequence label) {
        this((Object)null, actionId, label, (ViewHandler)null, (Class)null);
    }

    /**
     * Reads the id stored in the platform object, not the actionId field.
     */
    public final int getId() {
        return ((AccessibilityAction)this.platformAction).getId();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        } else {
            AccessibilityActionCompat action = (AccessibilityActionCompat)other;
            // Null-safe comparison: two null platform actions count as equal.
            if (this.platformAction == null) {
                if (action.platformAction != null) {
                    return false;
                }
            } else if (!this.platformAction.equals(action.platformAction)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing only the platform action, with 0 for null.
        return this.platformAction != null ? this.platformAction.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccessibilityActionCompat: ");
        // The name comes from actionId. Only when it is ACTION_UNKNOWN and the platform action has
        // a label is the label shown instead; a custom action labelled "Archive" prints
        // "AccessibilityActionCompat: Archive".
        String name = ActionNames.symbolicName(this.actionId);
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityAction)this.platformAction).getLabel() != null) {
            name = ((AccessibilityAction)this.platformAction).getLabel().toString();
        }

        builder.append(name);
        return builder.toString();
    }

    static {
        // Entries whose ids are powers of two from 1 to 2097152. Each passes a null platform
        // action, so the constructor builds one from the id.
        new AccessibilityActionCompat(1, (CharSequence)null);
        new AccessibilityActionCompat(2, (CharSequence)null);
        new AccessibilityActionCompat(4, (CharSequence)null);
        new AccessibilityActionCompat(8, (CharSequence)null);
        ACTION_CLICK = new AccessibilityActionCompat(16, (CharSequence)null);
        new AccessibilityActionCompat(32, (CharSequence)null);
        ACTION_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(64, (CharSequence)null);
        ACTION_CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(128, (CharSequence)null);
        // These entries carry an arguments class instead of a label.
        new AccessibilityActionCompat(256, MovementGranularityArguments.class);
        new AccessibilityActionCompat(512, MovementGranularityArguments.class);
        new AccessibilityActionCompat(1024, HtmlElementArguments.class);
        new AccessibilityActionCompat(2048, HtmlElementArguments.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096, (CharSequence)null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192, (CharSequence)null);
        new AccessibilityActionCompat(16384, (CharSequence)null);
        new AccessibilityActionCompat(32768, (CharSequence)null);
        new AccessibilityActionCompat(65536, (CharSequence)null);
        new AccessibilityActionCompat(131072, SelectionArguments.class);
        ACTION_EXPAND = new AccessibilityActionCompat(262144, (CharSequence)null);
        new AccessibilityActionCompat(524288, (CharSequence)null);
        ACTION_DISMISS = new AccessibilityActionCompat(1048576, (CharSequence)null);
        new AccessibilityActionCompat(2097152, SetTextArguments.class);
        // From here on, a platform constant is passed directly and the id is the matching
        // android.R.id resource, so getId reads the id from the platform constant.
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, (CharSequence)null, (ViewHandler)null, ScrollToPositionArguments.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, (CharSequence)null, (ViewHandler)null, (Class)null);
        ACTION_SCROLL_LEFT = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, (CharSequence)null, (ViewHandler)null, (Class)null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, (CharSequence)null, (ViewHandler)null, (Class)null);
        ACTION_SCROLL_RIGHT = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, (CharSequence)null, (ViewHandler)null, (Class)null);
        // Constants added in later API levels are read only behind an SDK_INT check. Below that
        // level null is passed, and the constructor builds a plain action from the resource id.
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, (CharSequence)null, (ViewHandler)null, SetProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, (CharSequence)null, (ViewHandler)null, MoveWindowArguments.class);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, (CharSequence)null, (ViewHandler)null, (Class)null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 33 ? AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, (CharSequence)null, (ViewHandler)null, (Class)null);
        // The API 34 action is obtained through a helper method rather than a direct field read.
        new AccessibilityActionCompat(VERSION.SDK_INT >= 34 ? Api34ActionHelper.scrollInDirection() : null, android.R.id.accessibilityActionScrollInDirection, (CharSequence)null, (ViewHandler)null, (Class)null);
        int sdkLevel = SdkLevel.value;
        // The platform constant is used only when SDK_INT is at least 36 and SDK_INT_FULL is at
        // least 3600001; otherwise the action is built from the resource id.
        new AccessibilityActionCompat(VERSION.SDK_INT >= 36 && VERSION.SDK_INT_FULL >= 3600001 ? AccessibilityAction.ACTION_SET_EXTENDED_SELECTION : null, android.R.id.accessibilityActionSetExtendedSelection, (CharSequence)null, (ViewHandler)null, (Class)null);
    }
}
