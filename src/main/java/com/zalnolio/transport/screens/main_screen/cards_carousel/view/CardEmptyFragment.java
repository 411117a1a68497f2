/*
 * Shows the empty state: one add button tinted in the operator's accent colour. A tap passes this
 * fragment to AddNewCardActivity.start, and the outcome comes back through onActivityResult. When
 * that result is RESULT_OK for NEW_CARD_CODE, onChangeFragment from the base class replaces this
 * screen with a fresh CardsFragment.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.screens.main_screen.card_add_new.view.AddNewCardActivity;
import com.zalnolio.transport.utils.MainApplication;

/**
 * Shown instead of the carousel while the user has no cards.
 */
public class CardEmptyFragment extends BaseDialogFragment {

    @BindView(R.id.bAddingButton)
    AppCompatButton bAddingButton;

    public static CardEmptyFragment newInstance() {
        // The arguments Bundle is empty but set, so getArguments returns a Bundle rather than
        // null.
        Bundle args = new Bundle();
        CardEmptyFragment fragment = new CardEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_empty, container, false);
        // Binding has to come before the tint call, because bAddingButton stays null until then.
        ButterKnife.bind(this, view);
        // getAccentColor falls back to R.color.colorAccent while no operator, or no accent colour,
        // is stored.
        setBackgroundColor(bAddingButton, MainApplication.getAccentColor());
        return view;
    }

    @OnClick(R.id.bAddingButton)
    public void addingButtonClick() {
        AddNewCardActivity.start(getContext(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class also sees every result, including ones this fragment
        // ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // A card was added: the carousel comes back and loads it.
        if (requestCode == AddNewCardActivity.NEW_CARD_CODE && resultCode == Activity.RESULT_OK) {
            onChangeFragment(CardsFragment.newInstance());
        }
    }
}
