// Stand-in for the live UI module's DevicePopu: a plain popup window listing the DLNA renderers found, by name.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvador.business_support.dlna.DeviceDisplay;

import org.fourthline.cling.model.meta.Device;

public class DevicePopu {
    private final PopupWindow window;
    private final ArrayAdapter<DeviceDisplay> adapter;
    private final ListView list;
    private Object dmcControl;

    public DevicePopu(Context context) {
        window = new PopupWindow(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list = new ListView(context);
        list.setAdapter(adapter);
        window.setContentView(list);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void deviceAdded(Device device) {
        DeviceDisplay display = new DeviceDisplay(device);
        int position = adapter.getPosition(display);
        if (position >= 0) {
            adapter.remove(display);
            adapter.insert(display, position);
        } else {
            adapter.add(display);
        }
    }

    public void deviceRemoved(Device device) {
        adapter.remove(new DeviceDisplay(device));
    }

    public void clear() {
        adapter.clear();
    }

    /** Keeps the casting control the presenter returns for the chosen device. */
    public void setDmcControl(Object dmcControl) {
        this.dmcControl = dmcControl;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
