/*
 * Fits ListView's BaseAdapter to a holder pattern. Subclasses supply getItemCount,
 * onCreateViewHolder and onBindViewHolder, and getView either creates a row or recycles one and
 * then binds it. The holder is stored as the row view's tag, so a recycled row brings its holder
 * back with it. startAnim is an empty hook that runs only on recycled rows.
 */
package com.obvetor.base.widget.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 继承BaseAdapter 封装ViewHodler, 方便使用
 * <p>
 * 原理: 使用范型+抽象类来减少继承的重写函数 优化ViewHolder的使用
 * </p>
 *
 * @param <T> ViewHolder的泛型
 */
public abstract class FBaseAdapter<T extends FBaseAdapter.FViewHolder> extends BaseAdapter {

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Items are never exposed through getItem, and every position reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T mHolder;
        View mConvertView;
        // A null convertView means there is no row to recycle. A new holder is built for this
        // position's view type and tagged onto its item view, which is what makes the later getTag
        // cast work.
        if (convertView == null) {
            mHolder = onCreateViewHolder(parent, getItemViewType(position));
            mConvertView = mHolder.getItemView();
            mConvertView.setTag(mHolder);
        } else {
            // This unchecked cast holds because every view passed back here was tagged with a T by
            // this getView.
            mHolder = (T) convertView.getTag();
            mConvertView = convertView;
            // Only recycled rows reach startAnim, so the rows created for the first screen are
            // never animated.
            startAnim(position, mConvertView, parent);
        }
        // Binding runs on both paths, so onBindViewHolder must set every piece of view state
        // rather than rely on a fresh holder.
        onBindViewHolder(mHolder, position);
        return mConvertView;
    }

    /**
     * 创建自定义ViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return FViewHolder
     */
    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 设置View的效果
     *
     * @param holder   T
     * @param position position
     */
    public abstract void onBindViewHolder(T holder, int position);

    /**
     * ListView item的个数
     *
     * @return int
     */
    public abstract int getItemCount();

    /**
     * 设置动画
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     */
    public void startAnim(int position, View convertView, ViewGroup parent) {

    }

    /**
     * 自定义ViewHolder类 所有自定义ViewHolder的父类
     */
    public static class FViewHolder {

        //ItemView
        public View itemView;

        public FViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * 获取ItemView
         *
         * @return 返回xml视图
         */
        public View getItemView() {
            return itemView;
        }
    }
}
