/*
 * Fills a read-only grid with note pictures, one cell for each URL, and loads each image with
 * Glide through GlideImageDisplayer. The delete button is hidden on every cell.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

/**
 * 笔记图片展示适配器（只读，无添加和删除）
 */
public class PictureAdapter extends BaseAdapter {
    private Context context;
    private List<String> pictureUrlList;

    public PictureAdapter(Context context, List<String> pictureUrlList) {
        this.context = context;
        this.pictureUrlList = pictureUrlList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never asked for a row.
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
        if (convertView == null) {
            // Inflated with no parent, so the grid's own cell sizing applies.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note_show_gridview, null);
            // Hidden once, when the cell is inflated; recycled cells keep it hidden, since nothing
            // here shows it again.
            convertView.findViewById(R.id.item_note_show_gridview_iv_delete).setVisibility(View.GONE);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_note_show_gridview_iv);
        String pictureUrl = getItem(position);
        // A null or empty URL skips loading, and the placeholder image is only used while a real
        // URL loads.
        if (pictureUrl != null && !"".equals(pictureUrl)) {
            GlideImageDisplayer.getInstance().display(context, iv, pictureUrl, R.drawable.img_default_exibition);
        }
        return convertView;
    }
}
