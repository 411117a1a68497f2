/*
 * Lists payment options for one card and hands the chosen one on. newInstance stores the card in
 * the arguments. onViewCreated reads it back, fills the header, themes the toolbar and asks a new
 * PaymentVariantsPresenter for variants, which arrive through setPaymentVariants or setError. A
 * click on a variant records the hosting PaymentActivityContainer for PaymentResultActivity and
 * starts NewReplenishmentActivity with the variant and card.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentAnswer;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentVariantModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentVariantsAdapter;
import com.zalnolio.transport.screens.main_screen.new_replenishment.presenter.PaymentVariantsPresenter;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.Locale;

public class PaymentVariantsFragment extends BaseDialogFragment implements PaymentVariantsView, PaymentVariantsAdapter.PayClickListener {

    private static final String EXTRA_CARD = "EXTRA_CARD";

    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;
    @BindView(R.id.tvCardNumber)
    RobotoRegularTextView tvCardNumber;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created anew in each onViewCreated and null until then, which is why onStop checks it.
     */
    PaymentVariantsPresenter presenter;

    CardModel cardModel;

    /**
     * This is the only shown way to fill the arguments; a fragment built any other way fails on
     * getArguments() in onViewCreated.
     */
    public static PaymentVariantsFragment newInstance(CardModel card) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CARD, card);
        PaymentVariantsFragment fragment = new PaymentVariantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_variants, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Uses the same key as newInstance, and the card must be Parcelable for this round trip.
        cardModel = getArguments().getParcelable(EXTRA_CARD);

        // The title and number are each wrapped in double quotes, so a card titled Home gives a
        // heading ending in "Home".
        tvTitle.setText(String.format(Locale.ROOT, "Пополнение карты \"%s\"", cardModel.getTitle()));
        tvCardNumber.setText(String.format(Locale.ROOT, "№\"%s\"", cardModel.getNumber()));

        tvTitle.setTextColor(MainApplication.getAccentColor());
        tvCardNumber.setTextColor(MainApplication.getAccentColor());
        toolbar.setBackgroundColor(MainApplication.getPrimaryColor());

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow closes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        presenter = new PaymentVariantsPresenter(getContext(), this);
        presenter.getPaymentVariants(cardModel);
    }

    @Override
    public void onStop() {
        // onStop can run before onViewCreated has assigned the presenter.
        if (presenter != null) {
            presenter.onStop();
        }
        hideProgress();
        super.onStop();
    }

    @Override
    public void setPaymentVariants(PaymentAnswer answer) {
        // Each answer installs a fresh adapter over answer.variants, replacing any previous list.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new PaymentVariantsAdapter(answer.variants, this));
    }

    @Override
    public void setError(long errorCode) {
        // A 404 gets its own toast saying the card may have been deleted; every other code goes to
        // the base handling.
        if (errorCode == 404)
            Toast.makeText(getContext(), "Не удалось выполнить операцию, возможно карта была удалена.", Toast.LENGTH_SHORT).show();
        else
            super.setError(errorCode);
    }

    @Override
    public void payClickItem(PaymentVariantModel paymentVariant) {
        // The cast throws ClassCastException if any other activity hosts this fragment. The stored
        // reference lets the result screen finish the container.
        PaymentResultActivity.paymentActivityContainer = (PaymentActivityContainer) getActivity();
        NewReplenishmentActivity.start(PaymentVariantsFragment.this, paymentVariant, cardModel);
    }
}
