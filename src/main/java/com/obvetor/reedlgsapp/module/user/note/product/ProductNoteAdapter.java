/*
 * Shows product-style NoteBean rows in an editable list, with each note's localized title and time
 * and no VIP styling. Each ViewHolder looks up its two text views once, so binding only sets their
 * text.
 */
package com.obvetor.reedlgsapp.module.user.note.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reedlgsapp.module.user.abase.EditInterface;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class ProductNoteAdapter extends BaseEditAdapter<NoteBean> implements EditInterface<NoteBean> {
    private Context context;

    public ProductNoteAdapter(Context context, List<NoteBean> mAllList, List<NoteBean> mItemList) {
        super(mAllList, mItemList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NoteBean Bean = getItem(position);
        ViewHolder vh = (ViewHolder) holder;
        // The title goes through LanguageHelper.showLanguageText, which gives the same text the
        // fragment's search matches against.
        vh.tvProduct.setText(LanguageHelper.showLanguageText(context, Bean.getTitle()));
        vh.tvTime.setText(Bean.getTime());
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from item_note_product with no parent, and the holder built here is
        // the one cast back in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_product,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    protected class ViewHolder extends EditViewHolder {
        private TextView tvProduct;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProduct = itemView.findViewById(R.id.item_note_product_tv_product);
            tvTime = itemView.findViewById(R.id.item_note_product_tv_time);
        }
    }
}
