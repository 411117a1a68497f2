/*
 * Dialog-style activity for entering a new transport card or renaming one, returning the result to
 * the fragment that opened it. The mode depends only on whether the intent carries a CardModel
 * under CARD_EXTRA_KEY: without one, the number and name go to addCardClick; with one, the number
 * field is locked and only the new name goes to updateCardClick. AddNewCardPresenter does the
 * network work and calls back cardWasAdded or cardWasEdited, both of which return RESULT_OK with
 * the card and finish. The caller tells the two apart by the request code.
 */
package com.zalnolio.transport.screens.main_screen.card_add_new.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.R;
import com.zalnolio.transport.screens.main_screen.card_add_new.presenters.AddNewCardPresenter;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.NetworkUtil;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class AddNewCardActivity
        extends AppCompatActivity
    implements AddNewCardView {

    /**
     * Request codes for startActivityForResult; the calling fragment compares onActivityResult's
     * code against these to tell an add from an edit.
     */
    public static final int NEW_CARD_CODE = 1111;
    public static final int EDIT_CARD_CODE = 2222;
    public static final String CARD_EXTRA_KEY = "CARD_EXTRA_KEY";

    /**
     * The card being edited, read from the launching intent in onCreate; null means add mode.
     */
    CardModel cardModel;

    @BindView(R.id.etCardNumber)
    MaterialEditText etCardNumber;

    @BindView(R.id.etCardName)
    MaterialEditText etCardName;

    @BindView(R.id.tvCancel)
    RobotoMediumTextView tvCancel;

    @BindView(R.id.tvAdd)
    RobotoMediumTextView tvAdd;

    @BindView(R.id.backgroundLayout)
    FrameLayout backgroundLayout;

    @BindView(R.id.ivCardExample)
    ImageView ivCardExample;

    @BindView(R.id.tvDescription)
    RobotoRegularTextView tvDescription;

    AddNewCardPresenter presenter;

    /**
     * The current progress dialog, kept so showProgress does not stack a second one and
     * hideProgress can dismiss it.
     */
    MaterialDialog progressDialog;

    /**
     * Started through the fragment rather than an activity, so the result is delivered to that
     * fragment's onActivityResult.
     */
    public static void start(Context context, Fragment callerFragment) {
        Intent intent = new Intent(context, AddNewCardActivity.class);
        callerFragment.startActivityForResult(intent, NEW_CARD_CODE);
    }

    public static void start(Context context, Fragment callerFragment, CardModel cardModel) {
        Intent intent = new Intent(context, AddNewCardActivity.class);
        intent.putExtra(CARD_EXTRA_KEY, cardModel);
        callerFragment.startActivityForResult(intent, EDIT_CARD_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(this, R.color.transparent_25)));

        // Returns null when the extra is absent, which selects add mode below.
        cardModel = getIntent().getParcelableExtra(CARD_EXTRA_KEY);

        etCardNumber.setFloatingLabelTextColor(MainApplication.getAccentColor());
        etCardNumber.setPrimaryColor(MainApplication.getAccentColor());
        etCardName.setFloatingLabelTextColor(MainApplication.getAccentColor());
        etCardName.setPrimaryColor(MainApplication.getAccentColor());
        tvAdd.setTextColor(MainApplication.getAccentColor());
        tvCancel.setTextColor(MainApplication.getAccentColor());

        // In edit mode the number is shown but disabled, because updateCardClick sends only the
        // name and the id.
        if (cardModel != null) {
            etCardNumber.setText(cardModel.getNumber());
            etCardNumber.setEnabled(false);
            etCardName.setText(cardModel.getTitle());
            etCardName.requestFocus();
            tvAdd.setText("ОБНОВИТЬ");
        } else {
            etCardNumber.requestFocus();
        }

        // The example card image is loaded only when operator info exists and has a non-empty
        // image URL; otherwise the layout's own image stays.
        if (MainApplication.getOperatorInfo() != null
                && !TextUtils.isEmpty(MainApplication.getOperatorInfo().getCard_image_url())) {
            Picasso.with(this).load(MainApplication.getOperatorInfo().getCard_image_url()).into(ivCardExample);
        }

        presenter = new AddNewCardPresenter(this, this);
        // Runs on every onCreate, so a recreated activity fetches the description again.
        presenter.getDescriptionString();
    }

    @Override
    public void setCardDescription(String description) {
        tvDescription.setText(description);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped first; hideProgress also covers a dialog still open when
        // cardWasAdded or cardWasEdited finishes the activity.
        if (presenter != null) {
            presenter.onStop();
        }
        hideProgress();
        super.onDestroy();
    }

    @OnClick(R.id.tvCancel)
    public void cancelClick() {
        finish();
    }

    @OnClick(R.id.tvAdd)
    public void addClick() {
        // The name is checked first, so with both fields empty only the name message appears. Only
        // zero length is rejected, so a field holding just spaces passes.
        if (etCardName.getText().length() == 0) {
            Toast.makeText(AddNewCardActivity.this, "Пожалуйста, введите имя карты", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etCardNumber.getText().length() == 0) {
            Toast.makeText(AddNewCardActivity.this, "Пожалуйста, введите номер карты", Toast.LENGTH_SHORT).show();
            return;
        }
        // In edit mode the number field's text is not sent at all.
        if (cardModel == null) {
            presenter.addCardClick(etCardNumber.getText().toString(),
                    etCardName.getText().toString());
        } else {
            presenter.updateCardClick(etCardName.getText().toString(),
                    cardModel.getId());
        }
    }

    @Override
    public void setError(String message) {
        Toast.makeText(this, NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        // The message quotes whatever the number field holds when the error arrives, not
        // necessarily the number that was sent.
        if (errorCode == 400L) {
            // Карта уже была сохранена, отображаем соответствующее сообщение
            Toast.makeText(this, String.format(Locale.ROOT, "Карта с номером \"%s\" уже добавлена.",
                    etCardNumber.getText().toString()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is built only when none is showing, so overlapping requests leave a single
        // dialog. It cannot be cancelled by the user, and progress(true, 0) makes it
        // indeterminate.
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        // The presenter skips its callbacks once this is false, that is, after finish has been
        // called.
        return !isFinishing();
    }

    @Override
    public void disconnect() {
        Toast.makeText(AddNewCardActivity.this, "Отсутствует подключение к интернету", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cardWasAdded(CardModel cardModel) {
        // Both callbacks return the card under the same extra key; only the launch request code
        // tells the caller whether the card was added or edited.
        setResult(RESULT_OK, new Intent().putExtra(CARD_EXTRA_KEY, cardModel));
        finish();
    }

    @Override
    public void cardWasEdited(CardModel cardModel) {
        setResult(RESULT_OK, new Intent().putExtra(CARD_EXTRA_KEY, cardModel));
        finish();
    }
}
