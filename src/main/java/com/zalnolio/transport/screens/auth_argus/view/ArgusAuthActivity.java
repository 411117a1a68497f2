/*
 * Hosts the auth flow in one container layout. On creation it shows PickCityFragment when the
 * launching intent has a true "pick_city" extra, and ArgusAuthFragment otherwise, since a missing
 * extra reads as false. onChangeFragment swaps a fragment into mainFragmentContainer by replace,
 * so only the latest one stays there.
 */
package com.zalnolio.transport.screens.auth_argus.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseActivity;
import com.zalnolio.transport.core.ContainerActivity;
import com.zalnolio.transport.screens.pick_city.view.PickCityFragment;

public class ArgusAuthActivity extends BaseActivity implements ContainerActivity{

    private static final String TAG = "TAG";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        Fragment fragment = getIntent().getBooleanExtra("pick_city", false) ? PickCityFragment.newInstance() : ArgusAuthFragment.newInstance();
        onChangeFragment(fragment);
    }

    @Override
    public void onChangeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment, TAG).commit();
    }
}
