/*
 * Drives the city-picking screen. getCities loads the list and hands it to the view. pickCity
 * loads the operator for one city, stores it in MainApplication and then tells the view. Both
 * methods return at once for an inactive view and report disconnect when offline; otherwise they
 * show progress and register their subscription with the base Presenter. Errors go to checkError,
 * and results reach the view only if it is still active when they arrive.
 */
package com.zalnolio.transport.screens.pick_city;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.pick_city.models.CitiesRepository;
import com.zalnolio.transport.screens.pick_city.models.City;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;
import com.zalnolio.transport.screens.pick_city.view.PickCityView;
import com.zalnolio.transport.utils.MainApplication;

import java.util.ArrayList;

import rx.Observer;

/**
 * Loads the cities, and for the picked one its operator, which is stored for the main screen.
 */
public class PickCityPresenter extends Presenter {

    PickCityView view;

    public PickCityPresenter(PickCityView view) {
        this.view = view;
    }

    public void getCities() {
        // Checked first, so an inactive view gets neither a disconnect nor a progress call.
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            view.disconnect();
            return;
        }
        view.showProgress();
        addSubscription(new CitiesRepository().getCities().subscribe(new Observer<ArrayList<City>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<City> cities) {
                // The view may have stopped while the request was running; the list is then
                // dropped, and hiding progress is left to the fragment's onStop.
                if (isActive(view)) {
                    view.hideProgress();
                    view.setCities(cities);
                }
            }
        }));
    }

    public void pickCity(City city) {
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            view.disconnect();
            return;
        }
        view.showProgress();
        addSubscription(new CitiesRepository().getOperatorInfo(city.getId()).subscribe(new Observer<OperatorInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(OperatorInfo operatorInfo) {
                // The city's id and name are kept with its operator for the later requests.
                operatorInfo.setCityId(city.getId());
                operatorInfo.setCityName(city.getTitle());
                // Stored before the active check, so the picked operator is kept, and written to
                // Prefs by setOperatorInfo, even when the view is already gone.
                MainApplication.setOperatorInfo(operatorInfo);
                if (isActive(view)) {
                    view.hideProgress();
                    view.cityPicked();
                }
            }
        }));
    }
}
