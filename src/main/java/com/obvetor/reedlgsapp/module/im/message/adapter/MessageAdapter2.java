/*
 * Shows notification beans in a RecyclerView, using the same item_message layout and the same
 * field binding as the ListView version. onCreateViewHolder inflates a row and wraps it in a
 * ViewHolder. onBindViewHolder first lets ClickAdapter do its own binding, then fills the icon,
 * title, body and time from the bean at that position. Item count and item lookup both read the
 * list passed to the constructor.
 */
package com.obvetor.reedlgsapp.module.im.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter2  extends ClickAdapter<MessageAdapter2.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor overwrites this default with the caller's list, which is kept by reference.
     */
    private List<NotificationBean> mItemList = new ArrayList<>();

    public MessageAdapter2(Context context, List<NotificationBean> arrayList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mItemList = arrayList;
    }



    @Override
    public MessageAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Each call inflates a new row; RecyclerView handles recycling by reusing the holders
        // returned here.
        View convertView = layoutInflater.inflate(R.layout.item_message, null);
        viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageAdapter2.ViewHolder holder, int position) {
        // The ClickAdapter base binding runs before this adapter fills the row's views.
        super.onBindViewHolder(holder,position);
         final NotificationBean object = mItemList.get(position);
         GlideImageDisplayer.getInstance().display(context, holder.log, object.getIcon(),R.drawable.img_default);
        holder.title.setText(LanguageHelper.showLanguageText(context,object.getTitle()));
        holder.content.setText(LanguageHelper.showLanguageText(context,object.getContent()));
        // getTime() is turned into a string with +"" before DateUtil formats it for the chat-style
        // display.
        holder.time.setText(LanguageHelper.showLanguageText(context, DateUtil.FormatChatData(object.getTime()+"")));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    /**
     * Holds the row's child views for rebinding. listviewdivider is looked up but never changed
     * here.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView log;
        private TextView title;
        private TextView content;
        private View listviewdivider;
        private TextView time;

        public ViewHolder(View view) {
            super(view);
            log = (ImageView) view.findViewById(R.id.log);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            listviewdivider = view.findViewById(R.id.listviewdivider);
        }
    }
}
