/*
 * Hosts the payment flow for one card: start passes the card as an extra, onCreate shows the
 * payment-variants screen for it, and onChangeFragment swaps the single fragment slot.
 * PaymentVariantsFragment stores this activity in PaymentResultActivity's static field before
 * moving on, so the result screen can close it. onDestroy clears that field.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseActivity;
import com.zalnolio.transport.core.ContainerActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;

public class PaymentActivityContainer extends BaseActivity implements ContainerActivity {

    private static final String EXTRA_CARD = "EXTRA_CARD";
    /**
     * Every fragment placed by onChangeFragment carries this one tag.
     */
    private static final String TAG = "TAG";

    public static void start(Context context, CardModel cardModel) {
        Intent intent = new Intent(context, PaymentActivityContainer.class);
        intent.putExtra(EXTRA_CARD, cardModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // This runs on every creation, including recreation, so a fresh fragment replaces whatever
        // the container held.
        onChangeFragment(PaymentVariantsFragment.newInstance(getIntent().getParcelableExtra(EXTRA_CARD)));
    }

    @Override
    public void onChangeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment, TAG).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentResultActivity.paymentActivityContainer = null;
    }

}
