/*
 * Robolectric tests of the top-up flow: the history list on the main screen, the variant list,
 * amount entry, the WebView payment page and the result screen. Orders are created through
 * TransportApi.newOrder and marked paid on the shared SERVER, whose pay URLs end in the order
 * number. Screens are chained by starting each one from a plain activity, taking the next started
 * Intent and building it. The helpers must therefore run in flow order, and each consumes one
 * queued Intent. Static fields link the screens: PaymentResultActivity.paymentActivityContainer,
 * and CardsFragment.needUpdate, which tests set to false before the steps expected to raise it.
 */
package com.zalnolio.transport;

import static com.zalnolio.transport.StandIn.SERVER;
import static com.zalnolio.transport.StandIn.addCard;
import static com.zalnolio.transport.StandIn.click;
import static com.zalnolio.transport.StandIn.openMain;
import static com.zalnolio.transport.StandIn.pager;
import static com.zalnolio.transport.StandIn.signIn;
import static com.zalnolio.transport.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.core.TransportApi;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.NewReplenishmentActivity;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.PayProcessActivity;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.PaymentActivityContainer;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.PaymentResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The body carries type "BankCard", the amount and variant "purse". The reply is cast to a Map
     * and "pay_url" is read from it, so a reply of another shape gives a ClassCastException.
     */
    private static String order(TransportApi api, CardModel card, double amount) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", "BankCard");
        body.put("amount", amount);
        body.put("variant_id", "purse");
        return (String) ((Map<?, ?>) api.newOrder(1, card.getId(), body).toBlocking().first()).get("pay_url");
    }

    /**
     * Everything after the last slash is returned, so ".../payment/42" gives "42". A string with
     * no slash comes back whole, since -1 + 1 is 0.
     */
    private static String number(String payUrl) {
        return payUrl.substring(payUrl.lastIndexOf('/') + 1);
    }

    /** The payment screens for the card, with the variants loaded. */
    private static PaymentActivityContainer openVariants(CardModel card) {
        PaymentActivityContainer.start(Robolectric.setupActivity(Activity.class), card);
        PaymentActivityContainer container = Robolectric.buildActivity(PaymentActivityContainer.class, nextStarted()).setup().get();
        RecyclerView list = container.findViewById(R.id.list);
        // The wait lasts until row 1 exists, so both seeded variants, fixed price at 0 and free
        // sum at 1, are bound before returning.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        return container;
    }

    private static NewReplenishmentActivity chooseVariant(PaymentActivityContainer container, int position) {
        RecyclerView list = container.findViewById(R.id.list);
        // The row's bPay button starts the top-up screen, which is built from the Intent it
        // queued.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bPay));
        return Robolectric.buildActivity(NewReplenishmentActivity.class, nextStarted()).setup().get();
    }

    private static PayProcessActivity openPage(String payUrl) {
        PayProcessActivity.start(Robolectric.setupActivity(Activity.class), payUrl);
        PayProcessActivity page = Robolectric.buildActivity(PayProcessActivity.class, nextStarted()).setup().get();
        // The WebView must have loaded exactly the given URL, unchanged.
        assertEquals(payUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        return page;
    }

    private static boolean handToClient(PayProcessActivity page, String url) {
        WebView webView = page.findViewById(R.id.webView);
        // The activity's WebViewClient is called directly. true means the client handled the URL
        // itself, and false leaves it to the WebView.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Opens the payment page and follows its link as the page would, through the WebView's client. */
    private static Intent followPageLink(String payUrl, String linkText) throws Exception {
        PayProcessActivity page = openPage(payUrl);
        String html;
        // The same URL is fetched over HTTP to get the HTML the server serves right now, so a
        // preceding markPaid changes which link the page holds.
        try (InputStream in = new URL(payUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // This captures the href of the first anchor whose text begins with linkText. linkText is
        // joined in unquoted, so it must not contain regex metacharacters.
        Matcher link = Pattern.compile("href=\"([^\"]*)\">" + linkText).matcher(html);
        assertTrue(link.find());
        assertTrue(handToClient(page, link.group(1)));
        // The client finishes the page after handling the link. The returned Intent is null when
        // the link starts no activity.
        waitFor(page::isFinishing);
        return nextStarted();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void historyTabListsTopUpsNewestFirstAndOpensVariants() {
        TransportApi api = signIn(1);
        CardModel card = addCard(api, 1, "1111", "Рабочая");
        SERVER.markPaid(number(order(api, card, 100)), new Date(1772359200000L));  // 2026-03-01
        SERVER.markPaid(number(order(api, card, 300)), new Date(1777716000000L));  // 2026-05-02
        MainActivity main = openMain().get();
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        // The 300 order was paid later yet is at position 0, so the history is ordered newest
        // first.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        View oldest = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("+ 300.00 руб.", text(newest, R.id.tvSum));
        assertTrue(text(newest, R.id.tvDate).matches("0\\d мая 2026 г\\. \\d\\d:\\d\\d"));
        assertEquals("+ 100.00 руб.", text(oldest, R.id.tvSum));
        assertTrue(text(oldest, R.id.tvDate).contains("2026 г."));

        // The add button starts the variant screen with the current card under "EXTRA_CARD".
        click(main.findViewById(R.id.bAddingButton));
        Intent variants = nextStarted();
        assertEquals(PaymentActivityContainer.class.getName(), variants.getComponent().getClassName());
        assertEquals("1111", ((CardModel) variants.getParcelableExtra("EXTRA_CARD")).getNumber());
    }

    @Test
    public void historyTabEmptyMissingAndDisabledCards() {
        TransportApi api = signIn(1);
        CardModel card = addCard(api, 1, "1111", "Рабочая");
        MainActivity main = openMain().get();
        // With no paid orders, the history shows its empty view.
        waitFor(() -> main.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);

        // The card is deleted elsewhere before its history loads.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("TAG") instanceof CardsFragment
                && pager(second.getSupportFragmentManager().findFragmentByTag("TAG")).getAdapter() != null);
        // The card is deleted only once the second screen's carousel adapter exists. The history
        // load that follows then fails and shows the toast.
        api.removeCard(1, card.getId()).toBlocking().first();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> "Не удалось выполнить операцию, возможно карта была удалена.".equals(ShadowToast.getTextOfLatestToast()));

        addCard(signIn(2), 2, "2222", "Без пополнения");
        // The toast is checked straight after the click without waitFor, so the refusal for user
        // 2's card happens synchronously.
        click(openMain().get().findViewById(R.id.bAddingButton));
        assertEquals("Пополнение данной карты недоступно", ShadowToast.getTextOfLatestToast());

        addCard(signIn(3), 3, "3333", "С предупреждением");
        // User 3's card gets a confirmation dialog with a notice instead of a toast.
        click(openMain().get().findViewById(R.id.bAddingButton));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Пополнение карт Приморья временно возможно только в кассах перевозчика.",
                dialog.getContentView().getText().toString());
    }

    @Test
    public void variantsAreListedAndATapOpensTheTopUp() {
        TransportApi api = signIn(1);
        PaymentActivityContainer container = openVariants(addCard(api, 1, "1111", "Рабочая"));
        View screen = container.getWindow().getDecorView();
        assertEquals("Пополнение карты \"Рабочая\"", text(screen, R.id.tvTitle));
        RecyclerView list = container.findViewById(R.id.list);
        View fixed = list.findViewHolderForAdapterPosition(0).itemView;
        View free = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Проездной на 30 дней", text(fixed, R.id.tvMainText));
        // The cost is shown as a double, "1500.0", while the top-up screen later shows "1500".
        assertEquals("1500.0 руб.", text(fixed, R.id.tvCost));
        assertEquals("КУПИТЬ", text(fixed, R.id.bPay));
        assertEquals("ПОПОЛНИТЬ", text(free, R.id.bPay));

        NewReplenishmentActivity topUp = chooseVariant(container, 1);
        assertEquals("Пополнение карты \"Рабочая\"", text(topUp.getWindow().getDecorView(), R.id.tvTitle));
        // Choosing a variant stores the container in a static field, which the result screen uses
        // later to close the payment screens.
        assertEquals(container, PaymentResultActivity.paymentActivityContainer);
    }

    @Test
    public void fixedPriceCreatesTheOrderAndOpensItsPage() {
        TransportApi api = signIn(1);
        NewReplenishmentActivity topUp = chooseVariant(openVariants(addCard(api, 1, "1111", "Рабочая")), 0);
        assertEquals("1500 руб.", text(topUp.getWindow().getDecorView(), R.id.tvSumLabel));
        // A fixed price hides the amount field. Pay creates the order at once and passes its URL
        // as "EXTRA_URL".
        assertEquals(View.GONE, topUp.findViewById(R.id.etSum).getVisibility());
        click(topUp.findViewById(R.id.tvPay));
        waitFor(topUp::isFinishing);
        Intent page = nextStarted();
        assertEquals(PayProcessActivity.class.getName(), page.getComponent().getClassName());
        // Pattern.quote makes the base URL match literally, and the rest must be "payment/"
        // followed by digits.
        assertTrue(page.getStringExtra("EXTRA_URL").matches(Pattern.quote(SERVER.getBaseUrl()) + "payment/\\d+"));
    }

    @Test
    public void freeSumIsCheckedAgainstTheLimits() {
        TransportApi api = signIn(1);
        NewReplenishmentActivity topUp = chooseVariant(openVariants(addCard(api, 1, "1111", "Рабочая")), 1);
        EditText sum = topUp.findViewById(R.id.etSum);
        // Checks run in this order: empty and "." both ask for an amount, so "." is not taken as a
        // number. Then 10 is below the 50 minimum and 9999 above the 5000 maximum.
        click(topUp.findViewById(R.id.tvPay));
        assertEquals("Пожалуйста, введите сумму для пополнения", ShadowToast.getTextOfLatestToast());
        sum.setText(".");
        click(topUp.findViewById(R.id.tvPay));
        assertEquals("Пожалуйста, введите сумму для пополнения", ShadowToast.getTextOfLatestToast());
        sum.setText("10");
        click(topUp.findViewById(R.id.tvPay));
        assertEquals("Минимальная сумма для пополнения карты 50 руб.", ShadowToast.getTextOfLatestToast());
        sum.setText("9999");
        click(topUp.findViewById(R.id.tvPay));
        assertEquals("Максимальная сумма для пополнения карты 5000 руб.", ShadowToast.getTextOfLatestToast());
        // None of the rejected amounts closes the screen. Only 300 goes through to the payment
        // page.
        assertFalse(topUp.isFinishing());
        sum.setText("300");
        click(topUp.findViewById(R.id.tvPay));
        waitFor(topUp::isFinishing);
        assertEquals(PayProcessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paymentPageResultFollowsTheOrderStatus() throws Exception {
        TransportApi api = signIn(1);
        String payUrl = order(api, addCard(api, 1, "1111", "Рабочая"), 300);

        // A result URL without its token is left to the page.
        assertFalse(handToClient(openPage(payUrl), SERVER.getBaseUrl() + "payment/result?orderNumber=" + number(payUrl)));

        // Before payment the link leads to a failed result. The default of true means a missing
        // extra would also fail the check.
        Intent unpaid = followPageLink(payUrl, "Оплатить");
        assertEquals(PaymentResultActivity.class.getName(), unpaid.getComponent().getClassName());
        assertFalse(unpaid.getBooleanExtra("resultSuccess", true));
        PaymentResultActivity failed = Robolectric.buildActivity(PaymentResultActivity.class, unpaid).setup().get();
        assertTrue(text(failed.getWindow().getDecorView(), R.id.tvError).contains("support@transit-help.example"));

        SERVER.markPaid(number(payUrl), new Date());
        // Once the order is marked paid, the same link now yields a successful result.
        assertTrue(followPageLink(payUrl, "Оплатить").getBooleanExtra("resultSuccess", false));

        CardsFragment.needUpdate = false;
        // "Вернуться" finishes the page without starting anything, yet it raises needUpdate so the
        // cards reload on the next resume.
        assertEquals(null, followPageLink(payUrl, "Вернуться"));
        assertTrue(CardsFragment.needUpdate);
    }

    @Test
    public void resultCloseEndsThePaymentScreens() {
        TransportApi api = signIn(1);
        PaymentActivityContainer container = openVariants(addCard(api, 1, "1111", "Рабочая"));
        chooseVariant(container, 0);
        // The result screen is started directly as a success with a null error, and the success
        // layout has no tvError at all.
        PaymentResultActivity.start(Robolectric.setupActivity(Activity.class), true, null);
        PaymentResultActivity result = Robolectric.buildActivity(PaymentResultActivity.class, nextStarted()).setup().get();
        assertEquals(null, result.findViewById(R.id.tvError));
        CardsFragment.needUpdate = false;
        // Close finishes the result screen and the container held in the static field, and sets
        // needUpdate.
        click(result.findViewById(R.id.tvClose));
        assertTrue(result.isFinishing());
        assertTrue(container.isFinishing());
        assertTrue(CardsFragment.needUpdate);
    }
}
