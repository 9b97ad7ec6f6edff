// Stand-in for Cling's RemoteDevice: a device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceType type, String friendlyName) {
        super(type, friendlyName);
    }
}
