/*
 * Horizontal strip of avatars for the selected contacts. Tapping an avatar removes it from the
 * list the adapter was given. It then notifies the optional OnClick and the selection listener
 * with the new size.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

public class HeadImgAdapter extends RecyclerView.Adapter<HeadImgAdapter.MyViewHolder> {

    private Context context ;
    private List<Contacts> itemBeanList;
    private OnSelectedChangeListener onSelectedChangeListener;
    private OnClick onClick;

    public HeadImgAdapter(Context context, List<Contacts> itemBeanList){
        this.context = context ;
        this.itemBeanList = itemBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_opt_head,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder ;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        String url = itemBeanList.get(position).getHeadImgUrl();
        GlideImageDisplayer.getInstance().display(context,holder.ivHead, url, R.drawable.default_avatar);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time rather than the bound one, because earlier
                // removals shift the remaining items; a negative value means the holder is no
                // longer laid out, and the tap is ignored.
                int position = holder.getLayoutPosition();
                if(position < 0) return;
                // The list is changed before notifyItemRemoved, since RecyclerView expects the
                // data to match the notification.
                itemBeanList.remove(position);
                if(onClick != null){
                    onClick.onClick(position);
                }
                if(onSelectedChangeListener != null){
                    // Called after the removal, so the size reported is the remaining count, e.g.
                    // 2 when one of 3 avatars is tapped.
                    onSelectedChangeListener.onChange(view, (ViewGroup) holder.itemView.getParent(), itemBeanList.size());
                }
                notifyItemRemoved(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemBeanList.size();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    /**
     * Receives the index the removed avatar had.
     */
    public interface OnClick {
        void onClick(int i);
    }

    /*************************************
     * 需要继承RecyclerView.ViewHolder
     **************************************/
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        public MyViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.item_create_group_gridview_image_iv_head);
        }
    }
}
