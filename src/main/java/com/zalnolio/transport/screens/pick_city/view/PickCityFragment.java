/*
 * Hosts the city list and serves as PickCityPresenter's view. onViewCreated sets the list's layout
 * manager, creates the presenter and starts loading. setCities installs a CitiesAdapter whose taps
 * come back through onClickCity to pickCity. Once the operator is stored, cityPicked opens
 * MainActivity.
 */
package com.zalnolio.transport.screens.pick_city.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.screens.main.MainActivity;
import com.zalnolio.transport.screens.pick_city.PickCityPresenter;
import com.zalnolio.transport.screens.pick_city.models.CitiesAdapter;
import com.zalnolio.transport.screens.pick_city.models.City;

import java.util.ArrayList;

/**
 * Lists the cities; a tap stores that city's operator and opens the main screen.
 */
public class PickCityFragment extends BaseDialogFragment implements PickCityView, CitiesAdapter.OnClickListener {

    @BindView(R.id.list)
    RecyclerView list;

    PickCityPresenter presenter;

    public static PickCityFragment newInstance() {
        Bundle args = new Bundle();
        PickCityFragment fragment = new PickCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_city, container, false);
        // Binding fills list here, before onViewCreated sets its layout manager.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is created only once the views exist, because getCities may call back into
        // this fragment straight away, for example disconnect when offline.
        presenter = new PickCityPresenter(this);
        presenter.getCities();
    }

    @Override
    public void onStop() {
        // presenter is still null if the fragment stops before onViewCreated has run.
        if (presenter != null) {
            presenter.onStop();
        }
        // Progress is hidden here because the presenter skips hideProgress for results that arrive
        // after the view has stopped.
        hideProgress();
        super.onStop();
    }

    @Override
    public void setCities(ArrayList<City> cities) {
        list.setAdapter(new CitiesAdapter(cities, this));
    }

    @Override
    public void onClickCity(City city) {
        presenter.pickCity(city);
    }

    @Override
    public void cityPicked() {
        MainActivity.start(getContext());
        // Finishing the host activity after starting MainActivity means Back from the main screen
        // does not return to the picker.
        getActivity().finish();
    }
}
