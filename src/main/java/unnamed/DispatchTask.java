/*
 * Runnable that carries an integer kind and two untyped arguments, and runs one of several
 * unrelated deferred actions on them. The constructor only stores the values; run casts arg1 and
 * arg2 to the types that kind needs. A wrong pairing of kind and arguments therefore fails only at
 * run time, with a ClassCastException. Any kind above 12, or a negative one, falls into the
 * default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.dravevel.MainActivity;
import com.dravevel.kit.ContextKit;
import com.dravevel.service.api.WechatService;
import com.dravevel.stt.SttEngine;
import com.dravevel.vosk.VoskSttEngine;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import kotlin.Unit;

import org.vosk.Model;

public final class DispatchTask implements Runnable {

    public final Object arg1;

    public final Object arg2;

    public final int kind;

    public DispatchTask(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // Each kind runs a different deferred action on the two captured arguments
    @Override
    public void run() {
        // Kinds 0 to 12 each have their own case; every other value takes the default branch.
        switch (kind) {
            case 0:
                ViewApiHelper.applyTranslationResponses((TranslatableView) arg1, (LongSparseArray) arg2);

                break;

            case 1:
                SerialExecutor executor = (SerialExecutor) arg1;
                Runnable r = (Runnable) arg2;

                try {
                    r.run();
                } finally {
                    executor.scheduleNext();
                }

                break;

            case 2:
                ComponentActivity activity = (FragmentActivity) arg1;
                ObserverTarget callback = (ObserverTarget) arg2;

                // The observer is built from the same activity and callback and is registered on
                // that activity's lifecycle.
                activity.getLifecycle().a(new ActivityObserver(0, callback, activity));

                break;

            case 3:
                ContextKit.toast((Activity) arg1, (String) arg2);

                break;

            case 4:
                com.google.android.material.datepicker.g watcher = (com.google.android.material.datepicker.g) arg1;
                String inputText = (String) arg2;
                TextInputLayout textInputLayout = watcher.a;
                DateFormat df = watcher.c;
                Context context = textInputLayout.getContext();
                String invalidFormat = context.getString(StringResources.mtrl_picker_invalid_format);
                // Spaces in the user's text are replaced with non-breaking spaces (U+00A0), so the
                // quoted input is not split across lines.
                String wrongFormat = String.format(context.getString(StringResources.mtrl_picker_invalid_format_use), inputText.replace(' ', (char) 0x00a0));
                String format = context.getString(StringResources.mtrl_picker_invalid_format_example);
                // The example shows today's date in the watcher's own DateFormat, so the hint
                // matches the format the field expects.
                String example = String.format(format, df.format(new Date(CalendarUtils.todayCalendar().getTimeInMillis())).replace(' ', (char) 0x00a0));
                // The three messages are joined with newlines into a single error on the input
                // layout.
                textInputLayout.setError(invalidFormat + "\n" + wrongFormat + "\n" + example);
                watcher.a();

                break;

            case 5:
                String tag = (String) arg1;
                StrictModeViolation violation = (StrictModeViolation) arg2;

                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(tag), violation);

                // The violation is logged first and then thrown, so this kind never ends normally
                // and the exception reaches whatever thread runs the task.
                throw violation;

            case 6:
                ResumableResult result = ((ResumableResult) arg1);
                TaskDispatcher dispatcher = ((TaskDispatcher) arg2);

                // Resumes the result on the given dispatcher with Unit as its value.
                result.resumeOn(dispatcher, Unit.INSTANCE);

                break;

            case 7:
                MaterialButton button = (MaterialButton) arg1;
                Runnable endAnimationFunction = (Runnable) arg2;

                // The end-animation callback runs before the button's layout parameters are
                // checked and a layout is requested.
                endAnimationFunction.run();

                LinearLayout.LayoutParams params = button.C;

                if (params != null) {
                    button.setLayoutParams(params);

                    button.C = null;
                    button.z = -2.1474836E09F;
                }

                button.requestLayout();

                break;

            case 8:
                BaseUtils baseUtils = (BaseUtils) arg1;
                Typeface typeface = (Typeface) arg2;

                baseUtils.applyTypeface(typeface);

                break;

            case 9:
                ErrorForwarder forwarder = (ErrorForwarder) arg1;
                IOException exception = (IOException) arg2;

                forwarder.listener.onError(exception);

                break;

            case 10:
                ModelReadyHandler handler = (ModelReadyHandler) arg1;
                Model model = (Model) arg2;

                VoskSttEngine.handleModelReady(handler.engine, handler.callback, model);

                break;

            case 11:
                Scheduler scheduler = (Scheduler) arg1;
                IOException error = (IOException) arg2;

                ((SttEngine.InitializationCallback) scheduler.target).onError(error);

                break;

            case 12:
                WechatService.showLoginToast((String) arg1, (MainActivity) arg2);

                break;

            default:
                PendingAttachment pending = (PendingAttachment) arg1;
                AttachmentHost host = (AttachmentHost) arg2;

                // A cancelled attachment is dropped without touching the host; otherwise the host
                // is stored on it before attach is called.
                if (!pending.cancelled) {
                    pending.host = host;
                    host.attach(pending);
                }

                break;
        }
    }
}
