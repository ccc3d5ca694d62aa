/*
 * Ties an Action to EffectObserver callbacks. create builds it by passing DefaultContext.value to
 * the factory, and release disposes it and clears the field. A release before create, or a second
 * release, does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComponentHolder implements EffectObserver {
    public Action controller;
    public final Function1 factory;

    public ComponentHolder(Function1 factory) {
        this.factory = factory;
    }

    @Override
    public final void create() {
        this.controller = (Action) factory.invoke(DefaultContext.value);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void release() {
        Action controller = this.controller;
        if (controller != null) {
            controller.dispose();
        }
        this.controller = null;
    }
}
