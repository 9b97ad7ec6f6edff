/*
 * RecyclerView adapter that lists Leads rows followed by one blank footer row, with an edit mode
 * in which rows can be checked. Each lead row shows name, company, avatar, a colored scan-type
 * line, localized tags and a chat button, and it forwards row and chat taps by position to an
 * OnItemClickedListener. The selection lives in selectSynLGToApps, a separate list of chosen leads
 * matched by USERID. edit, checkAll and the per-row check icon change it, and each reports through
 * isAllSelected whether the selection size equals the data size.
 */
package com.obvetor.reedlgs.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this default with the caller's list and keeps it by reference.
     */
    private List<Leads> synLGToApps = new ArrayList<>();
    /**
     * Currently checked leads; membership is tested by USERID, and the list's size against
     * synLGToApps decides the all-selected flag.
     */
    private List<Leads> selectSynLGToApps = new ArrayList<>();

    public LeadsAdapter(Context context, List<Leads> synLGToApps) {
        this.context = context;
        this.synLGToApps = synLGToApps;
    }

    /**
     * The last position is the footer (type 1) and all others are lead rows (type 0). Because
     * getItemCount adds one, the count is never below 1. With 3 leads, positions 0–2 are rows and
     * position 3 is the footer; with none, position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 这里根据position判断是哪一个布局
        if (getItemCount() > 0 && (getItemCount() - 1 == position)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Edit-mode flag read on every bind; it changes only through edit.
     */
    private boolean isEdit = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_leads_layout, parent, false);
            return new ViewHolder(view);
        } else {
            // Footer: a plain full-width view 73dp tall with no data, wrapped in an anonymous
            // subclass because RecyclerView.ViewHolder is abstract.
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(context, 73)));
            return new RecyclerView.ViewHolder(view) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only lead rows are bound, so the footer falls through; the instanceof guard returns
        // early if a holder of another class arrives.
        if (getItemViewType(position) == 0) {
            if (!(viewHolder instanceof ViewHolder)) {
                return;
            }
            final ViewHolder holder = (ViewHolder) viewHolder;
            // position indexes synLGToApps directly, which holds for type 0 rows because they fill
            // positions 0 to size-1.
            final Leads synLGToApp = synLGToApps.get(position);
            String scanType = synLGToApp.getSCANTYPE();
            String name = LanguageHelper.showLanguageText(context, synLGToApp.getNAME());
            String company = LanguageHelper.showLanguageText(context, synLGToApp.getCOMPANY());
            holder.tvName.setText(getText(name));
            holder.tvCompany.setText(getText(company));
            GlideImageDisplayer.getInstance().display(context, holder.civHeader, synLGToApp.getHEADIMG(), R.drawable.default_avatar);
            //扫描类型UI判断
            holder.scanTypeUI(scanType);
            //判断编辑状态，改变UI
            holder.isEdit(isEdit);
            // In edit mode the check icon shows whether the lead is selected and toggles it on
            // tap. Outside edit mode its listener is cleared, so a recycled holder keeps no toggle
            // from an earlier bind.
            if (isEdit) {
                //判断是否被选中
                holder.isSelected(isSelected(synLGToApp.getUSERID()));
                holder.ivChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected lead is removed by USERID; otherwise it is appended. The icon
                        // is updated directly without a notify call, and the listener learns
                        // whether every lead is now selected, for example 5 of 5 gives true and 4
                        // of 5 gives false.
                        if (isSelected(synLGToApp.getUSERID())) {
                            remove(synLGToApp.getUSERID());
                            holder.isSelected(false);
                            if (onItemClickedListener != null) {
                                onItemClickedListener.isAllSelected(selectSynLGToApps.size() == synLGToApps.size());
                            }
                        } else {
                            selectSynLGToApps.add(synLGToApp);
                            holder.isSelected(true);
                            if (onItemClickedListener != null) {
                                onItemClickedListener.isAllSelected(selectSynLGToApps.size() == synLGToApps.size());
                            }
                        }
                    }
                });
            } else {
                holder.ivChecked.setOnClickListener(null);
            }
            List<String> strings = synLGToApp.getTagList();
            // A lead without tags gets an empty list, so setTags always receives a list.
            if (strings == null) {
                strings = new ArrayList<>();
            }
            holder.tclTags.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
                @Override
                public String onCustomText(String text, int index) {
                    return LanguageHelper.showLanguageText(context, text);
                }
            });
            holder.tclTags.setTags(strings);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        // The position captured here is the one from this bind.
                        onItemClickedListener.onItemClicked(v, position);
                    }
                }
            });

            // The chat button is enabled only when the lead has a non-null, non-empty IM account.
            if (synLGToApp.getIMACCOUNT() == null || "".equals(synLGToApp.getIMACCOUNT())) {
                holder.sbtnChat.setEnabled(false);
            } else {
                holder.sbtnChat.setEnabled(true);
            }
            holder.sbtnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onChatClicked(v, position);
                    }
                }
            });
        }
    }

    /**
     * Empty or null text falls back to the to_be_identified string. For example, null fails the
     * equals test and then matches text == null.
     */
    private String getText(String text) {
        return "".equals(text) || text == null ? context.getString(R.string.to_be_identified) : text;
    }

    @Override
    public int getItemCount() {
        // One more than the data size, to make room for the footer row.
        return synLGToApps.size() + 1;
    }

    /**
     * 是否进入编辑模式
     *
     * @param mode true为编辑模式
     */
    public void edit(boolean mode) {
        // Leaving edit mode drops every selection and reports the all-selected state, which is
        // false unless the list is empty (0 == 0 gives true). notifyDataSetChanged then rebinds
        // the rows so the check icons show or hide.
        if (mode) {
            isEdit = true;
        } else {
            isEdit = false;
            selectSynLGToApps.clear();
            if (onItemClickedListener != null) {
                onItemClickedListener.isAllSelected(selectSynLGToApps.size() == synLGToApps.size());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Toggles the whole selection: when the selection size already equals the data size it clears,
     * otherwise it selects every lead.
     */
    public void checkAll() {
        if (selectSynLGToApps.size() == synLGToApps.size()) {
            checkAll(false);
        } else {
            checkAll(true);
        }
    }

    public void checkAll(boolean mode) {
        if (mode) {
            // The selection is cleared before adding every lead, so no lead appears in it twice.
            selectSynLGToApps.clear();
            selectSynLGToApps.addAll(synLGToApps);
        } else {
            selectSynLGToApps.clear();
        }
        notifyDataSetChanged();
        if (onItemClickedListener != null) {
            onItemClickedListener.isAllSelected(synLGToApps.size() == selectSynLGToApps.size());
        }
    }

    /**
     * Returns the selection list itself, so the caller sees later changes and any edit it makes
     * changes the adapter's selection.
     */
    public List<Leads> getSelectedList() {
        return selectSynLGToApps;
    }

    protected OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Callbacks for row taps and chat taps, each with the adapter position, and for the
     * all-selected state after each selection change.
     */
    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);

        void onChatClicked(View view, int position);

        void isAllSelected(boolean flag);
    }

    /**
     * Linear scan over the selection that compares each USERID with equals.
     */
    private boolean isSelected(String userId) {
        for (Leads synLGToApp : selectSynLGToApps) {
            if (synLGToApp.getUSERID().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every selected lead whose USERID matches, through the iterator, so removing while
     * looping does not throw ConcurrentModificationException.
     */
    private void remove(String userId) {
        for (Iterator<Leads> iterator = selectSynLGToApps.iterator(); iterator.hasNext(); ) {
            Leads synLGToApp = iterator.next();
            if (synLGToApp.getUSERID().equals(userId)) {
                iterator.remove();
            }
        }
    }

    /**
     * An inner, non-static class, so scanTypeUI can use the adapter's context to look up colors.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        ImageView ivChecked;
        CircleImageView civHeader;
        TextView tvName;
        TextView tvCompany;
        TagContainerLayout tclTags;
        SelectorButton sbtnChat;
        ImageView ivArrow;

        ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            ivChecked = view.findViewById(R.id.iv_checked);
            civHeader = view.findViewById(R.id.civ_header);
            tvName = view.findViewById(R.id.tv_name);
            tvCompany = view.findViewById(R.id.tv_company);
            tclTags = view.findViewById(R.id.tcl_tags);
            sbtnChat = view.findViewById(R.id.sbtn_chat);
            ivArrow = view.findViewById(R.id.iv_arrow);
        }

        protected void isEdit(boolean mode) {
            if (mode) {
                ivChecked.setVisibility(View.VISIBLE);
            } else {
                ivChecked.setVisibility(View.GONE);
            }
        }

        protected void isSelected(boolean mode) {
            ivChecked.setSelected(mode);
        }

        /**
         * Colors the side line for scan types "0", "1" and "2" with three separate color
         * resources; any other value hides the line.
         */
        public void scanTypeUI(String scanType) {
            if (scanType.equals("0")) {//height
                line.setBackgroundColor(context.getResources().getColor(R.color.leads_height));
            } else if (scanType.equals("1")) {//medium
                line.setBackgroundColor(context.getResources().getColor(R.color.leads_medium));
            } else if (scanType.equals("2")) {
                line.setBackgroundColor(context.getResources().getColor(R.color.leads_low));
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }
}
