/*
 * Keeps checkbox-style selection for a RecyclerView adapter: subclasses fill itemList, and
 * selectedList holds the chosen items. The toggling methods update selectedList, refresh rows and
 * tell the OnDAOListener when the all-selected state changes.
 */
package com.obvetor.reslib.common;

import android.support.v7.widget.RecyclerView;

import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectedAdapter<O, T extends RecyclerView.ViewHolder> extends ClickAdapter<T> {

    public List<O> itemList = new ArrayList<>();
    public List<O> selectedList = new ArrayList<>();


    public boolean isCheck(O mo) {
        if (selectedList.contains(mo))
            return true;
        return false;
    }

    /**
     * Compares sizes only, so an empty adapter counts as all selected (0 == 0); selectedList must
     * hold distinct items from itemList for the answer to mean anything.
     */
    public boolean isCheckAll() {
        return itemList.size() == selectedList.size();
    }

    /**
     * Toggles: when every item is selected it clears the selection, otherwise it selects all.
     */
    public void checkAllOrNull() {
        checkAllOrNull(!isCheckAll());
    }

    /**
     * The listener is told every time, even when the state did not change.
     */
    public void checkAllOrNull(boolean isCheck) {
        if (isCheck) {
            selectedList.clear();
            selectedList.addAll(itemList);
        } else {
            selectedList.clear();
        }
        onCheckStatusChange(isCheck);
        notifyDataSetChanged();
    }

    /**
     * A position of 0 or below refreshes the whole list instead of one row. The state is read
     * before and after so the listener fires only on a flip: with 2 items and 1 selected, checking
     * the other moves isCheckAll from false to true and sends true.
     */
    public void checkItem(O mo, int postion) {
        boolean isCheckAll = isCheckAll();
        if (selectedList.contains(mo)) {
            selectedList.remove(mo);
        } else {
            selectedList.add(mo);
        }
        if (postion > 0) {
            notifyItemChanged(postion);
        } else {
            notifyDataSetChanged();
        }

        boolean isCheckAll2 = isCheckAll();
        if (isCheckAll != isCheckAll2)
            onCheckStatusChange(isCheckAll2);
    }

    protected void onCheckStatusChange(boolean check) {
        if (onDAOListener != null) {
            onDAOListener.isCheckAll(check);
        }
    }

    /**
     * Returns the live list, so changes made by the caller act on the adapter directly.
     */
    public List<O> getSelectedList() {
        return selectedList;
    }

    /**
     * Copies into the existing list, and null just clears it; there is no refresh or listener
     * call, so the caller must notify.
     */
    public void setSelectedList(List<O> selectList) {
        selectedList.clear();
        if (selectList != null)
            selectedList.addAll(selectList);
    }

    private OnDAOListener onDAOListener;

    public void setOnDAOListener(OnDAOListener onDAOListener) {
        this.onDAOListener = onDAOListener;
    }

    public interface OnDAOListener {
        void isCheckAll(boolean isCheck);
    }
}
