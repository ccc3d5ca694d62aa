/*
 * Function3 that builds a Modifier from a stored owner, enabled flag, shape and click callback,
 * using an InteractionState obtained through the composer's slot calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ScopedLambda implements Function3 {

    public final ComposeOwner owner;

    public final boolean enabled;

    public final Shape shape;

    public final Function0 onClick;

    public ScopedLambda(ComposeOwner owner, boolean enabled, Shape shape, Function0 onClick) {
        this.owner = owner;
        this.enabled = enabled;
        this.shape = shape;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(-1525724089);
        Object remembered = composerImpl.L();
        // When L() yields the SlotSentinel.EMPTY marker, a new InteractionState is created and
        // passed to e0; otherwise the existing value is reused.
        if (remembered == SlotSentinel.EMPTY) {
            remembered = new InteractionState();
            composerImpl.e0(remembered);
        }
        InteractionState interactionState = (InteractionState) remembered;
        LocalKey local = IndicationLocals.LOCAL;
        ComposeOwner composeOwner = this.owner;
        // A null owner gives EmptyModifier as the base; otherwise ConfigHolder, sharing the same
        // InteractionState as the ConfigSource chained after it with the enabled flag, shape and
        // onClick.
        Modifier modifier2 = composeOwner == null ? EmptyModifier.INSTANCE : new ConfigHolder(interactionState, composeOwner);
        Shape shape = this.shape;
        Function0 onClick = this.onClick;
        boolean z8 = this.enabled;
        Modifier result = modifier2.d(new ConfigSource(interactionState, null, false, z8, shape, onClick));
        composerImpl.q(false);
        return result;
    }
}
