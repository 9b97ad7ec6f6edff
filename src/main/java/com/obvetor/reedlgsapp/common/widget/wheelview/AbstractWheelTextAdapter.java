/*
 * Subclasses supply only the item count and getItemText. getItem builds or reuses a single-line
 * centred TextView for each row, and returns null for indexes outside the data.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows are centred TextViews showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    protected Context context;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called only for indexes already checked to lie in 0..getItemsCount()-1.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Returning null for rows past either end lets the wheel leave those slots empty.
        if (index < 0 || index >= getItemsCount()) return null;
        // A cached view is reused only when it is a TextView; anything else is replaced by a fresh
        // one.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : newTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        // 16sp scales with the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setSingleLine();
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
