package com.zalnolio.transport.screens.pick_city.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.pick_city.models.City;

import java.util.ArrayList;

/**
 * Callbacks that PickCityPresenter calls after its requests succeed.
 */
public interface PickCityView extends BaseView {

    void setCities(ArrayList<City> cities);

    void cityPicked();
}
