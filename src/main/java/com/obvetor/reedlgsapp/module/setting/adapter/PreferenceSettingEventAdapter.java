/*
 * RecyclerView adapter for the event list. Each row's look comes from the shared selectMap that
 * the category adapter writes into. An event with categories shows a corner mark when some of them
 * are selected, and a selected body when all of them are. Events with no map entry or no
 * categories fall back to the base adapter's own check state. index holds the highlighted row,
 * which gets a white background; tapping a row moves the highlight and notifies the
 * OnEventSelectedListener.
 */
package com.obvetor.reedlgsapp.module.setting.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.List;
import java.util.Map;

/**
 * Description:  参会意向设置中会议的适配器
 */

public class PreferenceSettingEventAdapter extends BaseSelectedAdapter<Event, PreferenceSettingEventAdapter.ViewHolder> {
    /**
     * -1 means no row is highlighted; setIndex refreshes row 0 in place of -1.
     */
    private int index = -1;
    private Context context;
    private Map<String ,List<IntentionCategory>> selectMap;
    private OnEventSelectedListener onEventSelectedListener;

    public PreferenceSettingEventAdapter(Context context, List<Event> itemList,Map<String ,List<IntentionCategory>> selectMap){
        this.context = context;
        this.selectMap = selectMap;
        this.itemList = itemList;
    }

    @Override
    public PreferenceSettingEventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reference_event,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreferenceSettingEventAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Event event = itemList.get(position);
        holder.tvEventName.setText(LanguageHelper.showLanguageText(context, event.getEventName()));
        final List<IntentionCategory> categoryList = event.getCategoryList();
        final int size = categoryList != null?categoryList.size():0;
        // Both conditions are needed: an event with categories but no map entry, or with no
        // categories at all, goes to the isCheck branch below.
        if(selectMap.containsKey(event.getEventCode())&&size>0) {
            int selectSize = selectMap.get(event.getEventCode()).size();
            // With 5 categories, 5 selected sets both marks, 2 selected shows only the corner
            // mark, and 0 selected shows neither.
            if(selectSize == event.getCategoryList().size()){ //选中的分类数量 == 该活动的所有分类
                holder.isCheckCategoryAll(true);
                holder.isCheckCategory(true);
            }else if (selectSize > 0) {
                holder.isCheckCategory(true);
                holder.isCheckCategoryAll(false);
            }else {
                holder.isCheckCategory(false);
                holder.isCheckCategoryAll(false);
            }
        }else if(isCheck(event)){
            holder.isCheckCategoryAll(true);
            holder.isCheckCategory(true);
        }else {
            holder.isCheckCategory(false);
            holder.isCheckCategoryAll(false);
        }

        // Highlighting is separate from selection: only the row at index gets the white
        // background, whatever its check state.
        holder.isShow(index == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(position);
                if (onEventSelectedListener != null) {
                    // An event with no categories has nothing in selectMap to drive its marks, so
                    // it is toggled through the base checkItem; this runs only while a listener is
                    // set.
                    if(size == 0){  //没有分类则直接选中活动
                        checkItem(event,position);
                    }
                    onEventSelectedListener.onSelected(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEventName;
        ImageView ivCorner; //角标图标
        View itemBody;

        ViewHolder(View view) {
            super(view);
            itemBody = view.findViewById(R.id.item_body);
            tvEventName = view.findViewById(R.id.tv_event_name);
            ivCorner  = view.findViewById(R.id.iv_corner);
        }

        public void isCheckCategoryAll(boolean isCheckAll) {
            itemBody.setSelected(isCheckAll);  //全部选中
        }

        public void isCheckCategory(boolean isCheck) {
            if(isCheck) {
                ivCorner.setVisibility(View.VISIBLE);
            }else {
                ivCorner.setVisibility(View.GONE);
            }
        }

        public void isShow(boolean isShow) {
            if(isShow){
                // Opaque white marks the highlighted row; every other row gets a light grey.
                itemBody.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }else {
                itemBody.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
            }
        }

    }

//-----------------供外部调用的--------------------
    public void setIndex(int index) {
        // Refreshes the old row before moving index, then the new one; going from -1 to 2
        // refreshes rows 0 and 2.
        notifyItemChanged(this.index<0?0:this.index); //刷新原先选中
        this.index = index;
        notifyItemChanged(this.index<0?0:this.index);  //刷新当前选中
    }

    public void setOnEventSelectedListener(OnEventSelectedListener onEventSelectedListener) {
        this.onEventSelectedListener = onEventSelectedListener;
    }

    public interface OnEventSelectedListener{
        void onSelected(View view, int position);
    }
}
