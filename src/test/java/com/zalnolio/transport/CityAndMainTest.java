/*
 * Robolectric tests of city choice, operator theming of the main screen, the profile's change-city
 * action and the modal message screen. Robolectric does not launch started activities, so each
 * test reads the next started Intent from the application shadow and builds that activity itself.
 * Operator data lives in the OperatorInfo stored in MainApplication, which the tests read and
 * overwrite directly. Both status-bar checks compare against OtherUtil.darkenColor of the
 * operator's main colour.
 */
package com.zalnolio.transport;

import static com.zalnolio.transport.StandIn.click;
import static com.zalnolio.transport.StandIn.signIn;
import static com.zalnolio.transport.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnolio.transport.screens.auth_argus.view.ArgusAuthActivity;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardEmptyFragment;
import com.zalnolio.transport.screens.main_screen.modal_message_activity.ModalMessageActivity;
import com.zalnolio.transport.screens.main_screen.my_profile.view.ProfileFragment;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityAndMainTest {

    /**
     * Each call consumes the oldest queued Intent. Robolectric returns null when none is waiting.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedCityIsStoredAndOpensMainScreen() {
        signIn(1);
        // The "pick_city" extra makes the activity show the city list. The profile screen sends
        // the same extra when the user changes city.
        ArgusAuthActivity activity = Robolectric.buildActivity(ArgusAuthActivity.class,
                new Intent().putExtra("pick_city", true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The wait lasts until the adapter is set and row 1, the second city, is laid out.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName);
        TextView province = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvRegionState);
        assertEquals("Каменск-Северный", name.getText().toString());
        assertEquals("Северный край", province.getText().toString());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Tapping a city stores it and finishes the picker, which leaves a MainActivity Intent
        // queued.
        waitFor(activity::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The status bar takes the darkened main colour of the picked city, checked again below
        // through the stored OperatorInfo.
        assertEquals(OtherUtil.darkenColor(Color.parseColor("#283593")), mainActivity.getWindow().getStatusBarColor());
        OperatorInfo stored = MainApplication.getOperatorInfo();
        assertEquals(2, stored.getCityId());
        assertEquals("Каменск-Северный", stored.getCityName());
        assertEquals("#283593", stored.getMain_color());
        assertEquals("Северная транспортная компания", stored.getCompany_name());
    }

    @Test
    public void mainScreenRefreshesOperatorColoursAndOpensCards() {
        signIn(1);
        OperatorInfo stale = MainApplication.getOperatorInfo();
        // The stored operator is made stale with a black main colour. After startup it reads
        // "#00695C", so the main screen reloads operator data instead of keeping the stored copy.
        stale.setMain_color("#000000");
        MainApplication.setOperatorInfo(stale);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No cards are seeded here, so the empty screen appearing shows that loading has finished.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") instanceof CardEmptyFragment);

        assertEquals("#00695C", MainApplication.getOperatorInfo().getMain_color());
        assertEquals(OtherUtil.darkenColor(Color.parseColor("#00695C")), activity.getWindow().getStatusBarColor());
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ColorStateList tint = navigation.getItemIconTintList();
        // The checked-state icon tint uses a second operator colour. The fallback of 0 would fail
        // the comparison if no such state were defined.
        assertEquals(Color.parseColor("#F57C00"), tint.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(R.id.navigation_cards, navigation.getSelectedItemId());
    }

    @Test
    public void profileShowsCityAndChangesIt() {
        signIn(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") instanceof CardEmptyFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_profile);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") instanceof ProfileFragment);
        // User 3's city name is shown on the profile screen.
        assertEquals("Город 3", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());

        // Changing city relaunches the picker with "pick_city" set and finishes the main screen.
        click(activity.findViewById(R.id.bChangeCity));
        Intent intent = nextStarted();
        assertEquals(ArgusAuthActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("pick_city", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modalMessageShowsItsTextsAndCloses() {
        // start needs a launching context, so a plain Activity is set up only for that. The title
        // and message must reach tvTitle and tvMessage, and close finishes the screen.
        ModalMessageActivity.start(Robolectric.setupActivity(Activity.class), "Внимание", "Карта заблокирована");
        ModalMessageActivity activity = Robolectric.buildActivity(ModalMessageActivity.class, nextStarted()).setup().get();
        assertEquals("Внимание", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Карта заблокирована", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        click(activity.findViewById(R.id.buttonClose));
        assertTrue(activity.isFinishing());
    }
}
