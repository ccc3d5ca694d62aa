/*
 * Connects text entry for a single date field to a SingleDateSelector and a DateSelectionListener.
 * The superclass receives the pattern, format, first layout and constraints. This class overrides
 * a to report input errors to the listener. It overrides b to store the given Long in the selector
 * and notify the listener.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class SingleDateTextWatcher extends com.google.android.material.datepicker.g {
    public final SingleDateSelector selector;
    public final DateSelectionListener dateListener;
    public final TextInputLayout inputLayout;

    public SingleDateTextWatcher(
            SingleDateSelector selector,
            String dateFormatPattern,
            SimpleDateFormat dateFormat,
            TextInputLayout inputLayout,
            CalendarConstraints constraints,
            DateSelectionListener dateListener,
            TextInputLayout inputLayout2) {
        super(dateFormatPattern, dateFormat, inputLayout, constraints);
        this.selector = selector;
        this.dateListener = dateListener;
        // The second layout is kept apart from the one passed to the superclass, and is only read
        // in a.
        this.inputLayout = inputLayout2;
    }

    @Override
    public void a() {
        this.inputLayout.getError();
        this.dateListener.onInputError();
    }

    @Override
    public void b(Long l) {
        if (l == null) {
            this.selector.a = null;
        } else {
            this.selector.a = l;
        }
        // The listener is told of every value, null included.
        this.dateListener.onDateChanged(l);
    }
}
