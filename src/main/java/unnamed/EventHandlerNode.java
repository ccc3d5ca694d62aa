/*
 * A modifier node whose semantics step passes the semantics builder to the function given at
 * construction, so that function decides what semantics are added.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EventHandlerNode extends ModifierNodeBase implements ViewEventHandler {
    public final Function1 handler;

    public EventHandlerNode(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void applySemantics(SemanticsBuilder semanticsBuilder) {
        this.handler.invoke(semanticsBuilder);
    }
}
