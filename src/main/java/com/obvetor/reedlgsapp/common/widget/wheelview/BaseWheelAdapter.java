/*
 * Abstract wheel adapter backed by a List: it reports the list size as the item count and returns
 * list entries by index.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.content.Context;

import java.util.List;

/**
 * 滚轮适配器基类
 * @param <T>
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
    // 默认长度
    public static final int DEFAULT_LENGTH = -1;

    // 数据列表
    protected List<T> mList = null;

    public BaseWheelAdapter(Context context, List<T> list, int maxLength) {
        super(context);
        this.mList = list;
    }

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, -1);
    }

    // 获取某项数据
    public T getItemData(int index) {
        // Indexes outside 0..size-1, such as -1 or size, return null instead of throwing.
        if (index >= 0 && index < mList.size()) {
            return mList.get(index);
        }
        return null;
    }

    // 获取item数量
    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
