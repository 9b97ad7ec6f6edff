package com.obvetor.reslib.common.widget.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base adapter that wires item clicks in onBindViewHolder. Subclasses that override it must call
 * super for clicks to work.
 */
public abstract class ClickAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    @Override
    public void onBindViewHolder(final T holder, final int position) {
        // With no listener set, no click handler is attached at bind time. A listener set later
        // only takes effect on views bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's adapter position looked up at click time; a holder
                    // that has none, such as one not in a list, reports its bind-time position.
                    int adapterPosition = holder.getAdapterPosition();
                    onItemClickListener.onItemClicked(holder.itemView,
                            adapterPosition == RecyclerView.NO_POSITION ? position : adapterPosition);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
