/*
 * List adapter for choosing one company profile. Each row shows the company name and the
 * exhibition name through LanguageHelper. Tapping a row stores it as selecteditem and redraws the
 * list, so every row whose profile id matches that item is drawn as selected. Ids are compared
 * ignoring case, so an item set from outside through setSelecteditem highlights its row even if it
 * is a different instance. The hosting dialog reads getSelecteditem when the user confirms.
 */
package com.obvetor.reedlgs.common.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class MyBindCompanySelectAdapter extends BaseAdapter {
    private Context mContext;

    private List<UserBean.CompanyproFile> resultLists;
    private LayoutInflater inflater;

    public MyBindCompanySelectAdapter(Context context, List<UserBean.CompanyproFile> resultLists) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.resultLists = resultLists;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in it.
        return null != resultLists ? resultLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; getView reads resultLists directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Row recycling: the holder is created and stored in the tag only when a view is inflated,
        // and recycled views fetch it back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_login_dialog_select, null, false);
            viewHolder = new ViewHolder();
            viewHolder.exhibitionname_text = convertView.findViewById(R.id.tv_exhibition_name);
            viewHolder.companyname_text = convertView.findViewById(R.id.companyname_text);
            viewHolder.login_select_layout = convertView.findViewById(R.id.login_select_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The selection test below calls equalsIgnoreCase on this row's id, so row ids must be
        // non-null. For example, "AB12" and "ab12" count as the same profile.
        final UserBean.CompanyproFile resultList = resultLists.get(position);

        //是否为当前选中项
        boolean selected = null != selecteditem && resultList.getCompanyProfileId().equalsIgnoreCase(selecteditem.getCompanyProfileId());

        // The layout and both texts get the same selected flag, so the whole row reflects one
        // state.
        viewHolder.login_select_layout.setSelected(selected);
        viewHolder.companyname_text.setSelected(selected);
        viewHolder.exhibitionname_text.setSelected(selected);

        String companyName = resultList.getCompanyName();
        viewHolder.companyname_text.setText(LanguageHelper.showLanguageText(mContext, companyName));
        viewHolder.exhibitionname_text.setText(LanguageHelper.showLanguageText(mContext, resultList.getEventEditionName()));
        // The listener is replaced on every bind so it captures this position's item.
        // notifyDataSetChanged then rebinds the visible rows, moving the highlight.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecteditem = resultList;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView exhibitionname_text, companyname_text;
        private View login_select_layout;
    }

    /**
     * Null means nothing is chosen; no row is then marked, and the dialog's OK shows a toast.
     */
    private UserBean.CompanyproFile selecteditem;

    public UserBean.CompanyproFile getSelecteditem() {
        return selecteditem;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already drawn update only on their next bind.
     */
    public void setSelecteditem(UserBean.CompanyproFile selecteditem) {
        this.selecteditem = selecteditem;
    }
}
