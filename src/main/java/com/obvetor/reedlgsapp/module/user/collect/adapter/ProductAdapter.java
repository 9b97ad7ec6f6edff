/*
 * Shows collected ProductCollect entries as rows with a first image, localized product and company
 * names, a formatted stand and a VIP icon. onCreateViewHolder inflates one row layout into the
 * inner ViewHolder. onBindViewHolder runs the base BaseEditAdapter binding, then picks and
 * resolves the image URL and loads it through the Glide displayer. Last, it sets the texts and the
 * two indicator views through the holder's methods.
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
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.image.RoundedImageView;

import java.util.List;

public class ProductAdapter extends BaseEditAdapter<ProductCollect> {
    private Context context;

    public ProductAdapter(Context context,List<ProductCollect> dataList,List<ProductCollect> editList) {
        super(dataList,editList);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductCollect productCollect = getItem(position);
        String imagesurl;
        // getImageUrls() holds a comma-separated list and only its first entry is shown, so
        // "a.png,b.png" gives "a.png"; a null list throws NullPointerException.
        if (productCollect.getImageUrls().contains(",")) {//取第一张
            imagesurl = productCollect.getImageUrls().split(",")[0];
        } else {
            imagesurl = productCollect.getImageUrls();
        }
        // An entry containing "http" is loaded as is; any other entry is appended to getSiteUrl(),
        // with img_default shown as the placeholder.
        if (imagesurl.contains("http")) {
            GlideImageDisplayer.getInstance().display(context, viewHolder.img, imagesurl, R.drawable.img_default);
        } else {
            GlideImageDisplayer.getInstance().display(context, viewHolder.img, productCollect.getSiteUrl() + imagesurl, R.drawable.img_default);
        }
        viewHolder.productName.setText(LanguageHelper.showLanguageText(context,productCollect.getName()));
        viewHolder.productCompanyName.setText(LanguageHelper.showLanguageText(context,productCollect.getCompany()));
        // Here FormatStand runs first and its result is localized, the reverse of the exhibitor
        // rows, and no stand label is prepended.
        viewHolder.stand.setText(LanguageHelper.showLanguageText(context,StringUtil.FormatStand(productCollect.getStandRef())));
        // The new-product cover is hidden for every row, and only a vips value of exactly 1 shows
        // the VIP icon.
        viewHolder.newProduct(false);//是否为new
        viewHolder.vipCompany(productCollect.getVips() == 1 ? true : false);//是否为vip
    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product, null);
        return new ViewHolder(v);
    }
    protected  class ViewHolder extends EditViewHolder {


        RoundedImageView img;//图数据
        ImageView cover;  //遮罩
        TextView productName;//名称
        TextView productCompanyName;//公司名称
        ImageView vipImg;//是否有VIP图标
        TextView stand;//展位号

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.product_item_img);
            cover = view.findViewById(R.id.product_item_cover);
            productName = view.findViewById(R.id.product_name);
            productCompanyName = view.findViewById(R.id.product_company_name_text);
            vipImg = view.findViewById(R.id.product_company_vip_img);
            stand = view.findViewById(R.id.product_stand);
        }

        /**
         * Both branches set visibility so recycled rows never keep an earlier item's state.
         */
        public void newProduct(boolean isnew) {
            if (isnew) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.GONE);
            }
        }

        public void vipCompany(boolean isvip) {
            if (isvip) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);
            }
        }
    }

}
