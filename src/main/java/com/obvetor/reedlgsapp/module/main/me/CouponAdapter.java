/*
 * Binds coupons to item_me_coupon rows, styling each row by its status and exposing clicks on the
 * use button. Binding stores the row position as the button's tag. The click handler reads that
 * tag back and forwards the click to the listener from setListener, but only for status 1 coupons.
 * The caller's list is held directly, and a null list counts as zero items.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.CouponResq;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class CouponAdapter extends ClickAdapter<CouponAdapter.ViewHolder> {

    private Context context;
    private List<CouponResq.Coupon> couponList;
    /**
     * Receives use-button clicks; until setListener is called it is null and clicks are ignored.
     */
    private OnItemClickListener listener;

    public CouponAdapter(Context context, List<CouponResq.Coupon> data) {
        this.context = context;
        this.couponList = data;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The expiry text is the valid_until string followed directly by the expired time, with no
        // separator added.
        holder.mTvTime.setText(context.getString(R.string.valid_until) + couponList.get(position).getExpiredTime());
        // The tag is rewritten on every bind, so a recycled button always carries the index of the
        // row it now shows.
        holder.mTvUse.setTag(position);
        // Status 1 gets active drawables and the use_it label. Statuses 2 and 3 share the greyed
        // styling and differ only in label: used_it or expired.
        if (couponList.get(position).getStatus() == 1) {
            holder.mClBody.setBackground(context.getResources().getDrawable(R.drawable.img_me_coupon_reg));
            holder.mTvTime.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
            holder.mTvUse.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            holder.mTvUse.setBackground(context.getResources().getDrawable(R.drawable.btn_coupon_use));
            holder.mTvUse.setText(context.getString(R.string.use_it));
        }else if(couponList.get(position).getStatus() == 2){
            holder.mClBody.setBackground(context.getResources().getDrawable(R.drawable.img_me_coupon_used));
            holder.mTvTime.setTextColor(context.getResources().getColor(R.color.black_cccccc));
            holder.mTvUse.setTextColor(context.getResources().getColor(R.color.black_cccccc));
            holder.mTvUse.setBackground(context.getResources().getDrawable(R.drawable.btn_coupon_used));
            holder.mTvUse.setText(context.getString(R.string.used_it));
        }else if(couponList.get(position).getStatus() == 3){
            holder.mClBody.setBackground(context.getResources().getDrawable(R.drawable.img_me_coupon_used));
            holder.mTvTime.setTextColor(context.getResources().getColor(R.color.black_cccccc));
            holder.mTvUse.setTextColor(context.getResources().getColor(R.color.black_cccccc));
            holder.mTvUse.setBackground(context.getResources().getDrawable(R.drawable.btn_coupon_used));
            holder.mTvUse.setText(context.getString(R.string.expired));
        }
        // The handler reads the position from the tag rather than from the bind-time value. It
        // also checks the status again at click time: for example, a tap on a status 2 row is
        // ignored.
        holder.mTvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    int pos = (int)view.getTag();
                    if(couponList.get(pos).getStatus() == 1){
                        listener.onItemClicked(view,(int)view.getTag());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        if (couponList != null) {
            return couponList.size();
        }
        return 0;
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCoupon;
        TextView mTvTime;
        TextView mTvUse;
        ConstraintLayout mClBody;

        public ViewHolder(View itemView) {
            super(itemView);
            mClBody = itemView.findViewById(R.id.cl_body);
            mTvCoupon = itemView.findViewById(R.id.tv_coupon_text);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvUse = itemView.findViewById(R.id.tv_coupon_use);
        }
    }
}
