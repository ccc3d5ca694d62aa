/*
 * Click listener that passes each clicked view on to NetworkErrorActivity.onEmptyClick.
 */
package unnamed;

import android.view.View;

import com.dravevel.activity.NetworkErrorActivity;

public final class NetworkErrorClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        NetworkErrorActivity.onEmptyClick(view);
    }
}
