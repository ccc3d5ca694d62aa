/*
 * Connects a Compose view to the platform AutofillManager by reacting to semantics changes. The
 * constructor opts the view into autofill and captures its AutofillId, failing at once if the view
 * has none. On each change, the node found in the old snapshot is reported as exited right away.
 * The node found in the new update is reported as entered later, through a runnable posted on the
 * event dispatcher's handler. Only nodes whose configuration offers a SetFocus or ClearFocus
 * action take part.
 */
package unnamed;

import android.graphics.Rect;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeAutofillDelegate extends DelegateBase implements SemanticsChangeListener {
    public final AutofillId autofillId;
    public boolean changed;
    public final MultiHolder autofillContext;
    public final AutofillSyncer owner;
    public final AndroidComposeView view;
    public final EventDispatcher eventDispatcher;
    public final String name;
    public final NodeTree boundingBox;

    public ComposeAutofillDelegate(MultiHolder autofillContext, AutofillSyncer owner, AndroidComposeView view, EventDispatcher eventDispatcher, String name) {
        this.autofillContext = autofillContext;
        this.owner = owner;
        this.view = view;
        this.eventDispatcher = eventDispatcher;
        this.name = name;
        new Rect();
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, and it is set before the id is read.
        view.setImportantForAutofill(1);
        AutofillId viewAutofillId = view.getAutofillId();
        // A view without an autofill id cannot be reported to AutofillManager, so construction
        // throws instead of storing null.
        if(viewAutofillId == null) {
            throw Codec.missingValue("Required value was null.");
        }
        this.autofillId = viewAutofillId;
        this.boundingBox = new NodeTree();
    }

    @Override
    public final void onSemanticsChanged(SemanticsSnapshot oldSemanticsRoot, SemanticsUpdate newSemanticsRoot) {
        // The exit for the previous focusable node is sent synchronously, before any entry is
        // scheduled for the new node.
        if(oldSemanticsRoot != null) {
            SemanticsNode oldNode = SemanticsUtils.findNode(oldSemanticsRoot);
            if(oldNode != null) {
                SemanticsConfig oldConfig = oldNode.getConfig();
                if(oldConfig != null) {
                    SemanticsPropertySet oldProperties = oldConfig.properties;
                    // The delegate held by autofillContext is cast to AutofillManager, and the
                    // semantics node id is used as the virtual child id.
                    if(oldProperties.contains(SemanticsActions.SetFocus) || oldProperties.contains(SemanticsActions.ClearFocus)) {
                        ((AutofillManager)this.autofillContext.delegate).notifyViewExited(this.view, oldNode.id);
                    }
                }
            }
        }
        if(newSemanticsRoot != null) {
            SemanticsNode newNode = SemanticsUtils.findNode(newSemanticsRoot);
            if(newNode != null) {
                SemanticsConfig newConfig = newNode.getConfig();
                if(newConfig != null) {
                    SemanticsPropertySet newProperties = newConfig.properties;
                    if(!newProperties.contains(SemanticsActions.SetFocus) && !newProperties.contains(SemanticsActions.ClearFocus)) {
                        return;
                    }
                    // The enter notification is deferred to eventDispatcher.handler rather than
                    // sent inside this callback; NotifyEnteredRunnable receives this delegate and
                    // the node id.
                    this.eventDispatcher.handler.post(newNode.id, new NotifyEnteredRunnable(this, newNode.id));
                }
            }
        }
    }
}
