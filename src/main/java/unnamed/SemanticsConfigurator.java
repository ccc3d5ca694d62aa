/*
 * Fills in a semantics builder with sheet actions. Nothing is added when `enabled` is false.
 * Otherwise a `Dismiss` action labelled `expandLabel` runs `onClick`. When the sheet is partially
 * expanded, an `Expand` action labelled `partialExpandLabel` is added; otherwise a `PartialExpand`
 * action labelled `collapseLabel` is added, but only if that state exists among the anchors.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SemanticsConfigurator implements Function1 {
    public final boolean enabled;
    public final SheetStateHolder sheetState;
    public final String expandLabel;
    public final String partialExpandLabel;
    public final String collapseLabel;
    public final Function0 onClick;
    public final CoroutineContextProvider scope;

    public SemanticsConfigurator(boolean enabled, SheetStateHolder sheetState, String expandLabel, String partialExpandLabel, String collapseLabel, Function0 onClick, CoroutineContextProvider scope) {
        this.enabled = enabled;
        this.sheetState = sheetState;
        this.expandLabel = expandLabel;
        this.partialExpandLabel = partialExpandLabel;
        this.collapseLabel = collapseLabel;
        this.onClick = onClick;
        this.scope = scope;
    }


    @Override
    public final Object invoke(Object obj) {
        SemanticsBuilder $this$semantics = (SemanticsBuilder) obj;
        SheetStateHolder sheetState = this.sheetState;
        SheetStateStore store = sheetState.store;
        CoroutineContextProvider scope = this.scope;

        if (this.enabled) {
            $this$semantics.set(SemanticsActions.Dismiss, new SemanticsAction(this.expandLabel, new DeferredAction(this.onClick, 2)));

            ParcelableSnapshotMutableState valueState = (ParcelableSnapshotMutableState) store.valueState;
            // The current sheet value is read through snapshot state, so this check reflects the
            // value at the moment the semantics are built.
            if (((SheetValue) valueState.getValue()) == SheetValue.PartiallyExpanded) {

                $this$semantics.set(SemanticsActions.Expand, new SemanticsAction(this.partialExpandLabel, new ExpandAction(sheetState, scope, sheetState, 7)));
            } else if (store.getAnchors().anchors.containsKey(SheetValue.PartiallyExpanded)) {

                $this$semantics.set(SemanticsActions.PartialExpand, new SemanticsAction(this.collapseLabel, new PartialExpandAction(7, sheetState, scope)));
            }
        }
        return Unit.INSTANCE;
    }
}
