// Stand-in for Cling's ServiceId (not served by the registry): namespace and id, equal when both are equal.
package org.fourthline.cling.model.types;

public class ServiceId {
    private final String namespace;
    private final String id;

    /**
     * Nothing is checked here, while Cling throws on an ill-formed namespace or id.
     */
    public ServiceId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceId && namespace.equals(((ServiceId) o).namespace) && id.equals(((ServiceId) o).id);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":serviceId:" + id;
    }
}
