/*
 * Handles taps on list items for two kinds of owner, chosen by kind. Kind 0 serves an alert
 * dialog's list; any other kind serves a MaterialCalendarGridView. builder and holder are cast on
 * every click according to kind, so a pair that does not match the kind fails with
 * ClassCastException at tap time.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

public final class DispatchingItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object builder;
    public final Object holder;

    public DispatchingItemClickListener(final int kind, final Object builder, final Object holder) {
        this.kind = kind;
        this.builder = builder;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0:
                ((AlertBuilder) this.builder).onClickListener.onClick(((AlertParams) this.holder).dialog, position);
                // After a tap, single-choice lists leave the dialog open. Every other list
                // dismisses it right after the listener runs.
                if (!((AlertBuilder) this.builder).isSingleChoice) {
                    ((AlertParams) this.holder).dialog.dismiss();
                }
                break;
            default:
                final com.google.android.material.datepicker.n adapter = ((MaterialCalendarGridView) this.holder).a();
                // Only positions inside the inclusive range bounded by the adapter's c() and f()
                // are handled; a tap outside that range does nothing.
                if (position >= adapter.c() && position <= adapter.f()) {
                    final com.google.android.material.datepicker.h selectionHandler = ((com.google.android.material.datepicker.o) this.builder).f;
                    final long longValue = ((MaterialCalendarGridView) this.holder).a().getItem(position);
                    final com.google.android.material.datepicker.k calendar = selectionHandler.a;
                    // The selection changes only when the tapped value passes the check on
                    // calendar.W.c. In that case each SelectionListener in T is told about V.n(),
                    // and both grid adapters are refreshed, b0 only when it exists.
                    if (calendar.W.c.d(longValue)) {
                        calendar.V.p(longValue);
                        final Iterator iterator = calendar.T.iterator();
                        while (iterator.hasNext()) {
                            ((SelectionListener) iterator.next()).onSelectionChanged(calendar.V.n());
                        }
                        calendar.c0.getAdapter().a.b();
                        final RecyclerView b0 = calendar.b0;
                        if (b0 != null) {
                            b0.getAdapter().a.b();
                        }
                    }
                    break;
                }
                break;
        }
    }
}
