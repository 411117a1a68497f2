/*
 * Fetches the city list and one city's operator details from the shared api, applying the base
 * repository's scheduler transformer to each.
 */
package com.zalnolio.transport.screens.pick_city.models;

import com.zalnolio.transport.core.BaseRepository;

import java.util.ArrayList;

import rx.Observable;

public class CitiesRepository extends BaseRepository{

    public Observable<ArrayList<City>> getCities(){
        return api.getCities().compose(applySchedulers());
    }

    public Observable<OperatorInfo> getOperatorInfo(int cityId){
        return api.getOperatorInfo(cityId).compose(applySchedulers());
    }
}
