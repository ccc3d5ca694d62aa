/*
 * Supplies a value for a ChannelOwner on demand: type 0 returns the owner's value, and any other
 * type looks up the current focus node for the owner's host.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerSupplier implements Function0 {

    public final int type;

    public final ChannelOwner owner;

    public OwnerSupplier(final ChannelOwner owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        final int type = this.type;
        final ChannelOwner receiver = owner;
        switch (type) {
            case 0:
                return receiver.value;
            default: {
                final HostNode host = receiver.host;
                // The host must be both an AttachableNode and a FocusHost; otherwise the casts
                // fail. A detached host, or one whose focus state is inactive, yields null.
                final boolean attached = ((AttachableNode) host).node.attached;
                FocusTarget focusNode = null;
                if (attached) {
                    final FocusState focusState = ((FocusHost) host).getFocusState();
                    if (focusState.isActive()) {
                        if (focusState.isCaptured()) {
                            // A captured focus searches with a null rect. Otherwise the search
                            // goes through the active host reported by the focus owner, using this
                            // host's rect, and gives null when there is no active host.
                            focusNode = ((FocusHost) host).findFocusNode(null);
                        } else {
                            final FocusHost hit = ((FocusManager) OwnerUtils.getOwner(host).getFocusOwner()).getActiveHost();

                            if (hit != null) {
                                focusNode = hit.findFocusNode(OwnerUtils.getRect(host));
                            }
                        }
                    }
                }

                return focusNode;
            }
        }
    }
}
