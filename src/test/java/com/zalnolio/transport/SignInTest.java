/*
 * Robolectric tests of the e-mail sign-in screen, run against the local HTTP server held in
 * StandIn.SERVER. Each test builds a fresh ArgusAuthActivity, drives it by setting fields and
 * clicking views, then checks toasts, view visibility, the codes the server recorded, the stored
 * auth token and the intents started. Server replies arrive on background threads, so every step
 * that depends on one polls with waitFor.
 */
package com.zalnolio.transport;

import static com.zalnolio.transport.StandIn.SERVER;
import static com.zalnolio.transport.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolio.transport.screens.auth_argus.view.ArgusAuthActivity;
import com.zalnolio.transport.screens.pick_city.view.PickCityFragment;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ArgusAuthActivity activity;
    /**
     * A random address per test instance keeps each test's codes apart on the server, which is
     * shared by all tests.
     */
    private final String email = UUID.randomUUID() + "@mail.example";

    @Before
    public void openLauncher() {
        // Reading SERVER first starts the server and sets transport.api.url before the activity
        // can read it.
        SERVER.getBaseUrl();
        activity = Robolectric.buildActivity(ArgusAuthActivity.class).setup().get();
    }

    private void click(int id) {
        // StandIn.click also idles the main looper, so toasts and view changes are already visible
        // when this returns.
        StandIn.click(activity.findViewById(id));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void requestCode() {
        type(R.id.editTextLogin, email);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        click(R.id.getCode);
        // The code field only appears once the server has answered the code request.
        waitFor(() -> shown(R.id.editTextCode));
    }

    @Test
    public void signsInWithTheMailedCode() {
        requestCode();
        assertNotNull(SERVER.codeFor(email));
        // The title must read 01:5x at this point, meaning the countdown is between 1:50 and 1:59.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().contains("Повторный запрос через 01:5"));

        click(R.id.tvBack);
        assertTrue(shown(R.id.editTextLogin) && shown(R.id.checkbox) && !shown(R.id.editTextCode));

        // The server overwrites the stored code on each request, so the code must be read after
        // this second request.
        click(R.id.getCode);
        waitFor(() -> shown(R.id.editTextCode));
        type(R.id.editTextCode, SERVER.codeFor(email));
        click(R.id.bNext);
        // The city picker being shown under tag "TAG" marks a successful sign-in.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") instanceof PickCityFragment);

        assertNotNull(MainApplication.getAuthToken());
        assertEquals(MainApplication.getAuthToken(), Prefs.getString(activity, "AUTH_TOKEN"));
        // The picker's own request needs the token.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void formChecksSendNothingAndWrongCodeIsRefused() {
        // An empty field is refused locally, so no request is sent.
        click(R.id.getCode);
        assertEquals("Пожалуйста, введите e-mail", ShadowToast.getTextOfLatestToast());
        type(R.id.editTextLogin, "user@mail");
        click(R.id.getCode);
        assertEquals("E-mail имеет неверный формат", ShadowToast.getTextOfLatestToast());
        type(R.id.editTextLogin, email);
        click(R.id.getCode);
        assertEquals("Для авторизации необходимо принять пользовательское соглашение.", ShadowToast.getTextOfLatestToast());
        // Null proves that none of the three refused attempts reached the server, which stores a
        // code for any non-empty e-mail.
        assertNull(SERVER.codeFor(email));

        requestCode();
        click(R.id.bNext);
        assertEquals("Пожалуйста, введите код подтверждения", ShadowToast.getTextOfLatestToast());
        // A leading "x" means the value can never equal the stored code, so the server refuses it.
        type(R.id.editTextCode, "x" + SERVER.codeFor(email));
        click(R.id.bNext);
        // The refusal arrives asynchronously, so this polls instead of asserting at once.
        waitFor(() -> "Введен неверный код подтверждения".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainApplication.getAuthToken());
    }

    @Test
    public void licenceLinkOpensTheLicenceUrl() {
        click(R.id.tvLicense);
        // Polls because the intent may only be started after work off the main thread.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peekNextStartedActivity only looked at.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.transit-service.example/license.html", intent.getDataString());
    }

    @Test
    public void helpWritesToSupport() {
        requestCode();
        click(R.id.tvHelp);
        // No polling is needed here because the mail intent is started within the click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:support@transit-help.example", intent.getDataString());
    }
}
