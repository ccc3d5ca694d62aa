/*
 * Single Function3 class that picks one of six callbacks by kind: an error callback, a
 * clickable-modifier builder, two forwarding calls into UI and location code, a mutex unlock and a
 * semaphore release. A constructor stores kind and one captured argument. invoke casts argument
 * and its three parameters to whatever types that branch expects, so a mismatched kind and
 * argument fail with ClassCastException.
 */
package unnamed;

import com.dravevel.inject.LocationInject;
import com.dravevel.view.CommonView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ComposeLambda implements Function3 {

    /**
     * 0 error callback, 1 clickable modifier, 2 share menu, 3 file reply cancel, 4 mutex unlock,
     * any other value semaphore release.
     */
    public final int kind;

    public final Object argument;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                ((ErrorCallback) argument).invoke((Throwable) obj);
                return Unit.INSTANCE;
            case 1: {
                Function0 onClick = (Function0) argument;
                Composer composerHandle = (Composer) obj2;
                GroupComposer composer = (GroupComposer) composerHandle;
                // Opens the outer group that the final endGroup closes; the inner group opened in
                // either branch below is closed by the first endGroup.
                composer.startReplaceGroup(-756081143);
                IndicationNode indication = (IndicationNode) composer.consume(IndicationLocals.LOCAL);
                MutableInteractions interactionSource = null;
                // With an indication already present, no interaction source is made and clickable
                // receives null for it.
                if (indication != null) {
                    composer.startReplaceGroup(-1604682242);
                } else {
                    composer.startReplaceGroup(-1604549624);
                    Object remembered = composer.rememberedValue();
                    // The EMPTY sentinel means nothing is stored yet, so a new instance is created
                    // and stored for later calls to reuse.
                    if (remembered == ComposerConstants.EMPTY) {
                        remembered = new MutableInteractions();
                        composer.updateRememberedValue(remembered);
                    }
                    interactionSource = (MutableInteractions) remembered;
                }
                composer.endGroup(false);
                UiModifier modifier = ClickableModifiers.clickable(ModifierRoot.INSTANCE, interactionSource, indication, true, null, onClick);
                composer.endGroup(false);
                return modifier;
            }
            case 2:
                return CommonView.composeShareMenu$lambda$0((List) argument, (MenuScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return LocationInject.onFileReplyBasicCanceled2$lambda$1((Function1) argument, (String) obj, (String) obj2, (Throwable) obj3);
            case 4: {
                MutexLock lock = (MutexLock) argument;
                // The recorded owner is cleared before unlocking, and unlock itself is also given
                // null as the owner.
                MutexLock.OWNER_UPDATER.set(lock, null);
                lock.unlock(null);
                return Unit.INSTANCE;
            }
            default:
                ((PermitSemaphore) argument).release();
                return Unit.INSTANCE;
        }
    }

    public ComposeLambda(MutexLock lock, LockContext owner) {
        // Fixes kind to 4 so invoke takes the unlock branch with this lock.
        this.kind = 4;
        this.argument = lock;
    }

    /**
     * The argument must be of the type that the branch selected by kind casts it to.
     */
    public ComposeLambda(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }
}
