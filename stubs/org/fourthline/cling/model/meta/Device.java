// Stand-in for Cling's Device (not served by the registry): only the members the app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceId;

import java.util.List;

public class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceDetails details;
    private final List<S> services;

    public Device(DI identity, DeviceDetails details, List<S> services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public String getDisplayString() {
        return details.getFriendlyName();
    }

    public S findService(ServiceId serviceId) {
        for (S service : services) {
            if (service.getServiceId().equals(serviceId)) {
                return service;
            }
        }
        return null;
    }
}
