// Stand-in for Cling's RemoteDeviceIdentity (not served by the registry): only the members the app calls.
package org.fourthline.cling.model.meta;

import java.net.InetAddress;

public class RemoteDeviceIdentity extends DeviceIdentity {
    private final InetAddress discoveredOnLocalAddress;

    public RemoteDeviceIdentity(InetAddress discoveredOnLocalAddress) {
        this.discoveredOnLocalAddress = discoveredOnLocalAddress;
    }

    public InetAddress getDiscoveredOnLocalAddress() {
        return discoveredOnLocalAddress;
    }
}
