/*
 * Runnable that runs one of two actions against a FragmentActivity, picked by an integer code
 * fixed at construction so the same class can be posted for either task.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ActivityRunnable implements Runnable {
        public final int action;
        public final FragmentActivity activity;

        public ActivityRunnable(FragmentActivity fragmentActivity, int action) {
                this.action = action;
                this.activity = fragmentActivity;
        }

        @Override
        public final void run() {
                switch (this.action) {
                        case 0:
                                ComponentActivity.f(this.activity);
                                return;
                        // Every code other than 0, negatives included, lands here and asks the
                        // activity to rebuild its options menu through invalidateMenu.
                        default:
                                int i = ComponentActivity.a;
                                this.activity.invalidateMenu();
                                return;
                }
        }
}
