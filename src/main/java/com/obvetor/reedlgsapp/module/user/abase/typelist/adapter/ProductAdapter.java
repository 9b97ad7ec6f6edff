/*
 * Lists products with an image, a localized name and company, a stand label and two badges.
 * onBindViewHolder fills the text and image, then calls newProduct and vipCompany on the
 * ViewHolder so the cover and VIP image match the current product. Each holder looks up its views
 * once in its constructor and reuses them across bindings.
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
import com.obvetor.reslib.common.bean.ProductDto;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.image.RoundedImageView;

import java.util.List;

public class ProductAdapter extends BaseEditAdapter<ProductDto> {
    /**
     * Needed to inflate rows, load images and look up text through LanguageHelper.
     */
    private Context context;


    public ProductAdapter(Context c, List<ProductDto> list, List<ProductDto> setlist) {
        super(list, setlist);
        context = c;

    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ProductDto info = getItem(position);
        // getImageUrls goes straight to the loader, with img_default as the default drawable.
        GlideImageDisplayer.getInstance().display(context, viewHolder.img, info.getImageUrls(), R.drawable.img_default);
        viewHolder.productName.setText(LanguageHelper.showLanguageText(context, info.getName()));
        viewHolder.productCompanyName.setText(LanguageHelper.showLanguageText(context, info.getCompanyName()));
        // Unlike ExhibitorAdapter, formatting comes first and localizing second, and no
        // R.string.stand prefix is added.
        viewHolder.stand.setText(LanguageHelper.showLanguageText(context, StringUtil.FormatStand(info.getStandRef())));
        // A value of 1 turns a badge on; any other value turns it off.
        viewHolder.newProduct(info.getNews()==1);
        viewHolder.vipCompany(info.getVips()==1);

    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_product, null);
        return new ViewHolder(itemview);
    }


    protected class ViewHolder extends EditViewHolder {

        RoundedImageView img;
        /**
         * Overlay marking a new product, shown or hidden by newProduct.
         */
        ImageView cover;
        TextView productName;
        TextView productCompanyName;
        ImageView vipImg;
        TextView stand;

        public ViewHolder(View view) {
            super(view);
            img = (RoundedImageView) view.findViewById(R.id.product_item_img);
            cover = (ImageView) view.findViewById(R.id.product_item_cover);
            productName = (TextView) view.findViewById(R.id.product_name);
            productCompanyName = (TextView) view.findViewById(R.id.product_company_name_text);
            vipImg = (ImageView) view.findViewById(R.id.product_company_vip_img);
            stand = (TextView) view.findViewById(R.id.product_stand);
        }

        /**
         * Both branches set visibility because a recycled holder keeps its last state. Without the
         * else, a row reused from a new product would keep its cover.
         */
        public void newProduct(boolean isNewProduct) {
            if (isNewProduct) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.GONE);

            }
        }

        /**
         * Same recycling rule for vipImg, driven by the company VIP flag.
         */
        public void vipCompany(boolean isVipCompany) {
            if (isVipCompany) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);

            }
        }

    }

}
