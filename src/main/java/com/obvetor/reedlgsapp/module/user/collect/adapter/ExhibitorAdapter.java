/*
 * Renders collected CompanyCollect entries as rows with a logo, a new-exhibitor cover, a VIP icon,
 * a stand label and a localized name. onCreateViewHolder inflates one row layout into the inner
 * ViewHolder. onBindViewHolder runs the base BaseEditAdapter binding, reads the item straight from
 * the inherited itemList and loads the logo through the Glide displayer. It then sets the flags
 * and texts, and the two ViewHolder methods turn the integer flags into visibility.
 */
package com.obvetor.reedlgsapp.module.user.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

public class ExhibitorAdapter extends BaseEditAdapter<CompanyCollect> {

    private Context context;
    public ExhibitorAdapter(Context context,List<CompanyCollect> dataList,List<CompanyCollect> editList) {
        super(dataList,editList);
        this.context = context;
    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exhibitor, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder = (ViewHolder) holder;
        CompanyCollect companyCollect = itemList.get(position);

        // A logo containing "http" is loaded as given; any other logo is treated as relative and
        // appended to getSiteUrl(), so a logo "/a.png" becomes getSiteUrl() + "/a.png". A null
        // logo throws NullPointerException here.
        if (companyCollect.getLogo().contains("http"))
            GlideImageDisplayer.getInstance().display(context, viewHolder.img, companyCollect.getLogo(), R.drawable.img_default);
        else
            GlideImageDisplayer.getInstance().display(context, viewHolder.img, companyCollect.getSiteUrl() + companyCollect.getLogo(), R.drawable.img_default);

        // Only a flag value of exactly 1 counts; 0 or any other number hides the cover and the
        // icon.
        viewHolder.newExhibitor(companyCollect.getIsNew()==1 ? true : false);//是否为new
        viewHolder.vipExhibitor(companyCollect.getIsVip()==1 ? true : false);//是否为vip



        // The stand label from resources is followed by the stand reference, which is localized
        // first and then passed through FormatStand.
        viewHolder.stand.setText(context.getResources().getString(R.string.stand)   + StringUtil.FormatStand(LanguageHelper.showLanguageText(context,companyCollect.getStandRef())));
        viewHolder.name.setText(LanguageHelper.showLanguageText(context, companyCollect.getName()));
    }

    public class ViewHolder extends EditViewHolder {

        private ImageView cover;  //遮罩
        private ImageView img;//图数据
        private TextView name;//名称
        private ImageView vipImg;//是否有VIP图标
        private TextView stand;//展位号

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.exhibitor_item_img);
            cover =  view.findViewById(R.id.exhibitor_item_cover);
            name =  view.findViewById(R.id.exhibitor_item_name_text);
            vipImg =  view.findViewById(R.id.exhibitor_item_vip_img);
            stand =  view.findViewById(R.id.exhibitor_item_stand_text);
        }

        /**
         * Visibility is set in both branches so a recycled row never keeps the cover of the item
         * it showed before; GONE also frees the cover's layout space.
         */
        public void newExhibitor(boolean isnew) {
            if (isnew) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.GONE);
            }
        }

        public void vipExhibitor(boolean isvip) {
            if (isvip) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);
            }
        }

    }
}
