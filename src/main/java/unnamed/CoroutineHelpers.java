/*
 * Composition helpers that keep objects in the composer's remembered slots and reach its coroutine
 * context. The remember functions follow one pattern: a new object replaces the remembered one
 * only when the key changed or the slot still holds ComposerKt.EMPTY, otherwise the stored object
 * is reused.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineHelpers {
    public static final DefaultHolder DEFAULT = new DefaultHolder();

    public static final void rememberUpdated(Object obj, Function1 function1, Composer $composer) {
        ComposerImpl pp = (ComposerImpl) $composer;
        boolean zChanged = pp.changed(obj);
        Object objRememberedValue = pp.rememberedValue();
        if (zChanged || objRememberedValue == ComposerKt.EMPTY) {
            objRememberedValue = new ComponentHolder(function1);
            pp.updateRememberedValue(objRememberedValue);
        }
        ComponentHolder holder = (ComponentHolder) objRememberedValue;
    }

    public static final void rememberCoroutineEffect(Composer $composer, Object obj, Function2 function2) {
        // The effect captures the composer's parent coroutine context at creation time.
        CoroutineContext coroutineContext = ((ComposerImpl) $composer).parentContext;
        ComposerImpl pp = (ComposerImpl) $composer;
        boolean zChanged = pp.changed(obj);
        Object objRememberedValue = pp.rememberedValue();
        if (zChanged || objRememberedValue == ComposerKt.EMPTY) {
            objRememberedValue = new CoroutineEffect(coroutineContext, function2);
            pp.updateRememberedValue(objRememberedValue);
        }
        CoroutineEffect effect = (CoroutineEffect) objRememberedValue;
    }

    public static final void launchInScope(Function0 function0, Composer $composer) {
        // Launches in the scope held by the root of the composer's slot table, after setting its
        // start mode to DEFAULT.
        CoroutineHost coroutineHost = ((ComposerImpl) $composer).slots.root.scope;
        coroutineHost.setStart(CoroutineStart.DEFAULT);
        FileUtils.launch(coroutineHost, 0, function0);
    }

    public static final DeferredScope rememberCoroutineScope(EmptyCoroutineContext emptyCoroutineContext, Composer $composer) {
        // A context containing a Job is not rejected by throwing: the call returns a scope whose
        // fresh job is already completed with the IllegalArgumentException.
        if (emptyCoroutineContext.get(JobKey.KEY) != null) {
            AbstractCompletable abstractCompletable = new ParentChainedJob(null);
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("CoroutineContext supplied to rememberCoroutineScope may not include a parent job");
            abstractCompletable.completeWith(new CompletionState(false, illegalArgumentException));
            return ScopeFactory.createScope(abstractCompletable);
        }
        // Otherwise the remembered scope combines the composer's parent context with the supplied
        // one.
        CoroutineContext coroutineContext = ((ComposerImpl) $composer).parentContext;
        return new RememberedScope(coroutineContext, emptyCoroutineContext);
    }
}
