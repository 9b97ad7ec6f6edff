// Stand-in for Cling's DefaultRegistryListener: a RegistryListener with empty callbacks.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

public class DefaultRegistryListener implements RegistryListener {
    @Override public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) { }
    @Override public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) { }
    /**
     * Empty here, while Cling's version passes the device on to its deviceAdded hook.
     */
    @Override public void remoteDeviceAdded(Registry registry, RemoteDevice device) { }
    @Override public void remoteDeviceRemoved(Registry registry, RemoteDevice device) { }
    @Override public void localDeviceAdded(Registry registry, LocalDevice device) { }
    @Override public void localDeviceRemoved(Registry registry, LocalDevice device) { }
}
