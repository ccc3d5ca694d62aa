/*
 * Click listener with three behaviors fixed by kind. Kinds 0 and 1 read a position from a layout
 * manager, set pager.j to 2 or 1, and pass the pager entry one step after or before that position
 * to the owner's E. Kind 2 reports a prebuilt ToolbarMenuItem to a ToolbarWrapper's window
 * callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ViewClickListener(com.google.android.material.datepicker.k calendar,
            com.google.android.material.datepicker.o pager, int i) {
        this.kind = i;
        this.owner = calendar;
        this.item = pager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                com.google.android.material.datepicker.k calendar = (com.google.android.material.datepicker.k) this.owner;
                LinearLayoutManager layoutManager = (LinearLayoutManager) calendar.c0.getLayoutManager();
                View firstVisible = layoutManager.N0(0, layoutManager.v(), false);
                // A null view gives -1, so the next line asks for entry 0.
                int position = firstVisible == null ? -1 : ChildPositions.getPosition(firstVisible);
                com.google.android.material.datepicker.o pager = (com.google.android.material.datepicker.o) this.item;
                pager.j = 2;
                calendar.E(pager.e(position + 1));
                break;
            }
            case 1: {
                com.google.android.material.datepicker.k calendar = (com.google.android.material.datepicker.k) this.owner;
                int position = ((LinearLayoutManager) calendar.c0.getLayoutManager()).L0();
                com.google.android.material.datepicker.o pager = (com.google.android.material.datepicker.o) this.item;
                pager.j = 1;
                // If L0 returns -1, this requests entry -2.
                calendar.E(pager.e(position - 1));
                break;
            }
            default: {
                ToolbarWrapper wrapper = (ToolbarWrapper) this.owner;
                Window.Callback callback = wrapper.windowCallback;
                // Nothing is delivered until a callback is set and menuPrepared is true.
                if (callback != null && wrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, (ToolbarMenuItem) this.item);
                }
                break;
            }
        }
    }

    /**
     * Builds the menu item once, from the toolbar's context and the wrapper's title at
     * construction time, and keeps it for every later click.
     */
    public ViewClickListener(ToolbarWrapper wrapper) {
        this.kind = 2;
        this.owner = wrapper;
        Context context = wrapper.toolbar.getContext();
        CharSequence title = wrapper.title;
        ToolbarMenuItem menuItem = new ToolbarMenuItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.item = menuItem;
    }
}
