/*
 * Contract MenusLayout calls for CUSTOM rows: extra view-type count, per-position type, and row
 * view.
 */
package com.obvetor.reslib.common.widget.menu;

import android.view.View;
import android.view.ViewGroup;

/**
 * 为自定义类型的菜单项提供视图
 */
public interface TypeAdapter {

    public int getViewTypeCount();

    public int getItemViewType(int position);

    public View getView(int position, View convertView, ViewGroup parent);
}
