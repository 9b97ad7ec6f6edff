// Stand-in for the live UI module's DevicePopu: a plain popup listing the DLNA renderers found, by name.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvador.business_support.dlna.DeviceDisplay;

import org.fourthline.cling.model.meta.Device;

public class DevicePopu extends PopupWindow {
    private final ArrayAdapter<DeviceDisplay> adapter;
    private final ListView list;
    private Object dmcControl;

    public DevicePopu(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list = new ListView(context);
        list.setAdapter(adapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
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
}
