// Stand-in for Cling's UDAServiceId (not served by the registry): a service id in the upnp-org namespace.
package org.fourthline.cling.model.types;

public class UDAServiceId extends ServiceId {
    public UDAServiceId(String id) {
        super("upnp-org", id);
    }
}
