/*
 * Adapts a list of speaker entries to RecyclerView rows built from item_meeting_speaker_list, each
 * showing an avatar, a name and a company. The list is kept by reference, so the owner appends to
 * its own list and calls notifyDataSetChanged instead of passing new data in. Row clicks go
 * through ClickAdapter's listener, which MeetingSpeakerFragment registers.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetPersonListResp;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class MeetingSpeakerAdapter extends ClickAdapter<MeetingSpeakerAdapter.ViewHolder>{

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Same list object the caller passed in; position indexes into it both here during binding and
     * in the caller's click handling.
     */
    private List<GetPersonListResp.ResultListBean> speaker_list_data;

    public MeetingSpeakerAdapter(Context context, List<GetPersonListResp.ResultListBean> speaker_list_data) {
        this.context = context;
        this.speaker_list_data = speaker_list_data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_meeting_speaker_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GetPersonListResp.ResultListBean bean = speaker_list_data.get(position);
        String portrait = bean.getPortrait();
        // default_avatar is passed as the placeholder image for the portrait URL.
        GlideImageDisplayer.getInstance().display(context,holder.user_icon, portrait,R.drawable.default_avatar);
        // Name and company go through LanguageHelper.showLanguageText with the context before
        // display, the same treatment MeetingSpeakerInfoActivity gives them.
        holder.user.setText(LanguageHelper.showLanguageText(context,bean.getName()));
        holder.company.setText(LanguageHelper.showLanguageText(context,bean.getCompanyName()));
    }

    @Override
    public int getItemCount() {
        return speaker_list_data.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView user;
        TextView company;
        ImageView icon;
        ImageView user_icon;

        public ViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.meeting_speaker_list_user);
            company = (TextView) view.findViewById(R.id.meeting_speaker_list_company);
            user_icon = (ImageView) view.findViewById(R.id.meeting_speaker_list_user_icon);
            icon = (ImageView) view.findViewById(R.id.meeting_speaker_list_icon);
        }
    }
}
