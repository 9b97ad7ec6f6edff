/*
 * Lists news items as rows, each with a picture, a localized title and the creation time.
 * onCreateViewHolder builds the row view once, and ViewHolder looks up its three child views.
 * onBindViewHolder then refills those views for each position, after the base class has done its
 * own binding.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.NewsDto;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.image.RoundedImageView;

import java.util.List;

public class ConsultAdapter extends BaseEditAdapter<NewsDto> {
    /**
     * Set by the constructor and used to inflate rows, load images and pick the text for the
     * current language.
     */
    private Context context;


    public ConsultAdapter(Context c, List<NewsDto> list, List<NewsDto> setlist) {
        super(list, setlist);
        context = c;

    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditViewHolder holder = null;
        // Every view type gets the same layout. No parent is passed, so the view is created
        // unattached and the list attaches it later.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_consult_adapter, null);
        holder = new ViewHolder(itemview);
        return holder;
    }


    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        // The base class binds the row first; only then are this row's fields written.
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final NewsDto info = getItem(position);
        // The loader gets the picture URL, with img_default as its default drawable.
        GlideImageDisplayer.getInstance().display(context, viewHolder.consultImg, info.getPictureUrl(), R.drawable.img_default);
        viewHolder.consultTitle.setText(LanguageHelper.showLanguageText(context, info.getTitle()));
        // The creation time is shown as received, with no localizing or formatting.
        viewHolder.consultTime.setText(info.getCreateTime());



    }


    protected class ViewHolder extends EditViewHolder {

        private RoundedImageView consultImg;
        private TextView consultTitle;
        private TextView consultTime;

        public ViewHolder(View view) {
            super(view);
            consultImg = (RoundedImageView) view.findViewById(R.id.consult_img);
            consultTitle = (TextView) view.findViewById(R.id.consult_title);
            consultTime = (TextView) view.findViewById(R.id.consult_time);



        }

    }


}
