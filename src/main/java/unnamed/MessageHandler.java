/*
 * Handles callbacks for a subscribed owner in one of two ways chosen by kind. The distributed flag
 * records whether a result has already been handed on. Kind 0 checks a JSON payload for the
 * owner's key; any other kind forwards a string pair from an array payload to an event listener.
 */
package unnamed;

import org.json.JSONObject;

public final class MessageHandler extends Subscription {
    /**
     * Fixed at construction: 0 selects the JSON branch, and any other value selects the array
     * branch.
     */
    public final int kind;
    public boolean distributed;

    public MessageHandler(Object obj, ControllerHost controllerHost, int i) {
        super(obj, controllerHost);
        this.kind = i;
    }

    @Override // unnamed.Subscription
    public final void onCallback(Object obj, int i, int i2, int i3) {
        int i4 = this.kind;
        Object obj2 = this.owner;
        switch (i4) {
            case 0:
                if (obj != null) {
                    Logger2.logInfo("AmapCloudWrapper", ViewUtilsKt.buildIntString(i, "what: ", " mDistributed:").append(this.distributed).toString());
                    JSONObject jSONObject = (JSONObject) obj;
                    KeyedJsonCallback callback = (KeyedJsonCallback) obj2;
                    // Because && binds tighter than ||, code 1 always passes, while code 2 passes
                    // only before the first delivery. An empty key skips both codes.
                    if ((i == 1 || i == 2 && !this.distributed) && !StringUtils.isEmpty(callback.key)) {
                        this.distributed = true;
                        if (jSONObject.has(callback.key)) {
                            callback.onKeyPresent();
                        } else {
                            callback.onKeyMissing();
                        }
                    }
                }
                return;
            default:
                // Only code 100 with a non-null payload is handled here.
                if (obj == null || i != 100) {
                    return;
                }
                try {
                    Object[] objArr = (Object[]) obj;
                    // The payload needs three elements: two non-empty strings and a Boolean, where
                    // null counts as false. A null or empty string ends handling silently.
                    if (objArr.length < 3) {
                        Logger2.logWarn("Ephemeris", "objs size:" + objArr.length);
                        return;
                    }
                    Object obj3 = objArr[0];
                    String str2 = obj3 == null ? "" : (String) obj3;
                    if (StringUtils.isEmpty(str2)) {
                        return;
                    }
                    Object obj4 = objArr[1];
                    String str3 = obj4 == null ? "" : (String) obj4;
                    if (StringUtils.isEmpty(str3)) {
                        return;
                    }
                    Object obj5 = objArr[2];
                    boolean booleanValue = obj5 == null ? false : ((Boolean) obj5).booleanValue();
                    EventListener listener = (EventListener) obj2;
                    // The listener fires when the payload's flag is true or an earlier delivery
                    // set distributed, and firing clears the flag again. A cast failure or any
                    // other exception is swallowed by the catch below.
                    if (listener != null && (booleanValue || this.distributed)) {
                        listener.onEvent(str2, str3);
                        this.distributed = false;
                    }
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
