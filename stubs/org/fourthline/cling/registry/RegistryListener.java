// Stand-in for Cling's RegistryListener: told of devices the registry gains or loses.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Cling's RegistryListener also has remoteDeviceUpdated, beforeShutdown and afterShutdown, which
 * this stub lacks.
 */
public interface RegistryListener {
    void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device);
    void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex);
    void remoteDeviceAdded(Registry registry, RemoteDevice device);
    void remoteDeviceRemoved(Registry registry, RemoteDevice device);
    void localDeviceAdded(Registry registry, LocalDevice device);
    void localDeviceRemoved(Registry registry, LocalDevice device);
}
