// Stand-in for Cling's LocalDevice: a device this process offers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device {
    public LocalDevice(DeviceType type, String friendlyName) {
        super(type, friendlyName);
    }
}
