/*
 * Lists exhibiting companies with a logo, a localized name, a stand reference and two badges.
 * Binding reads each company straight from the inherited itemList and loads the logo. It then
 * switches the new-exhibitor cover and the VIP image on or off through the ViewHolder helpers,
 * before writing the stand and name.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.CompanyDto;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.List;

public class ExhibitorAdapter extends BaseEditAdapter<CompanyDto> {
    private Context context;


    public ExhibitorAdapter(Context c, List<CompanyDto> list, List<CompanyDto> set) {
        super(list, set);
        context = c;

    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads the inherited itemList directly, rather than going through getItem as the sibling
        // adapters do.
        CompanyDto info = itemList.get(position);
        GlideImageDisplayer.getInstance().display(context, viewHolder.img, info.getLogo(), R.drawable.img_default);
        // Only a flag value of 1 shows the badge; 0 or any other number hides it.
        viewHolder.newExhibitor(info.getIsNew()==1);
        viewHolder.vipExhibitor(info.getIsVip()==1);
        // The stand label is the R.string.stand text followed by StringUtil.FormatStand applied to
        // the stand reference. The reference is localized first, so here localizing happens before
        // formatting.
        viewHolder.stand.setText(context.getResources().getString(R.string.stand)+ StringUtil.FormatStand(LanguageHelper.showLanguageText(context, info.getStandRef())));
        viewHolder.name.setText(LanguageHelper.showLanguageText(context, info.getName()));

    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_exhibitor, null);
        return new ViewHolder(itemview);
    }

    public class ViewHolder extends EditViewHolder {

        private ImageView img;
        /**
         * Overlay shown only for new exhibitors and toggled by newExhibitor.
         */
        private ImageView cover;
        private TextView name;
        private ImageView vipImg;//vip公司
        private TextView stand;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.exhibitor_item_img);
            cover = (ImageView) view.findViewById(R.id.exhibitor_item_cover);
            name = (TextView) view.findViewById(R.id.exhibitor_item_name_text);
            vipImg = (ImageView) view.findViewById(R.id.exhibitor_item_vip_img);
            stand = (TextView) view.findViewById(R.id.exhibitor_item_stand_text);

        }

        /**
         * Both branches set visibility because holders are recycled. Otherwise a holder last bound
         * to a new exhibitor would keep showing the cover on a row that is not new.
         */
        public void newExhibitor(final boolean isNewExhibitor) {
            if (isNewExhibitor) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.GONE);

            }
        }

        /**
         * Same recycling rule as newExhibitor, applied to the VIP image.
         */
        public void vipExhibitor(final boolean isVipExhibitor) {
            if (isVipExhibitor) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);

            }
        }

    }

}
