/*
 * Binds each BusinessCard to an item_cardcase row and adds an edit mode in which each row shows a
 * selection icon. The adapter keeps the caller's list as itemList from its base class, so changes
 * the activity makes appear after a notify. Selection itself is read and changed through the base
 * class's isCheck and checkItem.
 */
package com.obvetor.reedlgs.module.cardholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reed.R;
import com.obvetor.reslib.common.BaseSelectedAdapter;
import com.obvetor.reslib.common.bean.db.BusinessCard;

import java.util.List;

public class BusinessCardListAdapter extends BaseSelectedAdapter<BusinessCard, BusinessCardListAdapter.ViewHolder> {
    private Context context;

    /**
     * Read in onBindViewHolder to show or hide the selection icon; changed through
     * isEdit(boolean).
     */
    private boolean isEdit = false;


    public BusinessCardListAdapter(Context context, List<BusinessCard> mBusinessCards) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so getItemCount follows the
        // activity's list.
        itemList = mBusinessCards;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=	LayoutInflater.from(context).inflate(R.layout.item_cardcase,parent,false);
        // 创建一个ViewHolder
        ViewHolder viewHolder=new ViewHolder (view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The base class binding runs first, before this row's fields are set.
        super.onBindViewHolder(holder, position);

        final BusinessCard businessCard = itemList.get(position);


        holder.itemCardcaseTvName.setText(businessCard.getName());

        holder.itemCardcaseTvCompany.setText(businessCard.getCompanyName());
        holder.itemCardcaseTvPosition.setText(businessCard.getPosition());
        holder.itemCardcaseTvPhone.setText(businessCard.getPhone());
        holder.itemCardcaseTvTelephone.setText(businessCard.getTelephone());


        // In edit mode the icon shows full or empty according to whether the base class reports
        // the card as selected; outside edit mode it is gone.
        if (isEdit) {
            holder.selectIcon.setVisibility(View.VISIBLE);


            if (isCheck(businessCard)) {
                holder.selectIcon.setImageResource(R.drawable.icon_choose_o_full);
            } else {
                holder.selectIcon.setImageResource(R.drawable.icon_choose_o_empty);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, but a gone icon receives no clicks, so selection
        // only changes in edit mode; the position is the one captured at bind time.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItem(businessCard,position);
            }
        });
    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }



    /**
     * Looks up each row view once, when the holder is created, so binding only sets text and
     * icons.
     */
    static class ViewHolder extends  RecyclerView.ViewHolder {
        ImageView selectIcon;
        TextView itemCardcaseTvName;
        TextView itemCardcaseTvCompany;
        TextView itemCardcaseTvPosition;
        TextView itemCardcaseTvPhone;
        TextView itemCardcaseTvTelephone;

        ViewHolder (View itemView) {
            super(itemView);
            selectIcon  = itemView.findViewById(R.id.select_icon);

            itemCardcaseTvName = itemView.findViewById(R.id.item_cardcase_tv_name);
            itemCardcaseTvCompany = itemView.findViewById(R.id.item_cardcase_tv_company);
            itemCardcaseTvPosition = itemView.findViewById(R.id.item_cardcase_tv_position);
            itemCardcaseTvPhone = itemView.findViewById(R.id.item_cardcase_tv_phone);
            itemCardcaseTvTelephone = itemView.findViewById(R.id.item_cardcase_tv_telephone);


        }
    }


    /**
     * Redraws all rows so every selection icon appears or disappears at once.
     */
    public void isEdit(boolean b) {

        isEdit = b;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

}
