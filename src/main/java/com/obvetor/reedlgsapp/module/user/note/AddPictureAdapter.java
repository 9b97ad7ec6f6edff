/*
 * Grid adapter that shows one cell per picture URL, followed by a trailing add cell. Picture cells
 * load the image and have a delete icon that reports the cell's position to the delete listener.
 * The add cell reports taps to the add listener and is hidden once the list holds 9 pictures. It
 * reads the caller's list directly, so the owner changes the list and then calls
 * notifyDataSetChanged.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.SquareImageView;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

/**
 * 笔记图片添加适配器
 *
 */

public class AddPictureAdapter extends BaseAdapter {

    /**
     * The index given here is the picture cell's position, which equals its index in the list.
     */
    interface DeletePictureListener {
        void delete(int index);
    }

    interface AddPictureListener {
        void addPicture();
    }

    private AddPictureListener addPictureListener;
    private DeletePictureListener deletePictureListener;
    private Context context;
    private List<String> pictureUrlList;


    /**
     * The list is kept by reference, not copied.
     */
    public AddPictureAdapter(List<String> pictureUrlList, Context context) {
        this.pictureUrlList = pictureUrlList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (pictureUrlList != null) {
            // One extra cell for the add button. For example, 3 pictures give 4 cells, and the add
            // cell sits at position 3.
            return pictureUrlList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public String getItem(int position) {
        // The add cell's position has no URL, so it returns null.
        if (position == pictureUrlList.size()) {
            return null;
        }
        return pictureUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //有图片url时，显示图片，没有时候，显示添加图片按钮
        if (pictureUrlList != null && position < pictureUrlList.size()) {
            String pictureUrl = getItem(position);
            // A new view is inflated on every call; convertView is never reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note_show_gridview, null);
            final ImageView iv = (ImageView) convertView.findViewById(R.id.item_note_show_gridview_iv);
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.item_note_show_gridview_iv_delete);
            // A null or empty URL leaves the image view without a loaded picture.
            if (pictureUrl != null && !"".equals(pictureUrl)) {
                GlideImageDisplayer.getInstance().display(context, iv, pictureUrl, R.drawable.img_default_exibition);
            }
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deletePictureListener != null) {
                        deletePictureListener.delete(position);
                    }
                }
            });
            return convertView;
        } else {
            // The add cell is built in code as a square image that fills the grid column.
            convertView = new SquareImageView(context);
            ((SquareImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            ((SquareImageView) convertView).setImageResource(R.drawable.note_addpicture);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPictureListener != null) {
                        addPictureListener.addPicture();
                    }
                }
            });
            // At 9 or more pictures the add cell is still counted but set to GONE, so it cannot be
            // tapped.
            if (pictureUrlList != null && pictureUrlList.size() >= 9) {
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public void setAddPictureListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }

    public void setDeletePictureListener(DeletePictureListener deletePictureListener) {
        this.deletePictureListener = deletePictureListener;
    }
}
