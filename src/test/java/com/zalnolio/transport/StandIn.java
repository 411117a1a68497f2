package com.zalnolio.transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnolio.transport.core.ApiModule;
import com.zalnolio.transport.core.TransportApi;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardEmptyFragment;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import transportapi.TransportStandInServer;

/**
 * The stand-in server for all tests, with the app pointed at it, and the steps that tests share.
 */
public final class StandIn {

    public static final TransportStandInServer SERVER = start();

    private static TransportStandInServer start() {
        try {
            TransportStandInServer server = new TransportStandInServer(0);
            System.setProperty("transport.api.url", server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds; requests finish on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    /**
     * Sets the network the activity sees (null for offline) and returns the one it replaces.
     */
    public static NetworkInfo setNetwork(Activity activity, NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo previous = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return previous;
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HashMap<String, String> body(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A new user signed in and its city picked, stored as the sign-in and the picker store them. */
    public static TransportApi signIn(int cityId) {
        String email = UUID.randomUUID() + "@mail.example";
        TransportApi api = ApiModule.getArgusApi();
        api.requestCode(body("email", email)).toBlocking().first();
        Map<?, ?> answer = (Map<?, ?>) api.tryAuth(body("email", email, "code", SERVER.codeFor(email))).toBlocking().first();
        MainApplication.setAuthToken((String) answer.get("token"));
        Prefs.putString(MainApplication.context, "AUTH_TOKEN", (String) answer.get("token"));
        OperatorInfo info = api.getOperatorInfo(cityId).toBlocking().first();
        info.setCityId(cityId);
        info.setCityName("Город " + cityId);
        MainApplication.setOperatorInfo(info);
        return api;
    }

    /** The main screen, once its cards tab has loaded. */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> {
            Fragment tab = controller.get().getSupportFragmentManager().findFragmentByTag("TAG");
            return tab instanceof CardEmptyFragment || tab instanceof CardsFragment && pager(tab).getAdapter() != null;
        });
        // The card's section tabs are built after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    public static ViewPager pager(Fragment cards) {
        return cards.getView().findViewById(R.id.overlap_pager);
    }

    public static CardModel addCard(TransportApi api, int cityId, String number, String title) {
        return api.addNewCard(cityId, body("number", number, "title", title)).toBlocking().first();
    }
}
