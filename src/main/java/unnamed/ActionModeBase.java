/*
 * Abstract action mode contract: subclasses supply the title and subtitle (each settable from text
 * or a resource id), custom view, menu, inflater, and finish and invalidate handling. The public
 * fields tag and expanded hold per-mode state that this class never reads itself.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuInflater;
import android.view.View;

/** Akar hierarki ActionMode. */
public abstract class ActionModeBase {
    public Object tag;

    public boolean expanded;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleOptional(boolean optional);
}
