/*
 * Defines what a wheel widget needs from its data: an item count, a view per index, a view for
 * empty slots, and observers for data changes.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);

    View getEmptyItem(View cachedView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
