/*
 * Tab fragment for a card's trips. It inflates and binds its layout and creates a
 * CardTripsPresenter, but it never requests any data. Its lifecycle follows the replenishment tab:
 * onStop stops the presenter and hides progress, and getTitle supplies the tab label.
 */
package com.zalnolio.transport.screens.main_screen.card_trips.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.core.TabTitle;
import com.zalnolio.transport.screens.main_screen.card_trips.presenter.CardTripsPresenter;

public class CardTripsFragment extends BaseDialogFragment implements CardTripsView, TabTitle {

    CardTripsPresenter presenter;

    /**
     * The arguments bundle stays empty; unlike the replenishment tab, no card is passed in.
     */
    public static CardTripsFragment newInstance() {
        Bundle args = new Bundle();
        CardTripsFragment fragment = new CardTripsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cards_trips, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The presenter is created but no method is called on it, so no loading starts.
        presenter = new CardTripsPresenter(getContext(), this);
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @NonNull
    @Override
    public String getTitle() {
        // Label shown on this fragment's tab through TabTitle.
        return "Поездки";
    }
}
