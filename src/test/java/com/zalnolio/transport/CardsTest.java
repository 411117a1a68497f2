/*
 * Robolectric tests of the cards tab on the main screen. Each test signs in a numbered user
 * through the shared helpers and seeds cards through the returned TransportApi. It then opens
 * MainActivity and inspects the fragment stored under tag "TAG", its card ViewPager and the
 * widgets around it. Asynchronous work is settled either by idling the main Looper for a fixed
 * time or by waitFor polling a condition. CardsFragment.needUpdate is static, so a test that sets
 * it relies on the resume path to clear it.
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

import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.core.TransportApi;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.main_screen.card_trips.view.CardTripsFragment;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardEmptyFragment;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.screens.main_screen.my_profile.view.ProfileFragment;
import com.zalnolio.transport.utils.ServiceNotAvailableFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * MainActivity keeps whichever fragment the bottom navigation shows under the tag "TAG".
     * Callers check its type to learn which screen is up: cards, empty, profile or
     * service-unavailable.
     */
    private static Fragment tab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("TAG");
    }

    /**
     * The cast is unchecked, so the id must name a TextView under root. A missing view ends in a
     * NullPointerException, not a failed assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * This only makes sense while the tagged fragment is the cards fragment, because pager is
     * handed that fragment.
     */
    private static int cardCount(MainActivity activity) {
        return pager(tab(activity)).getAdapter().getCount();
    }

    @Test
    public void carouselShowsEachCardWithItsTabs() {
        // User 1 gets two cards, so the carousel has two pages, the indicator has two children and
        // the shared header shows the first card's title.
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        addCard(api, 1, "2222", "Домашняя");
        MainActivity activity = openMain().get();

        ViewPager pager = pager(tab(activity));
        assertEquals(2, pager.getAdapter().getCount());
        // With no scrolling yet, the first laid-out child is the page for card "1111".
        View page = pager.getChildAt(0);
        assertEquals("1111", text(page, R.id.tvCardNumber));
        // Only the shape of the two dates is checked: two-digit day and month, four-digit year
        // and, for the data date, hours and minutes.
        assertTrue(text(page, R.id.tvDateFrom).matches("Данные от \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        assertTrue(text(page, R.id.tvEndIn).matches("Действительна до: \\d\\d\\.\\d\\d\\.\\d{4}"));
        assertEquals("0", text(page, R.id.tvTripCount));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.circleIndicator)).getChildCount());
        assertEquals("Рабочая", text(activity.getWindow().getDecorView(), R.id.tvCardTitle));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The third tab title is compared in upper case, exactly as shown.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Пополнения", tabs.getTabAt(0).getText().toString());
        assertEquals("Поездки", tabs.getTabAt(1).getText().toString());
        assertEquals("ИНФОРМАЦИЯ", tabs.getTabAt(2).getText().toString());

        pager.setCurrentItem(1);
        // Idling 300 ms lets the page change reach the header, which then shows the second card's
        // title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Домашняя", text(activity.getWindow().getDecorView(), R.id.tvCardTitle));
        // There are still three tabs, so changing cards does not add a second set of section tabs.
        assertEquals(3, tabs.getTabCount());

        // Another card is picked, then the tab is left before its sections are built.
        pager.setCurrentItem(0);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // The idle runs both the page change and the navigation switch. Any pending section build
        // then runs after the cards fragment has been replaced, and the test passes only if the
        // profile fragment ends up shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(tab(activity) instanceof ProfileFragment);
    }

    @Test
    public void refreshReloadsTheCards() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity activity = openMain().get();
        // The second card is added after the screen has loaded, so only the refresh button can
        // bring it into the carousel.
        addCard(api, 1, "2222", "Домашняя");
        click(activity.findViewById(R.id.bRefresh));
        waitFor(() -> cardCount(activity) == 2);
    }

    @Test
    public void deleteAsksThenRemovesTheCard() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        addCard(api, 1, "2222", "Домашняя");
        MainActivity activity = openMain().get();

        // Remove acts on the current card, which is the first one, "Рабочая".
        click(activity.findViewById(R.id.bRemove));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Удалить карту \"Рабочая\" ?", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // The toast marks the end of the delete. After it, both the carousel and the server list
        // hold only card "2222".
        waitFor(() -> "Карта \"Рабочая\" была удалена.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cardCount(activity));
        assertEquals(1, api.getCards(1).toBlocking().first().size());
        assertEquals("2222", api.getCards(1).toBlocking().first().get(0).getNumber());
    }

    @Test
    public void noCardsShowsTheEmptyScreen() {
        // No cards are seeded for user 2, so the tagged fragment is the empty-state screen.
        signIn(2);
        MainActivity activity = openMain().get();
        assertTrue(tab(activity) instanceof CardEmptyFragment);
    }

    @Test
    public void timeoutShowsServiceNotAvailable() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity activity = openMain().get();
        // The error path is driven directly with a SocketTimeoutException instead of a slow
        // server. The fragment swap it posts only takes effect once the main Looper runs.
        new Presenter().checkError((CardsFragment) tab(activity), new SocketTimeoutException("timeout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity) instanceof ServiceNotAvailableFragment);
    }

    @Test
    public void offlineShowsSnackbarWhoseRetryReloads() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity activity = openMain().get();
        // Passing null takes the device offline. The previous NetworkInfo is returned and kept so
        // connectivity can be restored later.
        NetworkInfo online = setNetwork(activity, null);
        click(activity.findViewById(R.id.bRefresh));
        // The snackbar's action view exists only once the offline refresh has ended in the retry
        // snackbar.
        waitFor(() -> activity.findViewById(R.id.snackbar_action) != null);
        assertEquals("Проверьте подключение к интернету", text(activity.getWindow().getDecorView(), R.id.snackbar_text));

        setNetwork(activity, online);
        addCard(api, 1, "2222", "Домашняя");
        // Connectivity is back and a new card exists, so reaching two pages proves that the retry
        // action reloaded the list.
        click(activity.findViewById(R.id.snackbar_action));
        waitFor(() -> cardCount(activity) == 2);
    }

    @Test
    public void paymentFlagReloadsOnResume() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        ActivityController<MainActivity> controller = openMain();
        addCard(api, 1, "2222", "Домашняя");
        // The flag is set by hand, and pause then resume on the same controller must reload the
        // cards and clear it again.
        CardsFragment.needUpdate = true;
        controller.pause().resume();
        waitFor(() -> cardCount(controller.get()) == 2);
        assertFalse(CardsFragment.needUpdate);
    }

    @Test
    public void tripsTabOpens() {
        TransportApi api = signIn(1);
        addCard(api, 1, "1111", "Рабочая");
        MainActivity activity = openMain().get();
        ViewPager sections = activity.findViewById(R.id.viewPagerCardSections);
        sections.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // getItem is the adapter's own factory. The isAdded check holds only if the adapter
        // returns the instance it already attached, not a fresh one.
        Fragment trips = ((android.support.v4.app.FragmentStatePagerAdapter) sections.getAdapter()).getItem(1);
        assertTrue(trips instanceof CardTripsFragment && trips.isAdded());
    }
}
