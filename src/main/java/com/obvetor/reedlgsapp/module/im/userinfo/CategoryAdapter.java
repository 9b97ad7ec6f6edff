/*
 * Fills grid cells with category strings, passing each one through LanguageHelper.showLanguageText
 * before display. Each cell's layout root is used directly as the TextView, and recycled cells are
 * reused without a holder.
 */
package com.obvetor.reedlgsapp.module.im.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<String> {
    private int resource;

    public CategoryAdapter(Context context, List<String> categorys) {
        this(context, R.layout.item_gridview_text_block, categorys);
    }

    private CategoryAdapter(Context context, int resource, List<String> categorys) {
        super(context, resource, categorys);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String category = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
        }
        ((TextView) convertView).setText(LanguageHelper.showLanguageText(getContext(), category));
        return convertView;
    }
}
