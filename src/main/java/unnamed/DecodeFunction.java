/*
 * A single Function1 whose behaviour is chosen by kind. Kind 0 runs a response's content through
 * each decoder in list order, with each output feeding the next. Any other kind passes the list
 * and the string argument to TextStreamsKt.a.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;

public final class DecodeFunction implements Function1 {
    public final int kind;
    public final ArrayList decoders;

    public DecodeFunction(int i, ArrayList transforms) {
        kind = i;
        decoders = transforms;
    }

    @Override
    public final Object invoke(Object value) {
        ResponseContent element;
        int kind = this.kind;
        ArrayList decoders = this.decoders;
        switch (kind) {
            case 0:
                ResponseCall request = (ResponseCall) value;
                element = request.content();
                // For decoders [A, B] the result is B(A(content)), and an empty list returns the
                // content unchanged. The trace message is built only when the logger has trace
                // enabled.
                Iterator it = decoders.iterator();
                while (it.hasNext()) {
                    ContentTransformer transformer = (ContentDecoder) it.next();
                    Logger3 logger2 = ContentDecoding.LOGGER;
                    if (FileUtils.isTraceEnabled(logger2)) {
                        String str = "Decoding response with " + transformer + " for " + request.call().request().getUrl();
                        logger2.trace(str);
                    }
                    element = transformer.transform(element, request.getCoroutineContext());
                }
                return element;
            default:
                return TextStreamsKt.a(decoders, (String) value);
        }
    }
}
