/*
 * Lists company microsites as three text lines: the company name, a stand label and a phone label.
 * ViewHolder caches each row's views, and onBindViewHolder fills them after the base class binds.
 * The view fields keep their layout names, so the "time" and "position" views hold the stand and
 * the phone.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.WebDto;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;

import java.util.List;

public class MicrositeAdapter extends BaseEditAdapter<WebDto> {
    private Context context;


    public MicrositeAdapter(Context c, List<WebDto> list, List<WebDto> setlist) {
        super(list, setlist);
        context = c;

    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final WebDto info = getItem(position);
        // The company name is shown as stored, without going through LanguageHelper.
        viewHolder.micrositeName.setText(info.getCompanyName());
        // Despite its name, micrositeTime shows the R.string.stand text followed by the formatted
        // stand. The stand is not localized first.
        viewHolder.micrositeTime.setText(context.getResources().getString(R.string.stand)+ StringUtil.FormatStand(info.getStand()));
        // micrositePosition holds the phone line: the R.string.phone text plus the phone value
        // localized through LanguageHelper.
        viewHolder.micrositePosition.setText(context.getResources().getString(R.string.phone) + LanguageHelper.showLanguageText(context, info.getPhone()));

    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every view type, and the parent is not passed to the inflater.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_microsite, null);
        return new ViewHolder(itemview);
    }


    protected class ViewHolder extends EditViewHolder {

        private TextView micrositeName;
        private TextView micrositeTime;
        private TextView micrositePosition;

        public ViewHolder(View view) {
            super(view);
            micrositeName = (TextView) view.findViewById(R.id.microsite_name);
            micrositeTime = (TextView) view.findViewById(R.id.microsite_time);
            micrositePosition = (TextView) view.findViewById(R.id.microsite_position);
        }

    }

}
