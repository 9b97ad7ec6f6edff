/*
 * Binds a list of notification beans to rows of a classic ListView. Each row comes from
 * item_message and holds an icon, a title, a body and a time. getView builds a ViewHolder only
 * when no recycled row is offered. It stores that holder in the row's tag, and initializeViews
 * fills the holder's views from the bean at that position. The list handed to the constructor is
 * the one getCount and getItem read.
 */
package com.obvetor.reedlgsapp.module.im.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty default with the caller's list, so the adapter reads the
     * caller's list directly. Changes to that list show only after the caller notifies the
     * adapter.
     */
    private List<NotificationBean> mItemList = new ArrayList<>();

    public MessageAdapter(Context context, List<NotificationBean> arrayList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mItemList = arrayList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public NotificationBean getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so only freshly inflated rows
        // need one. Both paths then read the holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final NotificationBean object, ViewHolder holder) {
        // The icon loads through the shared Glide displayer, with img_default as the placeholder.
        GlideImageDisplayer.getInstance().display(context, holder.log, object.getIcon(),R.drawable.img_default);
        holder.title.setText(LanguageHelper.showLanguageText(context,object.getTitle()));
        holder.content.setText(LanguageHelper.showLanguageText(context,object.getContent()));
        // The time is turned into a string by concatenation before DateUtil formats it; a value of
        // 1500 becomes "1500". The formatted text then passes through the same language lookup as
        // the title and body.
        holder.time.setText(LanguageHelper.showLanguageText(context,DateUtil.FormatChatData(object.getTime()+"")));

    }

    /**
     * Caches the row's child views once per inflated row, so rebinding needs no further
     * findViewById calls.
     */
    protected class ViewHolder {
        private ImageView log;
        private TextView title;
        private TextView content;
        private View listviewdivider;
        private TextView time;

        public ViewHolder(View view) {
            log = (ImageView) view.findViewById(R.id.log);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            listviewdivider = view.findViewById(R.id.listviewdivider);
        }
    }
}
