/*
 * RecyclerView adapter for the categories of one event, with an extra "All" row in front. Row 0 is
 * the All row, and row n shows category n - 1. Selected categories live in a list taken from the
 * shared selectMap under the event code; an empty list is created and inserted when none exists,
 * so selections made here are visible to any other code that holds the same map. Each click first
 * tells the optional OnCategoryDAOListener, then changes the selection through the base adapter.
 * resetData switches the adapter to another event.
 */
package com.obvetor.reedlgsapp.module.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.BaseSelectedAdapter;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.db.IntentionCategory;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 分类的适配器
 */

public class PreferenceSettingCategoryAdapter extends BaseSelectedAdapter<IntentionCategory, PreferenceSettingCategoryAdapter.ViewHolder> {
    /**
     * Shared with the caller and keyed by event code; the list stored for the current event is the
     * same object used as selectedList.
     */
    private Map<String ,List<IntentionCategory>> selectMap;
    private Context context;
    private Event event;
    private OnCategoryDAOListener onCategoryDAOListener;

    private String evntCode;

    public PreferenceSettingCategoryAdapter(Context context, Event event,Map<String ,List<IntentionCategory>> selectMap){
        this.context = context;
        this.selectMap = selectMap;
        if(event != null){
            this.event = event;
            evntCode = event.getEventCode();
            itemList = event.getCategoryList();
            // Reuses the list already saved for this event so earlier selections show again. A new
            // list is put into the map itself, not a copy, so later edits land in the map too.
            selectedList = selectMap.get(evntCode);
            if(selectedList == null){
                selectedList = new ArrayList<>();
                selectMap.put(evntCode,selectedList);
            }
        }

    }
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            // View type 1 marks the All row; every other row uses the base type.
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reference_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(getItemViewType(position)==1){
            holder.tvCategoryName.setText(context.getResources().getString(R.string.all));
            holder.itemView.setSelected(isCheckAll());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCategoryDAOListener != null) {
                        // For the All row position - 1 is -1, and listeners receive that -1 in
                        // place of a category index.
                        onCategoryDAOListener.chageChecked(position - 1);
                    }
                    checkAllOrNull();
                    notifyDataSetChanged();
                }
            });
        }else {
            // Positions are shifted by one for the All row, e.g. row 3 shows itemList index 2.
            final IntentionCategory category = itemList.get(position - 1);
            holder.tvCategoryName.setText(LanguageHelper.showLanguageText(context, category.getName()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCategoryDAOListener != null) {
                        onCategoryDAOListener.chageChecked(position - 1);
                    }
                    checkItem(category, position);
                }
            });
            boolean isCheck = isCheck(category);
            holder.isCheck(isCheck);
        }
    }

    @Override
    protected void onCheckStatusChange(boolean isCheckAll) {
        super.onCheckStatusChange(isCheckAll);
        // Row 0 is the All row, so its selected look is refreshed whenever the base reports a
        // change in the all-checked state.
        notifyItemChanged(0); //全选按钮状态改变
    }

    @Override
    public int getItemCount() {
        // A null or empty category list gives no rows at all, not even All; three categories give
        // four rows.
        return itemList == null || itemList.size() == 0 ? 0 : itemList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName;
        ImageView ivSuperscript;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            ivSuperscript = itemView.findViewById(R.id.iv_superscript);
        }

        public void isCheck(boolean isCheck) {
            itemView.setSelected(isCheck);
            if(isCheck){
                ivSuperscript.setVisibility(View.VISIBLE);
            }else{
                ivSuperscript.setVisibility(View.GONE);
            }
        }
    }

//--------------------供外部操作------------------------
    public void resetData( Event event){
        // A null event keeps the current event, items and selected list, and only redraws.
        if(event != null){
            this.event = event;
            evntCode = event.getEventCode();
            itemList = event.getCategoryList();

            selectedList = selectMap.get(evntCode);
            if(selectedList == null){
                selectedList = new ArrayList<>();
                selectMap.put(evntCode,selectedList);
            }
        }
        notifyDataSetChanged();
    }
    public void setOnCategoryDAOListener(OnCategoryDAOListener onCategoryDAOListener) {
        this.onCategoryDAOListener = onCategoryDAOListener;
    }

    public interface OnCategoryDAOListener{
        void chageChecked(int childPosition);
    }
}
