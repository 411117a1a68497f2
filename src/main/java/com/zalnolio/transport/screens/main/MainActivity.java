/*
 * Hosts the main screen: a bottom navigation bar that swaps the cards and profile fragments into
 * one container, colored from the operator colors held by MainApplication. onCreate tints the
 * status bar from the stored primary color, then asks MainPresenter to fetch fresh operator info.
 * On success the presenter calls back updateStatusBarColor (only when colors changed),
 * updateNavigationBar and navigateToCards, in that order. Selecting the cards tab then runs
 * through the navigation listener into onChangeFragment, which gives every fragment the same TAG
 * so getCurrentFragment can route a granted call permission to the cards fragment.
 */
package com.zalnolio.transport.screens.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseActivity;
import com.zalnolio.transport.core.ContainerActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.screens.main_screen.my_profile.view.ProfileFragment;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;

public class MainActivity
        extends BaseActivity
        implements ContainerActivity, MainPresenter.MainView {

    /**
     * The one tag given to whichever fragment sits in the container; each replace reuses it, so a
     * lookup by it returns the latest fragment.
     */
    private static final String TAG = "TAG";

    MainPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Runs before the network request so the status bar shows the stored colors at once; the
        // presenter recolors it only if the fetched colors differ.
        updateStatusBarColor();
        presenter = new MainPresenter(this);
        presenter.getOperatorInfo();
    }

    /**
     * Returning true marks the tapped item as selected; any other item id returns false and leaves
     * the container as it is.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_cards:
                    onChangeFragment(CardsFragment.newInstance());
                    return true;
                case R.id.navigation_profile:
                    onChangeFragment(ProfileFragment.newInstance());
                    return true;
            }
            return false;
        }
    };

    @Override
    public void updateNavigationBar() {
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // ColorStateList uses the first state set that matches: an unchecked item matches
        // -state_checked and gets secondaryText, and a checked item gets the accent color. The
        // text below uses the same pair.
        navigation.setItemIconTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        ContextCompat.getColor(MainActivity.this, R.color.secondaryText),
                        MainApplication.getAccentColor()
                }
        ));
        navigation.setItemTextColor(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        ContextCompat.getColor(MainActivity.this, R.color.secondaryText),
                        MainApplication.getAccentColor()
                }
        ));
    }

    @Override
    public void navigateToCards() {
        ((BottomNavigationView) findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cards);
    }

    @Override
    public void updateStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(OtherUtil.darkenColor(MainApplication.getPrimaryColor()));
        }
    }

    @Override
    public void onChangeFragment(Fragment fragment) {
        // commit only schedules the replace, so getCurrentFragment can still return the previous
        // fragment until the transaction runs.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mainFragmentContainer, fragment, TAG)
                .commit();
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 9 is the phone call permission request
        boolean hasCallPermission = requestCode == 9
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A granted permission is forwarded only when the tagged fragment is a CardsFragment;
        // otherwise nothing happens. A different request code, an empty result array or a denial
        // all lead to the toast.
        if (hasCallPermission) {
            if (getCurrentFragment() != null && getCurrentFragment() instanceof CardsFragment) {
                ((CardsFragment) getCurrentFragment()).phoneCall();
            }
        } else {
            Toast.makeText(this, "Вы отменили совершение звонка", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isActive() {
        // Presenters check this to drop work once the activity has started finishing.
        return !isFinishing();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void setError(long errorCode) {

    }

    @Override
    public void setError(String message) {

    }
}
