/*
 * Builds one carousel page for each card in the list it was given, filling in the number, sync
 * time, operator logo, expiry and trip count. It adds and removes those page views on the pager's
 * container itself. The list is held by reference, not copied, so its size must match what the
 * pager last saw.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnolio.transport.R;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;
import com.zalnolio.transport.utils.text_views.RobotoLightTextView;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardsPagerAdapter extends PagerAdapter {

    private ArrayList<CardModel> items;

    public CardsPagerAdapter(ArrayList<CardModel> items) {
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so it can be filled first; it is added to the container at
        // the end.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.page_item_card, container, false);
        RobotoMediumTextView tvTripCount = view.findViewById(R.id.tvTripCount);
        RobotoRegularTextView tvTripTitle = view.findViewById(R.id.tvTripTitle);
        RobotoLightTextView tvEndIn = view.findViewById(R.id.tvEndIn);
        RobotoLightTextView tvDateFrom = view.findViewById(R.id.tvDateFrom);
        RobotoRegularTextView tvCardNumber = view.findViewById(R.id.tvCardNumber);
        ImageView imageViewIcon = view.findViewById(R.id.imageViewIcon);

        CardModel model = items.get(position);
        tvCardNumber.setText(model.getNumber());
        tvDateFrom.setText("Данные от " + model.getSyncedFormat());

        // The count and its label take the app's accent colour on every page.
        tvTripCount.setTextColor(MainApplication.getAccentColor());
        tvTripTitle.setTextColor(MainApplication.getAccentColor());

        // The logo is loaded only when a URL is given; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(model.getOperator_logo_url())) {
            Picasso.with(container.getContext()).load(model.getOperator_logo_url()).into(imageViewIcon);
        }

        if (!TextUtils.isEmpty(model.getExpires())) {
            // The expiry arrives as yyyy-MM-dd and is shown as dd.MM.yyyy; a missing expiry clears
            // the line.
            tvEndIn.setText("Действительна до: " + OtherUtil.changeFormat(model.getExpires(), "yyyy-MM-dd", "dd.MM.yyyy"));
        } else {
            tvEndIn.setText("");
        }

        // A null trip count shows an empty number with an unknown label instead of a count.
        if (model.getTrips_amount() != null) {
            tvTripCount.setText("" + model.getTrips_amount());
            tvTripTitle.setText(" поездок");
        } else {
            tvTripCount.setText("");
            tvTripTitle.setText("неизвестно");
        }
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem removes it directly.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
