/*
 * Binds customer service entries to item_customer_service rows. Each row shows the avatar, loaded
 * through the Glide displayer with a default avatar as placeholder, plus the nickname and company
 * name. A chat button hands the row's entry to the listener that the activity sets. Rows are
 * recycled through a ViewHolder kept in each view's tag, so their child views are looked up only
 * once.
 */
package com.obvetor.reedlgsapp.module.exhibition.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.CustomerServiceResp;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.List;

public class CustomerServiceAdapter extends ArrayAdapter<CustomerServiceResp.ResultList> {
    private int resource;
    private Context context;
    /**
     * Optional, and a null listener makes chat taps do nothing.
     */
    private StartChatListener startChatListener;

    /**
     * The public constructor always uses the item_customer_service layout.
     */
    public CustomerServiceAdapter(Context context, List<CustomerServiceResp.ResultList> objects) {
        this(context, R.layout.item_customer_service, objects);
    }

    private CustomerServiceAdapter(Context context, int resource, List<CustomerServiceResp.ResultList> objects) {
        // ArrayAdapter keeps a reference to the caller's list, so entries the activity adds show
        // up after notifyDataSetChanged.
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CustomerServiceResp.ResultList customerService = getItem(position);
        CustomerServiceAdapter.ViewHolder viewHolder = null;
        // A view is inflated only when none is being recycled. The new holder is stored as the
        // tag, so later binds can reuse its views.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new CustomerServiceAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomerServiceAdapter.ViewHolder) convertView.getTag();
        }
        String headImgUrl = customerService.getHeadImgUrl();
        GlideImageDisplayer.getInstance().display(context, viewHolder.ivHead, headImgUrl, R.drawable.default_avatar);
        viewHolder.tvName.setText(customerService.getNickName());
        viewHolder.tvCompany.setText(customerService.getCompanyName());
        // The click listener is replaced on every bind, so a recycled row's button always refers
        // to the entry now shown in it. The final local is what the listener captures.
        viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, not when the row is bound, so a
                // listener set after binding still takes effect.
                if (startChatListener != null) {
                    startChatListener.start(customerService);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvCompany;
        TextView tvChat;

        public ViewHolder(View rootview) {
            ivHead = (CircleImageView) rootview.findViewById(R.id.item_customer_service_iv_head);
            tvName = (TextView) rootview.findViewById(R.id.item_customer_service_tv_name);
            tvCompany = (TextView) rootview.findViewById(R.id.item_customer_service_tv_company);
            tvChat = (TextView) rootview.findViewById(R.id.item_customer_service_tv_chat);
        }
    }

    public void setStartChatListener(StartChatListener startChatListener) {
        this.startChatListener = startChatListener;
    }

    /**
     * This interface is package-private, and the activity implements it with an anonymous class.
     */
    interface StartChatListener {
        void start(CustomerServiceResp.ResultList customerService);
    }
}
