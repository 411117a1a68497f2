/*
 * Shows cities in a RecyclerView, one row per City with its title and province. A tapped row's
 * City is reported to the listener given at construction.
 */
package com.zalnolio.transport.screens.pick_city.models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.ViewHolder> {

    public interface OnClickListener {
        void onClickCity(City city);
    }

    /**
     * The list is kept as passed, not copied, so changes to the caller's list appear here once the
     * adapter is notified.
     */
    ArrayList<City> items;
    OnClickListener onClickListener;

    public CitiesAdapter(ArrayList<City> items, OnClickListener onClickListener) {
        this.items = items;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvName.setText(items.get(position).getTitle());
        holder.tvRegionState.setText(items.get(position).getProvince());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time to pick the City.
                onClickListener.onClickCity(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, and an empty one shows no rows.
        return items.size();
    }

    /**
     * The holder is an inner, non-static class, and it binds its text fields through ButterKnife
     * when created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        RobotoRegularTextView tvName;
        @BindView(R.id.tvRegionState)
        RobotoRegularTextView tvRegionState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
