/*
 * Tests adding, checking and renaming transport cards end to end under Robolectric. Each test
 * signs a user in with signIn, seeds cards through the returned TransportApi with addCard, opens
 * MainActivity and presses views with click. A form launched for result is built by hand from the
 * recorded intent, and its result is fed back with receiveResult, as submitForm does. Assertions
 * check both the screen and the card list read back through the API with toBlocking.
 */
package com.zalnolio.transport;

import static com.zalnolio.transport.StandIn.addCard;
import static com.zalnolio.transport.StandIn.click;
import static com.zalnolio.transport.StandIn.openMain;
import static com.zalnolio.transport.StandIn.setNetwork;
import static com.zalnolio.transport.StandIn.pager;
import static com.zalnolio.transport.StandIn.signIn;
import static com.zalnolio.transport.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnolio.transport.core.TransportApi;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.main_screen.card_add_new.view.AddNewCardActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardFormTest {

    /**
     * This also works for EditText, since it extends TextView; the tests rely on that for
     * etCardNumber.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment tab(MainActivity activity) {
        // The current tab fragment is found under the tag "TAG"; this is how the tests see whether
        // the empty screen has been replaced by CardsFragment.
        return activity.getSupportFragmentManager().findFragmentByTag("TAG");
    }

    /** Fills the form that the main screen asked for and hands its result back, as Android does. */
    private static AddNewCardActivity submitForm(MainActivity main, String name, String number) {
        // getNextStartedActivityForResult takes the recorded request off the queue, so each call
        // handles the next form the main screen launched.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddNewCardActivity form = Robolectric.buildActivity(AddNewCardActivity.class, request.intent).setup().get();
        // Fields are filled only after the form shows its description text, meaning the form has
        // finished its own setup.
        waitFor(() -> text(form.getWindow().getDecorView(), R.id.tvDescription).startsWith("Номер карты напечатан"));
        // A null number leaves that field as the form set it, which the rename flow needs because
        // the field is disabled there.
        if (number != null) ((EditText) form.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) form.findViewById(R.id.etCardName)).setText(name);
        click(form.findViewById(R.id.tvAdd));
        // isFinishing turns true only once the form accepts the input and finishes; a rejected
        // input keeps the wait going.
        waitFor(form::isFinishing);
        // The form's result code and intent are handed to the main activity by hand, which then
        // runs its own result handling.
        shadowOf(main).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Idling lets the work triggered by the result finish before the caller makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static Fragment infoTab(MainActivity activity) {
        ViewPager sections = activity.findViewById(R.id.viewPagerCardSections);
        // Selecting the third section before fetching its fragment makes sure that fragment's view
        // has been created.
        sections.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) sections.getAdapter()).getItem(2);
    }

    @Test
    public void addsCardFromTheCarousel() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity main = openMain().get();
        click(main.findViewById(R.id.bAddCard));
        submitForm(main, "Новая", "3333");

        // With one seeded card plus the new one, the carousel has two pages and shows the new card
        // at index 1.
        ViewPager pager = pager(tab(main));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Новая", text(main.getWindow().getDecorView(), R.id.tvCardTitle));
        // Reading through the API confirms the card reached the server, not only the screen.
        assertEquals(2, api.getCards(1).toBlocking().first().size());
    }

    @Test
    public void addsCardAfterTheCardsFailedToLoadOffline() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity main = openMain().get();
        // setNetwork returns the previous network info, which is used below to go back online.
        NetworkInfo online = setNetwork(main, null);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Leaving the cards tab and coming back makes it load again, and that load fails while
        // offline.
        navigation.setSelectedItemId(R.id.navigation_profile);
        navigation.setSelectedItemId(R.id.navigation_cards);
        // The snackbar's action view appearing shows that the failed load has been reported.
        waitFor(() -> main.findViewById(R.id.snackbar_action) != null);

        setNetwork(main, online);
        click(main.findViewById(R.id.bAddCard));
        submitForm(main, "Новая", "3333");
        // One page is expected, showing the new card, even though a card was seeded before the
        // failed load.
        assertEquals(1, pager(tab(main)).getAdapter().getCount());
        assertEquals("Новая", text(main.getWindow().getDecorView(), R.id.tvCardTitle));
    }

    @Test
    public void addsFirstCardFromTheEmptyScreen() {
        signIn(1);
        MainActivity main = openMain().get();
        // With no cards the main screen shows the empty screen, whose bAddingButton opens the
        // form.
        click(main.findViewById(R.id.bAddingButton));
        submitForm(main, "Первая", "1111");
        // The empty screen is replaced asynchronously, so the test waits until CardsFragment is
        // attached, has a view, and has a pager showing one card.
        waitFor(() -> tab(main) instanceof CardsFragment && tab(main).getView() != null
                && pager(tab(main)).getAdapter() != null && pager(tab(main)).getAdapter().getCount() == 1);
    }

    @Test
    public void formChecksNameNumberAndDuplicates() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        AddNewCardActivity form = Robolectric.buildActivity(AddNewCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewCardActivity.class)).setup().get();
        // With both fields empty, the name is checked before the number.
        click(form.findViewById(R.id.tvAdd));
        assertEquals("Пожалуйста, введите имя карты", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etCardName)).setText("Вторая");
        click(form.findViewById(R.id.tvAdd));
        // Once a name is given, the missing number is reported next.
        assertEquals("Пожалуйста, введите номер карты", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etCardNumber)).setText("1111");
        click(form.findViewById(R.id.tvAdd));
        // The duplicate message arrives asynchronously, so the test waits for it instead of
        // reading the latest toast at once.
        waitFor(() -> "Карта с номером \"1111\" уже добавлена.".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected duplicate keeps the form open and leaves the server's card list unchanged.
        assertFalse(form.isFinishing());
        assertEquals(1, api.getCards(1).toBlocking().first().size());
    }

    @Test
    public void renamesTheCardFromItsInfoTab() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity main = openMain().get();
        // The edit icon on the info tab opens the same form for result, in edit mode.
        click(infoTab(main).getView().findViewById(R.id.ivEdit));

        // peek leaves the request queued, so submitForm can take it again after this first form
        // has been inspected.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        AddNewCardActivity form = Robolectric.buildActivity(AddNewCardActivity.class, request.intent).setup().get();
        // In edit mode the number is shown but cannot be changed, and the button reads ОБНОВИТЬ
        // ("update").
        assertFalse(form.findViewById(R.id.etCardNumber).isEnabled());
        assertEquals("1111", text(form.getWindow().getDecorView(), R.id.etCardNumber));
        assertEquals("ОБНОВИТЬ", text(form.getWindow().getDecorView(), R.id.tvAdd));
        // This inspection copy is closed; submitForm then builds a fresh form from the same
        // intent.
        form.finish();
        submitForm(main, "Проездной", null);

        assertEquals("Проездной", text(main.getWindow().getDecorView(), R.id.tvCardTitle));
        // The rename also reached the server, where the first card's title changed.
        assertEquals("Проездной", api.getCards(1).toBlocking().first().get(0).getTitle());
    }

    @Test
    public void cardKeepsEveryFieldThroughAParcel() {
        CardModel card = addCard(signIn(3), 3, "1111", "Рабочая");
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets CREATOR read from the start of what was written.
        parcel.setDataPosition(0);
        // Comparing Gson JSON of the two objects checks every serialised field at once, so a field
        // that writeToParcel or CREATOR does not carry shows up as a difference.
        assertEquals(new Gson().toJson(card), new Gson().toJson(CardModel.CREATOR.createFromParcel(parcel)));
    }

    @Test
    public void infoTabShowsCardAndReachesTheOperator() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity main = openMain().get();
        View info = infoTab(main).getView();
        assertEquals("Рабочая", text(info, R.id.tvCardTitle));
        assertEquals("1111", text(info, R.id.tvCardNumber));
        // Only the shape is checked: "на" followed by dd.MM.yyyy HH:mm, not a particular value.
        assertTrue(text(info, R.id.tvCardDataDate).matches("на \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Транспортная карта для проезда в городском транспорте.\nПополнение зачисляется на карту при следующей поездке.",
                text(info, R.id.tvCardData));
        assertEquals("Администрация Новоозерска", text(info, R.id.tvOrganizerName));
        RecyclerView rows = info.findViewById(R.id.rvOperatorInfo);
        // The operator's contacts come out as four rows.
        assertEquals(4, rows.getAdapter().getItemCount());

        // Tapping the row at index 1 starts an ACTION_SENDTO intent to the operator's mail
        // address.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:info@novoozersk-transit.example", email.getDataString());

        click(rows.findViewHolderForAdapterPosition(2).itemView);
        // Tapping the row at index 2 first asks for CALL_PHONE with request code 9 instead of
        // calling straight away.
        assertEquals(9, shadowOf(main).getLastRequestedPermission().requestCode);
        // The user's consent is simulated: the permission is granted on the shadow application and
        // the result callback is called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(9, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the granted callback does the app start the ACTION_CALL intent with the
        // operator's number.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+70000000101", call.getDataString());
    }
}
