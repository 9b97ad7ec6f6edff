// Stand-in for Cling's Registry: the devices known so far, and listeners told of changes.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;

import java.util.Collection;

public interface Registry {
    void addListener(RegistryListener listener);
    void removeListener(RegistryListener listener);
    Collection<Device> getDevices();
    Collection<Device> getDevices(DeviceType type);
    /** A device that answered a search (or announced itself) on the network; the listeners are told. */
    void addDevice(RemoteDevice device);
}
