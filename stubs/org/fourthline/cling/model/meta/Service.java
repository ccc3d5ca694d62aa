// Stand-in for Cling's Service (not served by the registry): a service of a device, known by its id.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceId;

public class Service {
    private final ServiceId serviceId;

    public Service(ServiceId serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }
}
