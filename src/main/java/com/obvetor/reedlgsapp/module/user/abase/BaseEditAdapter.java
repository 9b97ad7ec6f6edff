/*
 * Base RecyclerView adapter for lists with an edit mode, in which tapping a row toggles its
 * selection instead of opening it. itemList holds the shown rows and drives the count and binding,
 * while allList is a second list that deletions also remove from. selectedList holds the checked
 * items, and the all-checked state is judged by comparing its size with itemList. Outside edit
 * mode a row tap goes to OnDAOListener.onItemClicked. Subclasses create the holders, and each row
 * layout needs a select_img view.
 */
package com.obvetor.reedlgsapp.module.user.abase;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEditAdapter<T> extends ClickAdapter<BaseEditAdapter.EditViewHolder> implements EditInterface<T> {


    /**
     * The constructor replaces both lists with the caller's own list objects, so removals here
     * also change the caller's lists.
     */
    protected List<T> allList = new ArrayList<>();
    protected List<T> itemList = new ArrayList<>();

    private boolean isEdit = false;
    /**
     * Membership checks and removals here use contains and remove, so items are matched through
     * equals.
     */
    protected List<T> selectedList = new ArrayList<T>();
    private OnDAOListener onDAOListener;

    public BaseEditAdapter(List<T> allList, List<T> itemList) {
        this.allList = allList;
        this.itemList = itemList;
    }


    public boolean isCheck(T edTyep) {
        if (selectedList.contains(edTyep))
            return true;
        else
            return false;
    }

    @Override
    public boolean isCheckAll() {
        // Compares sizes only: 3 rows with 3 selected gives true, and an empty list with nothing
        // selected also gives true.
        if (itemList.size() == selectedList.size())
            return true;
        else
            return false;
    }

    /**
     * Toggles the selection: if the sizes match it clears, otherwise it selects every row in
     * itemList.
     */
    public void checkAllOrNull() {
        checkAllOrNull(!isCheckAll());
    }

    public void checkAllOrNull(boolean checkAll) {
        if (checkAll) {
            selectedList.clear();
            selectedList.addAll(itemList);
        } else {
            selectedList.clear();
        }
        if (onDAOListener != null)
            onDAOListener.isCheckAll(isCheckAll());
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return itemList.get(position);
    }

    public void checkItem(T clubListInfo) {
        if (selectedList.contains(clubListInfo)) {
            selectedList.remove(clubListInfo);
        } else
            selectedList.add(clubListInfo);

        // The selection is changed at once, but the listener callback and redraw are posted to the
        // main looper and run on a later main-thread turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onDAOListener != null)
                    onDAOListener.isCheckAll(isCheckAll());
                notifyDataSetChanged();
            }
        });
    }

    public List<T> getSelectedList() {
        return selectedList;
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's reference;
     * passing null just clears it.
     */
    public void setSelectedList(List<T> selectedList) {
        this.selectedList.clear();
        if (selectedList != null)
            this.selectedList.addAll(selectedList);
    }

    @Override
    public void deleteItem(T clubListInfo) {
        allList.remove(clubListInfo);
        itemList.remove(clubListInfo);
        selectedList.remove(clubListInfo);

        notifyDataSetChanged();
    }

    @Override
    public void deleteSelectItem() {

        // Every selected item is removed from both data lists before the single redraw.
        allList.removeAll(getSelectedList());
        itemList.removeAll(getSelectedList());

        notifyDataSetChanged();
    }

    @Override
    public void changeState(boolean isEdit) {
        this.isEdit = isEdit;
        // Leaving edit mode clears the selection, so entering it again starts with nothing
        // checked.
        if (!isEdit) {
            selectedList.clear();
        }
        notifyDataSetChanged();

    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public abstract EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        // The item is read once and captured by the click listener, so a tap acts on the item
        // bound here rather than on a position looked up later.
        final T item = itemList.get(position);
        super.onBindViewHolder(holder, position);
        holder.isEdit(isEdit());
        holder.isSelect(isCheck(item));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseEditAdapter.this.isEdit()) {
                    checkItem(item);
                } else {
                    if (onDAOListener != null)
                        onDAOListener.onItemClicked(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * select_img is found once per holder; it is visible only in edit mode, and its selected state
     * mirrors whether the row is checked.
     */
    public static class EditViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView select_img;

        public EditViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            select_img = itemView.findViewById(R.id.select_img);
        }

        public void isEdit(boolean isEdit) {
            if (isEdit)
                select_img.setVisibility(View.VISIBLE);
            else
                select_img.setVisibility(View.GONE);
        }

        public void isSelect(boolean o) {
            select_img.setSelected(o);
        }
    }

    public interface OnDAOListener<T> {


        void onItemClicked(View v, T clubListInfo);

        void onDeleteItem(View v, T clubListInfo);

        /**
         * Called with the adapter's all-checked state after each selection change made through
         * checkItem or checkAllOrNull.
         */
        void isCheckAll(boolean isCheck);
    }

    public void setOnDAOListener(OnDAOListener onDAOListener) {
        this.onDAOListener = onDAOListener;
    }
}
