/*
 * Kotlin two-argument function carrying four values fixed at construction. invoke passes them to
 * ContentRenderer.render with its first argument cast to my and the flags from
 * BaseUtils.updateFlags(3073), then returns Unit. The second argument must be an Integer or the
 * cast throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForwardingInvoker implements Function2 {

    public final OwnerModel owner;
    public final TextShapes request;
    public final SessionState session;
    public final ContentCallback callback;

    public ForwardingInvoker(OwnerModel owner, TextShapes textShapes, SessionState window, ContentCallback callback, int i) {
        this.owner = owner;
        this.request = textShapes;
        this.session = window;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object x) {
        ((Integer)x).intValue();
        int i = BaseUtils.updateFlags(3073);
        ContentRenderer.render(this.owner, this.request, this.session, this.callback, (my)o, i);

        return Unit.INSTANCE;
    }
}
