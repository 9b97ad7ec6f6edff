/*
 * Binds visitor records from a list shared with the activity to rows of item_leads_layout. Each
 * row shows the avatar, a name chosen by the visitor's type, weight-sorted tags and a chat button.
 * The activity owns the list, changes it in place and then calls notifyDataSetChanged, so the
 * adapter only reads it. Row taps and chat-button taps are forwarded with their bind-time position
 * to the single OnItemClickedListener, if one is set.
 */
package com.obvetor.reedlgsapp.module.visitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetVisitorByExhibitorResp;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Des :访客adapter
 */
public class VisitorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * The constructor replaces this with the caller's list, so edits the caller makes to that list
     * appear here after a notify.
     */
    private List<GetVisitorByExhibitorResp.ResultListBean.UserListBean> itemList = new ArrayList<>();

    protected OnItemClickedListener onItemClickedListener;


    public VisitorListAdapter(Context context,List<GetVisitorByExhibitorResp.ResultListBean.UserListBean>  itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leads_layout, parent, false);
        VisitorListAdapter.ViewHolder holder = new VisitorListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VisitorListAdapter.ViewHolder viewHolder = (VisitorListAdapter.ViewHolder) holder;
        final  GetVisitorByExhibitorResp.ResultListBean.UserListBean userListBean = itemList.get(position);
        String nickName = LanguageHelper.showLanguageText(context, userListBean.getNickName());
        int type = userListBean.getType();

        GlideImageDisplayer
                .getInstance()
                .display(context, viewHolder.civHeader, userListBean.getHeadImgUrl(),R.drawable.default_avatar);


        // Hidden first so a recycled row does not keep the icon from a type 4 visitor.
        viewHolder.ivWx.setVisibility(View.GONE);

        // Types 1 and 4 show the nickname, or the to_be_identified text when the nickname is
        // empty. Type 2 shows the anonymous label and overwrites the avatar just requested with
        // the default one. Type 3 shows the guest label.
        if (type==1){
            viewHolder.tvName.setText(getText(nickName));
        }else if (type==2){
            viewHolder.tvName.setText(context.getResources().getString(R.string.anonymous_user));
            GlideImageDisplayer
                    .getInstance()
                    .display(context, viewHolder.civHeader, R.drawable.default_avatar,R.drawable.default_avatar);
        }else if (type==3){
            viewHolder.tvName.setText(context.getResources().getString(R.string.guest));

        }else if (type==4){
            viewHolder.ivWx.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(getText(nickName));
        }

        List<String> tagList = userListBean.getTagList();
        // A visitor without parsed tags gets an empty list, so a recycled row's old tags are
        // cleared.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        // Each stored tag string is shown through LanguageHelper, which picks the text for the
        // current language.
        viewHolder.tclTags.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
            @Override
            public String onCustomText(String tagText, int index) {
                return LanguageHelper.showLanguageText(context, tagText);
            }
        });

        viewHolder.tclTags.setTags(tagList);

        // position is captured at bind time; the listener is set again on every bind, so it
        // follows the row's current data.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(v, position);
                }
            }
        });

        // The chat button is enabled only for a non-null, non-empty IM account.
        if (userListBean.getImAccount()!=null&&!"".equals(userListBean.getImAccount())){
            viewHolder.sbtnChat.setEnabled(true);
        }else {
            viewHolder.sbtnChat.setEnabled(false);
        }

        viewHolder.sbtnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener!=null){
                    onItemClickedListener.onBtnClicked(v, position);
                }
            }
        });


    }

    /**
     * Falls back to the to_be_identified text for a null or empty name.
     */
    private String getText(String nickName) {
        if ("".equals(nickName)||nickName==null){
            return context.getString(R.string.to_be_identified);
        }else {
            return nickName;
        }

    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }


    /**
     * tvCompany, line and ivArrow are hidden once per holder, and no bind shows them again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivChecked;
        CircleImageView civHeader;
        TextView tvName;
        TextView tvCompany;
        TagContainerLayout tclTags;
        SelectorButton sbtnChat;
        View line;
        ImageView ivArrow;
        CircleImageView ivWx;

        ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
            civHeader = (CircleImageView) view.findViewById(R.id.civ_header);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCompany = (TextView) view.findViewById(R.id.tv_company);
            tclTags = (TagContainerLayout) view.findViewById(R.id.tcl_tags);
            sbtnChat = (SelectorButton) view.findViewById(R.id.sbtn_chat);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            ivWx = (CircleImageView) view.findViewById(R.id.iv_wx);

            tvCompany.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);


        }

    }

    /**
     * onItemClicked fires for a tap on the row and onBtnClicked for a tap on the chat button; both
     * pass the position the row was bound with.
     */
    public interface OnItemClickedListener {


        /**
         * item  正常事件
         *
         * @param item
         * @param position
         */
        void onItemClicked(View item, int position);


        /**
         * 按钮点击事件
         *
         * @param item
         * @param position
         */
        void onBtnClicked(View item, int position);

    }
}
