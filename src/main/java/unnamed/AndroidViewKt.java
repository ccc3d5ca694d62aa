/*
 * Hosts an Android View inside a Compose composition. AndroidView forwards to
 * AndroidViewWithCallbacks with NoOpUpdate as the release callback, remapping its change bits into
 * the callee's slot layout. AndroidViewWithCallbacks remembers a factory lambda keyed on the
 * context, factory, composition context, saveable registry, key hash and host view. It then emits
 * a node and pushes the local values and callbacks into it through setter objects. Both methods
 * give their restart scope a lambda that captures their arguments so the composer can run them
 * again. requireHolder reads the view holder off a UiNode and throws when it is absent.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class AndroidViewKt {

    /**
     * Passed by AndroidView as the onRelease argument of AndroidViewWithCallbacks.
     */
    public static final EmptyLayout NoOpUpdate = EmptyLayout.INSTANCE;

    /**
     * Runs with the given update callback and the no-op release callback.
     */
    public static final void AndroidView(Function1 factory, ConfigHolder modifier, Function1 update, Composer composer, int changed) {
        Function1 function13;

        ComposerImpl composerImpl = (ComposerImpl)composer;
        composerImpl.startRestartGroup(-1783766393);

        // Each parameter owns a 3-bit slot: factory uses mask 6, modifier 0x30 and update 0x180. A
        // slot the caller left at zero is filled by asking the composer, setting 4, 32 or 256 when
        // changed and 2, 16 or 128 when unchanged.
        int dirty = changed;
        if((changed & 6) == 0) {
            dirty |= (composerImpl.changedInstance(factory) ? 4 : 2);
        }
        if((changed & 0x30) == 0) {
            dirty |= (composerImpl.changed(modifier) ? 32 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (composerImpl.changedInstance(update) ? 256 : 128);
        }
        int dirty1 = dirty;
        // The second argument is false only when bit 0 is clear and each slot carries its
        // unchanged bit, since 2 + 16 + 128 = 146; that lets the body be skipped.
        if(composerImpl.shouldExecute(dirty1 & 1, (dirty1 & 0x93) != 146)) {
            // Worked example: an update reported as changed sets 256 here, and shifting left by 3
            // turns it into 2048, the bit AndroidViewWithCallbacks would itself set for a changed
            // update.
            EmptyLayout noOp = NoOpUpdate;

            // update is kept in function13 on both branches so the restart lambda captures it.
            function13 = update;
            // The bits are rearranged into the callee's slot layout: factory and modifier stay,
            // the update slot takes shifted bits, and the release slot becomes static.
            AndroidViewWithCallbacks(factory, modifier, update, noOp,         composerImpl, dirty1 & 0x70 | dirty1 & 14 | dirty1 << 3 & 0x1C00 | 0x6000);
        }
        else {
            function13 = update;
            // Skipping moves the composer past this group's contents so the slot table stays
            // aligned.
            composerImpl.skipToGroupEnd();
        }

        // When a restart scope is returned, it gets a lambda that repeats the call with the
        // original arguments and the caller's changed bits.
        RestartScope restartScope = composerImpl.endRestartGroup();
        if(restartScope != null) {
            restartScope.block = new RecomposeLambda(factory, modifier, function13, changed);
        }
    }

    /**
     * Emits the view-hosting node and feeds it the modifier, locals and callbacks. Slots here are
     * factory 0xE, modifier 0x70, update 0xC00 and onRelease 0x6000.
     */
    public static final void AndroidViewWithCallbacks(Function1 factory, ConfigHolder modifier, Function1 update, Function1 onRelease, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-180024211);
        int changed1 = (changed & 6) == 0 ? changed | (composerImpl.changedInstance(factory) ? 4 : 2) : changed;
        // Or-ing 384 puts bits 128 and 256 into the 0x380 slot, which no parameter fills, so the
        // unchanged bit 128 required by the skip test is present.
        int changed3 = changed1 | 384;

        if ((changed & 48) == 0) {
            changed3 = composerImpl.changed(modifier) ? changed3 | 32 : changed3 | 16;
        }

        if ((changed & 3072) == 0) {
            changed3 = composerImpl.changedInstance(update) ? changed3 | 2048 : changed3 | 1024;
        }

        if ((changed & 24576) == 0) {
            changed3 = composerImpl.changedInstance(onRelease) ? changed3 | 16384 : changed3 | 8192;
        }

        // 9362 is 2 + 16 + 128 + 1024 + 8192, each slot's unchanged bit; if every bit is there and
        // bit 0 is clear, the body can be skipped.
        if (composerImpl.shouldExecute(changed3 & 1, (changed3 & 9363) != 9362)) {
            // The hash is folded to an int and later handed to the node through
            // SET_COMPOUND_KEY_HASH.
            int compoundKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            // The four elements are chained after the caller's modifier before the chain is
            // materialized against this composer.
            ConfigHolder materialized = BaseState.materializeModifier(composerImpl, modifier.then(GroupElement.INSTANCE).then(TargetElement.INSTANCE).then(PropertiesElement.INSTANCE).then(InteropElement.INSTANCE));

            Density density = (Density) composerImpl.consume(CompositionLocals.LocalDensity);
            LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(CompositionLocals.LocalLayoutDirection);
            LocalMap localMap = composerImpl.currentCompositionLocalMap();
            LifecycleHolder lifecycleHolder = (LifecycleHolder) composerImpl.consume(LifecycleLocals.LocalLifecycleOwner);
            SavedStateOwner savedStateOwner = (SavedStateOwner) composerImpl.consume(SavedStateRegistryOwnerHolder.SavedStateRegistryOwnerLocal);
            composerImpl.startReplaceGroup(1314774735);
            // This hash is read after the replace group opens. It is one of the keys that
            // invalidate the factory lambda and is also passed into it.
            int factoryKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            Context context = (Context) composerImpl.consume(AndroidLocals.LocalContext);

            androidx.compose.runtime.a compositionContext = AppComponents.rememberCompositionContext(composerImpl);

            int factoryBits = changed3 & 0xe;
            SaveableRegistry saveableRegistry = (SaveableRegistry) composerImpl.consume(SharedConfig.defaultPool);
            View view = (View) composerImpl.consume(AndroidLocals.LocalView);

            // Evaluated in this order on purpose: each check takes a slot in the composer
            boolean invalid = composerImpl.changedInstance(context);
            // The composer is asked about factory only when its slot's low bits are zero
            // (unknown). Worked example: factoryBits 4 gives 4 ^ 6 = 2, which is not above 4, so
            // nothing is read and (4 & 6) == 4 marks the key invalid. With 2, neither test holds
            // and factory counts as unchanged.
            invalid |= ((factoryBits & 0xe ^ 6) > 4 && composerImpl.changed(factory)) || (factoryBits & 6) == 4;
            invalid |= composerImpl.changedInstance(compositionContext);
            invalid |= composerImpl.changedInstance(saveableRegistry);
            invalid |= composerImpl.changedInt(factoryKeyHash);

            boolean invalidOrViewChanged = invalid | composerImpl.changedInstance(view);

            Object remembered = composerImpl.rememberedValue();

            // A changed key or an empty slot on first composition builds a new factory lambda;
            // otherwise the remembered one is reused.
            if (invalidOrViewChanged || remembered == RememberSentinel.EMPTY) {
                ViewFactoryLambda factoryLambda = new ViewFactoryLambda(context, factory, compositionContext, saveableRegistry, factoryKeyHash, view);
                composerImpl.updateRememberedValue(factoryLambda);
                remembered = factoryLambda;
            }

            Function0 function0 = (Function0) remembered;

            // The node group opened here is closed by end(true) below.
            composerImpl.startGroup(125, null, 1, null);
            composerImpl.nodeExpected = true;

            // While inserting, the node is created by calling the remembered factory lambda; on
            // recomposition the existing node is reused.
            if(composerImpl.inserting) {
                composerImpl.createNode(function0);
            }
            else {
                composerImpl.useNode();
            }

            ConstantsHolder.defaultValue.getClass();
            AbstractDelegate.setProperty(composerImpl, localMap, NodeSetters.SET_LOCAL_MAP);
            AbstractDelegate.setProperty(composerImpl, materialized, ViewSetters.SET_MODIFIER);
            AbstractDelegate.setProperty(composerImpl, density, ViewSetters.SET_DENSITY);
            AbstractDelegate.setProperty(composerImpl, lifecycleHolder, ViewSetters.SET_LIFECYCLE_OWNER);
            AbstractDelegate.setProperty(composerImpl, savedStateOwner, ViewSetters.SET_SAVED_STATE_OWNER);
            AbstractDelegate.setProperty(composerImpl, layoutDirection, ViewSetters.SET_LAYOUT_DIRECTION);
            AbstractDelegate.setProperty(composerImpl, compoundKeyHash, NodeSetters.SET_COMPOUND_KEY_HASH);
            // The release and update callbacks are the last values handed to the node.
            AbstractDelegate.setProperty(composerImpl, onRelease, ViewSetters.SET_RELEASE);
            AbstractDelegate.setProperty(composerImpl, update, ViewSetters.SET_UPDATE);

            composerImpl.end(true);
            // Closes the replace group opened before the context lookups.
            composerImpl.end(false);
        }
        else {
            composerImpl.skipToGroupEnd();
        }

        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ComposableRestarter(factory, modifier, update, onRelease, changed, 1);
        }
    }

    /**
     * Returns the holder only when the node has one; otherwise it throws the exception built by
     * Codec.illegalState.
     */
    public static final ViewFactoryHolder requireHolder(UiNode node) {
        ViewFactoryHolder viewFactoryHolder = node.viewFactoryHolder;
        if(viewFactoryHolder == null) {
            throw Codec.illegalState("Required value was null.");
        }
        return viewFactoryHolder;
    }
}
