/*
 * Lists payment variants as rows, each with a description, an optional price and a pay button, and
 * reports the chosen variant to a PayClickListener. The list is kept as passed in rather than
 * copied, so changes the caller makes show up once the adapter is notified. Rows are inflated from
 * payment_variant_item into a ViewHolder that binds its views once. onBindViewHolder then fills
 * those views for each position.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.models;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.ArrayList;
import java.util.Locale;

public class PaymentVariantsAdapter extends RecyclerView.Adapter<PaymentVariantsAdapter.ViewHolder> {

    ArrayList<PaymentVariantModel> items;

    /**
     * Receives the whole model of the row whose button was pressed.
     */
    public interface PayClickListener {
        void payClickItem(PaymentVariantModel item);
    }

    PayClickListener payClickListener;

    public PaymentVariantsAdapter(ArrayList<PaymentVariantModel> items, PayClickListener payClickListener) {
        this.items = items;
        this.payClickListener = payClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_variant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvMainText.setText(items.get(position).getDescription());

        // Tinting on every bind gives recycled rows the accent colour too.
        Drawable wrapped = DrawableCompat.wrap(holder.bPay.getBackground());
        DrawableCompat.setTint(wrapped, MainApplication.getAccentColor());

        holder.bPay.setBackground(wrapped);

        // A fixed amount shows a price and one button label. A null amount clears the cost and
        // uses the other label.
        if (items.get(position).getAmount() != null) {
            // Locale.ROOT keeps a dot as the decimal separator on any device, and %.1f keeps one
            // digit, so 12.34 shows as 12.3 and 150 as 150.0.
            holder.tvCost.setText(String.format(Locale.ROOT, "%.1f руб.", items.get(position).getAmount()));
            holder.bPay.setText("КУПИТЬ");
        } else {
            // The cost must be reset here because a recycled holder may still show the previous
            // row's price.
            holder.tvCost.setText("");
            holder.bPay.setText("ПОПОЛНИТЬ");
        }

        // The listener is replaced on each bind so that a recycled button reports the item of the
        // row it now shows.
        holder.bPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payClickListener.payClickItem(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMainText)
        RobotoRegularTextView tvMainText;

        @BindView(R.id.tvCost)
        RobotoRegularTextView tvCost;

        @BindView(R.id.bPay)
        AppCompatButton bPay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
