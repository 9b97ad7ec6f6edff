/*
 * Feeds an ExpandableListView from a list of ContactGroupBean, with one header row per bean and
 * one child row per entry in that bean's item list. A bean of type 1 holds ChatGroup children, and
 * any other type holds Contacts children; getChildView casts each child to match. Group and child
 * ids are just positions, so hasStableIds reports false. The list is held by reference, so the
 * owner changes it in place and then calls notifyDataSetChanged.
 */
package com.obvetor.reedlgsapp.module.im.main.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's own list
     * and sees outside changes after a notify.
     */
    private List<ContactGroupBean> list=new ArrayList<>();
    private Context context;

    public ContactExpandableListAdapter(List<ContactGroupBean> list,Context context){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getContactItemBeanList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Group type at this position: 1 marks a section of ChatGroup items, and any other value a
     * section of Contacts.
     */
    public int getType(int groupPosition){
        return list.get(groupPosition).getType();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getContactItemBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift whenever sections are rebuilt or filtered, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Rows are recycled. A new row stores its holder as the tag and a reused row gets it back,
        // so the views are looked up only once per row.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_contatc_group,null);
            holder=new GroupHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (GroupHolder) convertView.getTag();
        }
        holder.title.setText(list.get(groupPosition).getName());
        // The arrow is set on every bind, so a recycled header never keeps the previous group's
        // arrow.
        if (isExpanded){
            holder.iv.setImageResource(R.drawable.arrow_open);
        }else {
            holder.iv.setImageResource(R.drawable.arrow_close);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_contact_child,null);
            holder=new ChildHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ChildHolder) convertView.getTag();
        }
        String head;
        String nickName;
        // The cast follows the group type, so an item whose class does not match its section's
        // type would throw ClassCastException here.
        if (getType(groupPosition)==1){
            ChatGroup chatGroup= (ChatGroup) list.get(groupPosition).getContactItemBeanList().get(childPosition);
            head=chatGroup.getChatGroupImg();
            nickName=chatGroup.getName();
            // 群聊无标签
            List<String> t=new ArrayList<>();
            // An empty list is still set so that a recycled row does not keep the tags of a
            // contact it showed before.
            holder.tagLayout.setTags(t);
        }else {
            Contacts contacts= (Contacts) list.get(groupPosition).getContactItemBeanList().get(childPosition);
            head=contacts.getHeadImgUrl();
            nickName=contacts.getNickName();
            // Each tag's text goes through LanguageHelper before it is shown. The listener is set
            // on every bind of a contact row.
            holder.tagLayout.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
                @Override
                public String onCustomText(String customText, int position) {
                    return LanguageHelper.showLanguageText(context,customText);
                }
            });
            holder.tagLayout.setTags(contacts.getTagList());
        }
        // A null or empty image address shows the default avatar at once. Otherwise Glide loads
        // the address, with the default avatar passed along.
        if (head != null && !"".equals(head)) {
            GlideImageDisplayer.getInstance().display(context,holder.ivHead,head, R.drawable.default_avatar);
        } else {
            holder.ivHead.setImageResource(R.drawable.default_avatar);
        }
        holder.name.setText(nickName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the fragment's child click listener receive taps.
        return true;
    }

    /**
     * Holds the title and arrow views of one header row, found once when the row is inflated.
     */
    class GroupHolder{
        TextView title;
        ImageView iv;
        public GroupHolder(View view){
            title=view.findViewById(R.id.item_contact_group_tv_title);
            iv=view.findViewById(R.id.item_contact_group_iv_ico);
        }
    }

    /**
     * Holds the name, avatar and tag views of one child row.
     */
    class ChildHolder{
        TextView name;
        CircleImageView ivHead;
        TagContainerLayout tagLayout;
        public ChildHolder(View view){
            name=view.findViewById(R.id.tv_name);
            ivHead=view.findViewById(R.id.iv_header);
            tagLayout=view.findViewById(R.id.tag_layout);
        }
    }
}
