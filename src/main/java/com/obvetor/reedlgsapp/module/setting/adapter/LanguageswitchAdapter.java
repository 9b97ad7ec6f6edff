/*
 * List adapter that shows one row per language, each with a selected or unselected circle. The
 * chosen language is held as a Locale, taken from the context's configuration at construction and
 * replaced by select, which redraws every row. A row counts as selected when its locale's country
 * matches that Locale's country, so the language part of a locale plays no role.
 */
package com.obvetor.reedlgsapp.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageswitchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Language> mItemList = new ArrayList<>();
    /**
     * Compared by country only in initializeViews; getmCurrentLocale returns it so callers can
     * read the latest choice made through select.
     */
    private Locale mCurrentLocale = null;

    public  Locale  getmCurrentLocale(){
        return mCurrentLocale;
    }
    public LanguageswitchAdapter(Context context, List<Language> mItemList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mItemList = mItemList;
        mCurrentLocale = context.getResources().getConfiguration().locale;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Language getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_languageswitch, parent, false);
            // The holder is kept as the view's tag and reused each time Android hands back a
            // recycled row.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final int position, ViewHolder holder) {
        Language language = getItem(position);
        holder.language.setText(language.getName());
        // Two languages that share a country both show as selected, e.g. two locales with the same
        // country and different language codes.
        if (mCurrentLocale.getCountry().equals(language.getLocale().getCountry())) {
            holder.isSelect(true);
        }else {
            holder.isSelect(false);
        }
    }

    protected class ViewHolder {
        private TextView language;
        private ImageView select;

        public ViewHolder(View view) {
            language = view.findViewById(R.id.language);
            select = view.findViewById(R.id.select);

        }
        public void isSelect(boolean isSelect) {
            if(isSelect){
                select.setImageResource(R.drawable.me_circle_select);
            }else {
                select.setImageResource(R.drawable.me_circle_unselect);
            }
        }
    }
    public void select(Language language) {
        mCurrentLocale = language.getLocale();
        // Redraws all rows so the old choice loses its marker and the new one gains it.
        notifyDataSetChanged();
    }
}
