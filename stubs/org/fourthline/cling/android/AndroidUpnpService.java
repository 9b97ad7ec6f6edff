// Stand-in for Cling's AndroidUpnpService: what a bound AndroidUpnpServiceImpl hands to its client.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();
    ControlPoint getControlPoint();
}
