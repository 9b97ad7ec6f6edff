/*
 * Keeps two lists for a list screen: the full query result and the part now on display. Both start
 * empty, and each setter replaces the list object itself rather than its contents.
 */
package com.obvetor.reedlgsapp.module.user.abase;

import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表形似展示的全体数据集
 */
public  abstract class  BaseSelectFragment<T>  extends BaseFragment {
    //查询的全部结果
    private List<T> mAllList = new ArrayList<>();
    //当前展示的结果
    private List<T> mItemList = new ArrayList<>();

    public List<T> getAllList() {
        return mAllList;
    }

    public void setAllList(List<T> allList) {
        this.mAllList = allList;
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public void setItemList(List<T> ItemList) {
        this.mItemList = ItemList;
    }


}
