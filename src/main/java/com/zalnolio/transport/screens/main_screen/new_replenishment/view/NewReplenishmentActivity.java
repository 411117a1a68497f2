/*
 * Screen where the user confirms a top-up for a card with a chosen payment variant, starts the
 * order and moves on to the payment page. The card and the variant arrive as Parcelable extras set
 * by start. onCreate fills the title, and when the variant has a fixed amount it replaces the sum
 * input with a fixed label. payClick checks the sum and asks NewReplenishmentPresenter for an
 * order. The presenter calls back showProgress, setUrl or an error method, and setUrl opens
 * PayProcessActivity and closes this screen.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.R;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentVariantModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.presenter.NewReplenishmentPresenter;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.NetworkUtil;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;

public class NewReplenishmentActivity extends AppCompatActivity implements NewReplenishmentView {

    /**
     * These keys are shared by start and onCreate; onCreate dereferences both models, so each
     * extra must be present.
     */
    private static final String EXTRA_CARD = "EXTRA_CARD";
    private static final String EXTRA_PAYMENT_VARIANT = "EXTRA_PAYMENT_VARIANT";
    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;
    @BindView(R.id.tvSumTitle)
    RobotoRegularTextView tvSumTitle;
    @BindView(R.id.tvRuble)
    RobotoRegularTextView tvRuble;
    @BindView(R.id.etSum)
    MaterialEditText etSum;
    @BindView(R.id.tvCancel)
    RobotoMediumTextView tvCancel;
    @BindView(R.id.tvPay)
    RobotoMediumTextView tvPay;
    NewReplenishmentPresenter presenter;
    CardModel cardModel;
    PaymentVariantModel paymentVariantModel;
    @BindView(R.id.tvSumLabel)
    RobotoMediumTextView tvSumLabel;
    @BindView(R.id.backgroundLayout)
    FrameLayout backgroundLayout;
    /**
     * Kept as a field so showProgress can reuse a dialog that is already showing, and so
     * hideProgress and onDestroy can dismiss it.
     */
    MaterialDialog progressDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_replenishment);
        ButterKnife.bind(this);
        cardModel = getIntent().getParcelableExtra(EXTRA_CARD);
        paymentVariantModel = getIntent().getParcelableExtra(EXTRA_PAYMENT_VARIANT);
        tvCancel.setTextColor(MainApplication.getAccentColor());
        tvPay.setTextColor(MainApplication.getAccentColor());
        tvTitle.setText(String.format(Locale.ROOT, "Пополнение карты \"%s\"", cardModel.getTitle()));
        etSum.setFloatingLabelTextColor(MainApplication.getAccentColor());
        etSum.setPrimaryColor(MainApplication.getAccentColor());
        // A non-null amount marks a fixed-price offer: the title changes, the input and ruble sign
        // are hidden, and the price is shown in whole rubles, so 150.75 shows as "150 руб."
        // because intValue truncates.
        if (paymentVariantModel.getAmount() != null) {
            tvTitle.setText("Купить предложение");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvSumTitle.setVisibility(View.GONE);
            tvSumLabel.setText(String.format(Locale.ROOT, "%d руб.", paymentVariantModel.getAmount().intValue()));
            tvSumLabel.setVisibility(View.VISIBLE);
            tvSumLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvRuble.setVisibility(View.GONE);
            etSum.setVisibility(View.GONE);
        }
        // The presenter is created last, after the views it will drive are bound and filled.
        presenter = new NewReplenishmentPresenter(this);
    }

    @OnClick(R.id.tvPay)
    public void payClick() {
        // Fixed-price offers skip every input check and order the variant's own amount.
        if (paymentVariantModel.getAmount() != null) {
            presenter.newOrder(cardModel.getId(), paymentVariantModel.getId(), paymentVariantModel.getAmount());
            return;
        }
        // check if input is empty
        if (etSum.getText().length() == 0) {
            Toast.makeText(this, "Пожалуйста, введите сумму для пополнения", Toast.LENGTH_SHORT).show();
            return;
        }
        // A lone separator such as "." is not a sum either.
        Double amount;
        try {
            // parseDouble also accepts forms such as "1e3", which gives 1000.0; any text it
            // rejects gets the same prompt as an empty field.
            amount = Double.parseDouble(etSum.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Пожалуйста, введите сумму для пополнения", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each bound is optional and inclusive: with amount_min 100, an entry of 99.5 is rejected
        // because 100 compareTo 99.5 is positive, while 100 passes; the message shows the bound
        // truncated to whole rubles.
        if (paymentVariantModel.getAmount_min() != null &&
                paymentVariantModel.getAmount_min().compareTo(amount) > 0) {
            Toast.makeText(this,
                    String.format(Locale.ROOT, "Минимальная сумма для пополнения карты %d руб.",
                    paymentVariantModel.getAmount_min().intValue()), Toast.LENGTH_SHORT).show();
            return;
        }
        // The upper bound works the same way: with amount_max 5000, an entry of 5000.01 is
        // rejected and 5000 passes.
        if (paymentVariantModel.getAmount_max() != null &&
                paymentVariantModel.getAmount_max().compareTo(amount) < 0) {
            Toast.makeText(this,
                    String.format(Locale.ROOT, "Максимальная сумма для пополнения карты %d руб.",
                    paymentVariantModel.getAmount_max().intValue()), Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.newOrder(cardModel.getId(), paymentVariantModel.getId(), amount);
    }

    @OnClick(R.id.tvCancel)
    public void cancelClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // presenter is null if onCreate stopped before creating it; the dialog is dismissed so it
        // is not left attached to a window that is being destroyed.
        if (presenter != null)
            presenter.onStop();
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void setError(String message) {
        Toast.makeText(this, NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        Toast.makeText(this, NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // A dialog that is already showing is kept, so repeated calls show only one; a dismissed
        // dialog is built again.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content("Пожалуйста подождите")
                    .progress(true, 0)
                    .cancelable(false)
                    .widgetColor(MainApplication.getAccentColor())
                    .build();
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean isActive() {
        // The screen counts as active until it starts finishing, for example after finish() in
        // setUrl or cancelClick.
        return !isFinishing();
    }

    @Override
    public void disconnect() {
        Toast.makeText(this, "Отсутствует подключение к интернету", Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches from a fragment; both models travel as Parcelable extras under the keys that
     * onCreate reads.
     */
    public static void start(Fragment from, PaymentVariantModel paymentVariantModel, CardModel cardModel) {
        Intent intent = new Intent(from.getContext(), NewReplenishmentActivity.class);
        intent.putExtra(EXTRA_CARD, cardModel);
        intent.putExtra(EXTRA_PAYMENT_VARIANT, paymentVariantModel);
        from.startActivity(intent);
    }

    @Override
    public void setUrl(String url) {
        // This form finishes once the payment page opens, so going back from that page does not
        // return here.
        PayProcessActivity.start(this, url);
        finish();
    }
}
