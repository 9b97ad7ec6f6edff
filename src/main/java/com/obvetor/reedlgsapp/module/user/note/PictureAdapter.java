package com.obvetor.reedlgsapp.module.user.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.common.widget.SquareImageView;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

/**
 * Read-only grid of a note's pictures (AddPictureAdapter without the add and delete cells).
 */
public class PictureAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> pictureUrlList;

    public PictureAdapter(Context context, List<String> pictureUrlList) {
        this.context = context;
        this.pictureUrlList = pictureUrlList;
    }

    @Override
    public int getCount() {
        return pictureUrlList == null ? 0 : pictureUrlList.size();
    }

    @Override
    public String getItem(int position) {
        return pictureUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new SquareImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageDisplayer.getInstance().display(context, iv, getItem(position));
        return iv;
    }
}
