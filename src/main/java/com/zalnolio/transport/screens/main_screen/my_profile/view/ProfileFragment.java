/*
 * Shows the current city from the app's operator info, in the accent colour, and lets the user
 * choose another city by handing off to ArgusAuthActivity. The layout is inflated in onCreateView,
 * bound in onViewCreated and only then filled, so the view fields can be used only after that
 * point. A press on the button reaches changeCityClick through the bound listener.
 */
package com.zalnolio.transport.screens.main_screen.my_profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.screens.auth_argus.view.ArgusAuthActivity;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class ProfileFragment extends BaseDialogFragment {

    @BindView(R.id.bChangeCity)
    AppCompatButton bChangeCity;

    @BindView(R.id.tvCity)
    RobotoRegularTextView tvCity;

    /**
     * The arguments bundle is empty; no parameters are passed in.
     */
    public static ProfileFragment newInstance() {

        Bundle args = new Bundle();

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The button background and the city text both take the same accent colour.
        setBackgroundColor(bChangeCity, MainApplication.getAccentColor());
        tvCity.setText(MainApplication.getOperatorInfo().getCityName());
        tvCity.setTextColor(MainApplication.getAccentColor());
    }

    @OnClick(R.id.bChangeCity)
    public void changeCityClick() {
        Intent i = new Intent(getContext(), ArgusAuthActivity.class);
        i.putExtra("pick_city", true);
        getContext().startActivity(i);

        // Finishing the host activity after starting the new one means that Back does not return
        // to this screen.
        getActivity().finish();
    }
}
