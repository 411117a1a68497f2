/*
 * Shows a list of transactions as rows of date and amount. The adapter keeps the list it was given
 * and binds each row by handing the item at that position to its holder, which reformats the date
 * and writes the amount with a currency suffix in the accent colour.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;
import com.zalnolio.transport.utils.text_views.RobotoLightTextView;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;

import java.util.ArrayList;
import java.util.Locale;

public class ReplenishmentAdapter extends RecyclerView.Adapter<ReplenishmentAdapter.ViewHolder> {

  /**
   * The caller's list is kept as is, not copied, so later changes show only after the adapter is
   * notified.
   */
  ArrayList<TransactionModel> items;

  public ReplenishmentAdapter(ArrayList<TransactionModel> items) {
    this.items = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.replenishment_list_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.setModel(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvDate) RobotoLightTextView tvDate;
    @BindView(R.id.tvSum) RobotoMediumTextView tvSum;
    Context context;

    ViewHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      ButterKnife.bind(this, itemView);
    }

    void setModel(TransactionModel model) {
      // Only a non-empty datetime is converted, from a pattern with a zone offset to day, month
      // name, year and time.
      if (!TextUtils.isEmpty(model.getDatetime()))
        tvDate.setText(OtherUtil.changeFormat(model.getDatetime(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMMM yyyy 'г.' HH:mm"));
      // Locale.ROOT keeps a dot as the decimal separator, so an amount of 150.5 shows as "+ 150.50
      // руб.".
      tvSum.setText(String.format(Locale.ROOT, "+ %.2f руб.", model.getAmount()));
      tvSum.setTextColor(MainApplication.getAccentColor());
    }
  }
}
