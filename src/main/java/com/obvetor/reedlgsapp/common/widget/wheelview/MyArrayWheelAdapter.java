/*
 * Wheel text adapter over an array: the count is the array length, and each item's text is the
 * element itself when it is a CharSequence, otherwise its toString().
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.content.Context;

public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T items[];

    /**
     * 从数组构造数据源
     * @param context
     * @param items
     */
    public MyArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes, such as -1 or length, yield null text.
		if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
	}

	@Override
	public int getItemsCount() {
        return items.length;
    }
}
