/*
 * Binds a list of Contacts to RecyclerView rows, filling each inflated row with the contact's
 * avatar, nickname and tags. The adapter keeps the caller's list itself rather than a copy, so
 * getItemCount and onBindViewHolder always read its current contents. After changing the list, the
 * caller must notify the adapter. Tag text passes through LanguageHelper before it is shown.
 */
package com.obvetor.reedlgsapp.module.main.matches;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.List;

public class MatchesAdapter2 extends ClickAdapter<MatchesAdapter2.ViewHolder> {

    private Context context;
    private final LayoutInflater from;
    private List<Contacts> itemList;


    public MatchesAdapter2(Context context, List<Contacts> mDatas) {
        this.context = context;
        from = LayoutInflater.from(context);
        itemList = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = from.inflate(R.layout.item_contact_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Contacts contacts = itemList.get(position);
        // The avatar loads from the contact's URL, and default_avatar is the placeholder handed to
        // the displayer.
        GlideImageDisplayer.getInstance().display(context, holder.ivHeader, contacts.getHeadImgUrl(), R.drawable.default_avatar);
        holder.tvName.setText(contacts.getNickName());
        // The callback is installed before setTags is called. Each rebind installs a fresh
        // callback on the reused tag layout.
        holder.tagLayout.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
            @Override
            public String onCustomText(String text, int position) {
                // Each tag's raw text is turned into the string for the current language, using
                // the adapter's context.
                return LanguageHelper.showLanguageText(context, text);
            }
        });
        holder.tagLayout.setTags(contacts.getTagList());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read without a
        // check.
        return itemList.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelected;
        CircleImageView ivHeader;
        TextView tvName;
        TagContainerLayout tagLayout;

        ViewHolder(View view) {
            super(view);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            ivHeader = view.findViewById(R.id.iv_header);
            tvName = view.findViewById(R.id.tv_name);
            tagLayout = view.findViewById(R.id.tag_layout);
        }
    }
}
