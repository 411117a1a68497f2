/*
 * Turns a list of OperatorInfoItem rows into RecyclerView rows that show each item's title and
 * value. The adapter keeps the caller's list and listener as given. onCreateViewHolder inflates
 * operator_info_item, and the ViewHolder binds its two text views through ButterKnife.
 * onBindViewHolder then fills those views and attaches a click handler that passes that position's
 * item to the listener.
 */
package com.zalnolio.transport.screens.main_screen.card_info.models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.ArrayList;

/**
 * Shows each operator row's title and value. Tapping a row hands it to the listener.
 */
public class OperatorInfoAdapter extends RecyclerView.Adapter<OperatorInfoAdapter.ViewHolder> {

    public interface OperatorInfoItemClickListener {
        void onOperatorInfoClick(OperatorInfoItem operatorInfoItem);
    }

    ArrayList<OperatorInfoItem> items;
    OperatorInfoItemClickListener listener;

    public OperatorInfoAdapter(ArrayList<OperatorInfoItem> items, OperatorInfoItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvValue.setText(items.get(position).getValue());
        // A new handler replaces the old one each time a recycled row is bound, so a tap reports
        // the position the row was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from the list at tap time, using the position captured when the
                // row was bound.
                listener.onOperatorInfoClick(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        RobotoRegularTextView tvTitle;
        @BindView(R.id.tvValue)
        RobotoRegularTextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills tvTitle and tvValue before onBindViewHolder first
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
