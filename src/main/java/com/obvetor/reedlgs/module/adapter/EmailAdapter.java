/*
 * ListView adapter that shows each string of the given email list in one row of the item_phone
 * layout. getView inflates a row only when no recycled view is passed, and it keeps the row's
 * TextView in a ViewHolder stored as the view tag, so the lookup runs once per row view. getItem
 * and getItemId return a fixed null and 0.
 */
package com.obvetor.reedlgs.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reed.R;

import java.util.List;

public class EmailAdapter extends BaseAdapter {
    private List<String> Emails;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The caller's list is kept by reference, so getCount and the rows follow its contents on the
     * next refresh.
     */
    public EmailAdapter(Context mContext, List<String> Emails) {
        this.Emails = Emails;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Emails.size();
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
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_phone, null, false);
            holder = new ViewHolder();
            holder.Tv = view.findViewById(R.id.phone_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is set on every bind, so a reused row shows the email for its new index.
        holder.Tv.setText(Emails.get(i));
        return view;
    }

    public class ViewHolder {
        private TextView Tv;
    }
}
