/*
 * RecyclerView adapter that shows meeting categories as "name(count)" text. It reads the list the
 * fragment owns by position, so adapter positions match list indices. The summary entry named
 * "all", which the fragment builds, is shown as the localized total string. Other names are passed
 * through LanguageHelper.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.SpanUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetCategoryListResp;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class MeetingCategoryAdapter extends ClickAdapter<MeetingCategoryAdapter.ViewHolder> {
    private List<GetCategoryListResp.ResultListBean> itemList;
    private Context context;
    private LayoutInflater layoutInflater;

    public MeetingCategoryAdapter(Context context, List<GetCategoryListResp.ResultListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_meeting_fragment_category_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position is used directly as a list index, which holds because getItemCount returns
        // the size of this same list.
        GetCategoryListResp.ResultListBean itemBean = itemList.get(position);
        String name = itemBean.getName();
        SpanUtil spanUtil = new SpanUtil();
        if (name != null) {
            // "all" is the name the fragment's calcSize gives its summary row.
            if (name.equals("all")) {
                name = "" + context.getResources().getString(R.string.total);
            } else {
                name = LanguageHelper.showLanguageText(context, name);
            }
        }
        // A category "Forum" with count 5 is shown as "Forum(5)", and the whole span is set to
        // size 14.
        SpannableStringBuilder spannableStringBuilder = spanUtil.append(name)
                .append("(" + itemBean.getCount() + ")")
                .setFontSize(14, true)
                .create();
        holder.info.setText(spannableStringBuilder);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView info;
        ImageView icon;

        public ViewHolder(View view) {
            super(view);
            info = view.findViewById(R.id.meeting_category_list_info);
            icon = view.findViewById(R.id.meeting_category_list_icon);
        }
    }
}
