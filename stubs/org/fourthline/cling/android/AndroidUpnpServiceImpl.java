// Stand-in for Cling's AndroidUpnpServiceImpl: the UPnP service. DLNA renderers are devices on a network that
// is not here, so its registry starts empty and a search finds nothing; a device that answers is added to the registry
// (addDevice), whose listeners are told as the real one tells them.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidUpnpServiceImpl extends Service {

    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    private final Registry registry = new Registry() {
        @Override public void addListener(RegistryListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
        @Override public void removeListener(RegistryListener listener) { listeners.remove(listener); }
        @Override public Collection<Device> getDevices() { return new ArrayList<>(devices); }

        @Override
        public void addDevice(RemoteDevice device) {
            // A device added twice is listed twice and announced twice, while Cling's registry
            // updates a device it already knows instead.
            devices.add(device);
            for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
        }

        @Override
        public Collection<Device> getDevices(DeviceType type) {
            List<Device> found = new ArrayList<>();
            for (Device d : devices) if (d.getType().implementsVersion(type)) found.add(d);
            return found;
        }
    };

    private final ControlPoint controlPoint = new ControlPoint() {
        @Override
        public void search() {
            // No network to send the search on: no device answers.
        }
    };

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override public Registry getRegistry() { return registry; }
        @Override public ControlPoint getControlPoint() { return controlPoint; }
    }

    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        devices.clear();
        super.onDestroy();
    }
}
