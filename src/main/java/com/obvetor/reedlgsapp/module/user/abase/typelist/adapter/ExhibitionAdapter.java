/*
 * Lists exhibitions as text-only rows showing a localized name, the time and a localized address.
 * onCreateViewHolder inflates one layout, and ViewHolder caches its three text views.
 * onBindViewHolder fills them for each position once the base class has bound the row.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.ExhibitionDto;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class ExhibitionAdapter extends BaseEditAdapter<ExhibitionDto> {
    /**
     * Used to inflate the row layout, and by LanguageHelper to choose the text for the current
     * language.
     */
    private Context context;


    public ExhibitionAdapter(Context c, List<ExhibitionDto> list, List<ExhibitionDto> setlist) {
        super(list, setlist);
        context = c;

    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        // Kept ahead of the cast and the field writes so the base class binds the row first.
        super.onBindViewHolder(holder, position);
        ExhibitionDto info = getItem(position);
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.exhibitionNameText.setText(LanguageHelper.showLanguageText(context, info.getName()));
        // The time is shown as given, while the name and address pass through LanguageHelper.
        viewHolder.exhibitionTime.setText(info.getTime());
        viewHolder.exhibitionPosition.setText(LanguageHelper.showLanguageText(context, info.getAddress()));
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_exhibition, null);
        return new ViewHolder(itemview);
    }


    protected class ViewHolder extends EditViewHolder {

        private TextView exhibitionNameText;
        private TextView exhibitionTime;
        private TextView exhibitionPosition;
        public ViewHolder(View view) {
            super(view);
            exhibitionNameText = (TextView) view.findViewById(R.id.exhibition_name_text);
            exhibitionTime = (TextView) view.findViewById(R.id.exhibition_time);
            exhibitionPosition = (TextView) view.findViewById(R.id.exhibition_position);
        }

    }

}
