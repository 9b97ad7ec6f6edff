/*
 * Default TypeAdapter for MenusLayout: it adds no view types, returns type 0 for every position
 * and returns no view.
 */
package com.obvetor.reslib.common.widget.menu;

import android.view.View;
import android.view.ViewGroup;

public class BaseTypeAdapter implements TypeAdapter{
    public int getViewTypeCount() {
        return 0;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
