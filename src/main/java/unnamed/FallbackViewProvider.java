/*
 * Looks up views in two sources in order and reports a view as available when either source has
 * one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 首先从主窗口进行 view 的查找，如果查找不到再从 [DialogTask] 中的 dialog 进行查找
 */
public final class FallbackViewProvider extends StringUtils {
	public final DialogTask task;
	public final PrimaryViewProvider primary;

	public FallbackViewProvider(DialogTask task, PrimaryViewProvider primary) {
		this.task = task;
		this.primary = primary;
	}

	@Override
	public final View findViewById(int id) {
		// A primary lookup that returns null still falls through to the dialog.
		if (primary.hasView()) {
			View view = primary.findViewById(id);
			if (view != null) {
				return view;
			}
		}
		Dialog dialog = task.dialog;
		if (dialog != null) {
			return dialog.findViewById(id);
		}
		return null;
	}

	@Override
	public final boolean hasView() {
		// The dialog counts here only while dialogVisible is set, but findViewById searches any
		// non-null dialog whatever that flag says.
		return primary.hasView() || task.dialogVisible;
	}
}
