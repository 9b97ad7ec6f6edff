// Stand-in for Cling's DeviceType: a UPnP device type (namespace, type, version).
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String namespace, type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() { return namespace; }
    public String getType() { return type; }
    public int getVersion() { return version; }

    /** Same namespace and type, at least the asked version. */
    public boolean implementsVersion(DeviceType that) {
        // A null argument throws here, where Cling returns false.
        return namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
