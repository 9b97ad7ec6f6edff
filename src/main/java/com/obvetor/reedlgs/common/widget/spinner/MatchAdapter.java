/*
 * Backs a RecyclerView list of SpinnerItem rows in which one row, tracked by selectedPosition, is
 * drawn in the darker text colour and the others in the lighter one. onBindViewHolder sets each
 * row's title and colour and attaches a click handler. A click reports the item's payload and
 * position to the registered listener, then records that row as selected. Clicks do nothing until
 * setOnItemClickedListener has been called.
 */
package com.obvetor.reedlgs.common.widget.spinner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reed.R;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {

    private Context context;
    private List<SpinnerItem> itemList;
    /**
     * Starts at 0, so the first row is highlighted until a click or setSelectedPosition changes
     * it.
     */
    private int selectedPosition=0;

    public MatchAdapter(Context context, List<SpinnerItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_spinner,parent,false);

        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpinnerItem spinnerItem = itemList.get(position);
        // Read once at bind time so the click handler reports the payload of the row as it was
        // bound.
        final Object t = spinnerItem.getT();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click is ignored entirely, so the highlighted row does
                // not move either.
                if (null!=onItemClickedListener){
                    // Asks the list to rebind every row, so the old highlighted row loses its dark
                    // colour and the clicked one gains it.
                    notifyDataSetChanged();
                    onItemClickedListener.onItemClicked(view,t,position);
                    selectedPosition=position;
                }
            }
        });
        holder.tvName.setText(spinnerItem.getTitle());

        if (selectedPosition==position){
            holder.tvName.setTextColor(context.getResources().getColor(R.color.app_text_333333));
        }else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.app_text_999999));
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        View line;


        ViewHolder(View view){
            super(view);
            tvName=(TextView)view.findViewById(R.id.tv_name);
            line=view.findViewById(R.id.line);

        }
    }

    /**
     * Raw type, so the Object payload is passed to the listener without a type check.
     */
    protected OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener<T> {
        void onItemClicked(View view, T t,int position);
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so rows already on screen keep
     * their colours until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
