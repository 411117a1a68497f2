/*
 * Shows one card's replenishment history as a tab and lets the user start a new top-up.
 * newInstance puts the card into the arguments bundle, and onViewCreated reads it back.
 * onViewCreated also tints the button and spinner with the accent color, builds the presenter and
 * asks it for transactions, which come back through setPaymentsHistory and the progress callbacks.
 * Tapping the add button opens the payment screen or explains why top-up is unavailable. onStop
 * stops the presenter and hides the spinner.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.view;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.core.TabTitle;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.ReplenishmentAdapter;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.TransactionModel;
import com.zalnolio.transport.screens.main_screen.card_replenishment.presenter.CardReplenishmentPresenter;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.PaymentActivityContainer;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.ArrayList;

public class CardReplenishmentFragment extends BaseDialogFragment implements CardReplenishmentView, TabTitle {

    /**
     * ButterKnife fills these from the layout; they are null before bind runs and after the
     * binding is unbound.
     */
    @BindView(R.id.list)                        RecyclerView list;
    @BindView(R.id.tvEmpty)                     RobotoRegularTextView tvEmpty;
    @BindView(R.id.bAddingButton)               AppCompatButton bAddingButton;
    @BindView(R.id.progressBar)                 ProgressBar     progressBar;

    /**
     * Bundle key shared by newInstance and onViewCreated; the card is passed as a Parcelable in
     * the arguments, so it is restored when the framework recreates the fragment.
     */
    private static final String EXTRA_CARD = "EXTRA_CARD";
    CardReplenishmentPresenter presenter;
    /**
     * Read from the arguments in onViewCreated; the click handler dereferences it, which works
     * because the button only exists once the view has been created.
     */
    CardModel cardModel;

    /**
     * A factory is used because the framework recreates fragments through the no-argument
     * constructor and restores only the arguments.
     */
    public static CardReplenishmentFragment newInstance(CardModel cardModel) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CARD, cardModel);
        CardReplenishmentFragment fragment = new CardReplenishmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_replenishment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // SRC_IN keeps the spinner drawable's shape and replaces its color with the accent color.
        setBackgroundColor(bAddingButton, MainApplication.getAccentColor());
        progressBar.getIndeterminateDrawable().setColorFilter(MainApplication.getAccentColor(), PorterDuff.Mode.SRC_IN);

        cardModel = getArguments().getParcelable(EXTRA_CARD);

        // A new presenter is built each time the view is created and is asked for the history at
        // once, so every view creation triggers a fresh load.
        presenter = new CardReplenishmentPresenter(getContext(), this);
        presenter.getTransactions(cardModel);
    }

    @OnClick(R.id.bAddingButton)
    public void newReplenishmentOnClick() {
        // There are three outcomes. If replenishment is enabled, the payment screen opens. If it
        // is disabled with no warning, a short toast appears. If it is disabled with a warning, a
        // dialog shows that warning. For example, a card with replenishment disabled and a null or
        // empty warning gets only the toast, because TextUtils.isEmpty treats both as empty.
        if(!cardModel.isReplenishment_enabled()) {
            if(TextUtils.isEmpty(cardModel.getWarning())) {
                Toast.makeText(getContext(), "Пополнение данной карты недоступно", Toast.LENGTH_SHORT).show();
            } else {
                MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                        .title("Пополнение данной карты недоступно")
                        .content(cardModel.getWarning())
                        .positiveColor(MainApplication.getAccentColor())
                        .positiveText("OK")
                        .build();

                // Passed to the inherited addAndShowDialog under the tag card_warning instead of
                // being shown directly.
                addAndShowDialog("card_warning", dialog);
            }
        } else {
            PaymentActivityContainer.start(getContext(), cardModel);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
        // Hides the spinner in case a load was still running when the fragment stopped.
        hideProgress();
        super.onStop();
    }

    @Override
    public void setError(long errorCode) {
        // Code 404 gets its own toast saying the operation failed and the card may have been
        // deleted; every other code falls back to the base handling.
        if(errorCode == 404) {
            Toast.makeText(getContext(), "Не удалось выполнить операцию, возможно карта была удалена.", Toast.LENGTH_SHORT).show();
        } else {
            super.setError(errorCode);
        }
    }

    @Override
    public void setPaymentsHistory(ArrayList<TransactionModel> transactionModels) {
        // An empty list shows the empty-state text, and any other list hides it. Each call
        // installs a new layout manager and adapter, replacing whatever list was shown before.
        tvEmpty.setVisibility(transactionModels.size() == 0 ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new ReplenishmentAdapter(transactionModels));
    }

    @NonNull
    @Override
    public String getTitle() {
        return "Пополнения";
    }
}
