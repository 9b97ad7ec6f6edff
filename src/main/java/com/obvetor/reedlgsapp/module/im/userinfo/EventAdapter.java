/*
 * Fills grid cells with event strings, shown exactly as given, with no language lookup. It uses
 * the same TextView-rooted cell layout as CategoryAdapter and reuses recycled cells.
 */
package com.obvetor.reedlgsapp.module.im.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

import java.util.List;

/**
 * 我的活动
 */
public class EventAdapter extends ArrayAdapter<String> {
    private int resource;

    public EventAdapter(Context context, List<String> events) {
        this(context, R.layout.item_gridview_text_block, events);
    }

    private EventAdapter(Context context, int resource, List<String> events) {
        super(context, resource, events);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String event = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
        }
        ((TextView) convertView).setText(event);
        return convertView;
    }
}
