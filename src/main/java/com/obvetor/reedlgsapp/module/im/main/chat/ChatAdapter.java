/*
 * A ListView adapter that fills one item_chat row per conversation summary taken from a list of
 * MessageListResp.ResultList. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, then sets the name and avatar by object type. It also shows a label or notice content by
 * identity type, a formatted time and an unread-count badge. The list is kept by reference, so
 * changes the caller makes to it show up the next time rows are drawn.
 */
package com.obvetor.reedlgsapp.module.im.main.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.MessageListResp;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy. getCount reads its current size each time.
     */
    private List<MessageListResp.ResultList> chatList;

    public ChatAdapter(Context context, List<MessageListResp.ResultList> chatList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.chatList = chatList;
    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated with no parent and gets its holder attached. A recycled row
        // reuses the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_chat, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MessageListResp.ResultList chat = chatList.get(i);

        // objType 0 shows the nickname and type 1 shows the name. The default avatar is set before
        // the image load so a recycled row does not keep the previous image. Any other type shows
        // the notice-center label and icon.
        if (chat.getObjType() == 0) {
            holder.tvName.setText(chat.getNickName());
            holder.ivHead.setImageResource(R.drawable.default_avatar);
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, chat.getHeadImgUrl(), R
                    .drawable.default_avatar);
        } else if (chat.getObjType() == 1) {
            holder.tvName.setText(chat.getName());
            holder.ivHead.setImageResource(R.drawable.default_avatar);
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, chat.getHeadImgUrl(), R
                    .drawable.default_avatar);
        } else {
            holder.tvName.setText("通知中心");
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, R.drawable.ico_notice, R
                    .drawable.ico_notice);
        }

        holder.tvContent.setText(chat.getLastMessage());

        // Identity types are compared case-insensitively. "AXON" shows an exhibitor label, "admin"
        // swaps in the notice icon and language-converted content, and anything else, including
        // null, hides the label.
        if (chat.getIdentityType() != null && "AXON".equalsIgnoreCase(chat.getIdentityType())) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText("展商");
        } else if (chat.getIdentityType() != null && "admin".equalsIgnoreCase(chat
                .getIdentityType())) {
            //管理员消息以通知图标显示，内容按当前语言转换
            holder.ivHead.setImageResource(R.drawable.ico_notice);
            holder.tvContent.setText(LanguageHelper.showLanguageText(context, chat
                    .getLastMessage()));
            holder.tvType.setVisibility(View.GONE);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }


        // The time is turned into a string before formatting, so a value of 1500 is passed as
        // "1500".
        holder.tvTime.setText(DateUtil.FormatData("" + chat.getTime()));

        // The badge shows only for counts above zero. For example, a count of 3 displays "3", and
        // 0 hides the badge.
        if (chat.getUnreadCount() > 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("" + chat.getUnreadCount());
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Child views are looked up once per inflated row and then reused on each rebind.
     */
    class ViewHolder {

        private CircleImageView ivHead;
        private TextView tvName;
        private TextView tvType;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvNum;

        public ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.item_chat_iv_head);
            tvName = (TextView) view.findViewById(R.id.item_chat_tv_name);
            tvType = (TextView) view.findViewById(R.id.item_chat_tv_type);
            tvContent = (TextView) view.findViewById(R.id.item_chat_tv_content);
            tvTime = (TextView) view.findViewById(R.id.item_chat_tv_time);
            tvNum = (TextView) view.findViewById(R.id.item_chat_tv_num);
        }


    }


}
