/*
 * Shows exhibitor-style NoteBean rows in an editable list. Each row holds the note's localized
 * title and its time, and a positive VIP value turns the title orange and shows a VIP icon. Rows
 * are drawn from the full and filtered lists handed to the base class. Each ViewHolder looks up
 * its three views once, so binding only sets text, colour and visibility.
 */
package com.obvetor.reedlgsapp.module.user.note.exhibitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reedlgsapp.module.user.abase.EditInterface;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class ExhibitorNoteAdapter extends BaseEditAdapter<NoteBean> implements EditInterface<NoteBean> {
    private Context context;

    public ExhibitorNoteAdapter(Context context, List<NoteBean> mAllList, List<NoteBean> mItemList) {
        super(mAllList, mItemList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NoteBean Bean = getItem(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tvCompany.setText(LanguageHelper.showLanguageText(context, Bean.getTitle()));
        vh.tvTime.setText(Bean.getTime());
        // A positive isVip gives the orange title and a visible icon, and zero or less gives the
        // dark colour with the icon gone. Both branches set both properties, so a holder that was
        // bound to a VIP row and is reused for a plain row does not keep the orange text or the
        // icon.
        if(Bean.getIsVip()>0){
            vh.tvCompany.setTextColor(context.getResources().getColor(R.color.orange_FCA542));
            vh.ivVip.setVisibility(View.VISIBLE);
        }else{
            vh.tvCompany.setTextColor(context.getResources().getColor(R.color.black_677076));
            vh.ivVip.setVisibility(View.GONE);

        }
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from item_note_exhibitor with no parent, and the holder built here
        // is the one later cast back in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_exhibitor,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    protected class ViewHolder extends EditViewHolder {
        private TextView tvCompany;
        private ImageView ivVip;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.item_note_exhibitor_tv_company);
            ivVip = itemView.findViewById(R.id.item_note_exhibitor_iv_vip);
            tvTime = itemView.findViewById(R.id.item_note_exhibitor_tv_time);
        }
    }
}
