/*
 * ListView adapter that shows each string of the given phone list in one row of the item_phone
 * layout. A recycled view is reused when one is passed in, and its TextView comes from the
 * ViewHolder saved as the view tag; otherwise a row is inflated and tagged. getItem and getItemId
 * return a fixed null and 0.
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

public class PhoneAdapter extends BaseAdapter {
    private List<String> Phones;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The caller's list is kept by reference, so getCount and the rows follow its contents on the
     * next refresh.
     */
    public PhoneAdapter(Context mContext, List<String> Phones) {
        this.Phones = Phones;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Phones.size();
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
        // The text is rewritten on every bind, so a reused row shows the number for its new index.
        holder.Tv.setText(Phones.get(i));
        return view;
    }

    public class ViewHolder {
        private TextView Tv;
    }
}
