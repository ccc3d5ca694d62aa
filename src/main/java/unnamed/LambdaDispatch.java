/*
 * Implements a two-argument function whose behaviour is picked by kind, with shared instances for
 * kinds 0, 1 and 2. Any kind other than 0 or 1 runs the same branch as 2. Callers must pass the
 * argument types each branch casts to, or a ClassCastException follows.
 */
package unnamed;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatch implements Function2 {
    public static final LambdaDispatch restartable = new LambdaDispatch(0);
    public static final LambdaDispatch factory = new LambdaDispatch(1);
    public static final LambdaDispatch lookup = new LambdaDispatch(2);
    public final int kind;

    public LambdaDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                Composer composer = (Composer)arg1;
                int changed = ((Number)arg2).intValue();
                // Passes bit 0 of changed, and whether its low two bits differ from 2, to O. R is
                // called only when O returns false. For example, changed 2 gives O(0, false) and
                // changed 3 gives O(1, true).
                if(!((ComposerImpl)composer).O(changed & 1, (changed & 3) != 2)) {
                    ((ComposerImpl)composer).R();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)arg1;
                ((Number)arg2).intValue();
                ((ComposerImpl)composer).W(-511854661);
                float baseValue = LayoutDefaults.baseValue;
                WeakHashMap viewMap = InsetsRegistry.viewMap;
                InsetsSource insets = InsetsLookup.current((ComposerImpl)composer).insets;
                Object padding = new InsetsPadding(insets);
                ((ComposerImpl)composer).q(false);
                return padding;
            }
            default: {
                SerializerContext context = (SerializerContext)arg1;
                long value = ((DurationValue)arg2).value;
                // A DurationValue of exactly 16 yields Boolean.FALSE; any other value goes through
                // CompositionLocals.toInt.
                if(value == 16L) {
                    return Boolean.FALSE;
                }

                return CompositionLocals.toInt(value);
            }
        }
    }
}
