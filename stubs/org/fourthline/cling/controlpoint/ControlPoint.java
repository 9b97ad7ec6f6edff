// Stand-in for Cling's ControlPoint: sends searches for devices.
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void search();
}
