// Stand-in for Cling's Device: a UPnP device with its type and name.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public abstract class Device {
    private final DeviceType type;
    private final String friendlyName;

    protected Device(DeviceType type, String friendlyName) {
        this.type = type;
        this.friendlyName = friendlyName;
    }

    public DeviceType getType() { return type; }
    public String getFriendlyName() { return friendlyName; }
}
