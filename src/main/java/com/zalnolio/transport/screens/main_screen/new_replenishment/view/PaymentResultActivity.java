/*
 * Shows the outcome of a payment. start packs a success flag and optional error text, and onCreate
 * picks the success or failure layout and status-bar colour from that flag. The close button
 * finishes both this screen and the stored payment container. PaymentVariantsFragment sets the
 * static paymentActivityContainer, and it is cleared either here or in the container's onDestroy.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnolio.transport.R;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.utils.OtherUtil;

public class PaymentResultActivity extends AppCompatActivity {

    /**
     * Shared across instances, and null when no payment container is recorded.
     */
    public static PaymentActivityContainer paymentActivityContainer;

    Boolean resultSuccess;
    String error;

    public static void start(Context context, boolean resultSuccess, @Nullable String error) {

        Intent intent = new Intent(context, PaymentResultActivity.class);
        intent.putExtra("resultSuccess", resultSuccess);
        intent.putExtra("error", error);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as false, so the failure layout is shown.
        resultSuccess = getIntent().getBooleanExtra("resultSuccess", false);
        error = getIntent().getStringExtra("error");

        setContentView(resultSuccess
                ? R.layout.layout_payment_result_success_activity
                : R.layout.layout_payment_result_failed_activity);

        // setStatusBarColor exists only from API 21, so older devices keep the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, resultSuccess ? R.color.success_green : R.color.error_red));
        }

        if (!resultSuccess) {
            TextView tvError = findViewById(R.id.tvError);
            Spannable spannable = new SpannableString("Платеж не удалось провести. Попробуйте еще раз или обратитесь в техническую поддержку " + OtherUtil.SUPPORT_EMAIL);
            // Only the support address is coloured. The span runs from the address's first index
            // to that index plus its length, so a 90-character prefix and a 20-character address
            // give 90 to 110.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.success_green)), spannable.toString().indexOf(OtherUtil.SUPPORT_EMAIL), (spannable.toString().indexOf(OtherUtil.SUPPORT_EMAIL) + OtherUtil.SUPPORT_EMAIL.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvError.setText(spannable);
        }

        // tvClose must exist in both layouts, because it is looked up whatever the result.
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is null when the container was already destroyed or no variant was picked
                // from it.
                if (paymentActivityContainer != null) {
                    paymentActivityContainer.finish();
                    paymentActivityContainer = null;
                }
                CardsFragment.needUpdate = true;
                finish();
            }
        });
    }

}
