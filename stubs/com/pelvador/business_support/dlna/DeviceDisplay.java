// Stand-in for the live SDK's DLNA DeviceDisplay: a cast target in the device list, shown by its name.
package com.pelvador.business_support.dlna;

import org.fourthline.cling.model.meta.Device;

public class DeviceDisplay {
    private final Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceDisplay && ((DeviceDisplay) o).device.equals(device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        return device.getFriendlyName();
    }
}
