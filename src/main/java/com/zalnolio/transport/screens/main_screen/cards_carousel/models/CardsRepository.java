/*
 * Wraps the card calls of the inherited api object into Observables for the presenter layer,
 * passing each through the base class's applySchedulers transformer. Listing takes the city id
 * from its caller, while removing, adding, renaming and the description lookup read it from the
 * application's operator info.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.models;

import com.zalnolio.transport.core.BaseRepository;
import com.zalnolio.transport.utils.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class CardsRepository extends BaseRepository {

    public Observable<ArrayList<CardModel>> getCards(int cityId){
        return api.getCards(cityId)
                .compose(applySchedulers());
    }

    /**
     * Requires operator info to be set in MainApplication, since its city id is read directly.
     * Only the card's id is sent, not the rest of the model.
     */
    public Observable<Object> removeCard(CardModel cardModel){
        return api.removeCard(MainApplication.getOperatorInfo().getCityId(), cardModel.getId())
                .compose(applySchedulers());

    }

    /**
     * Sends the number and display name as a string map under the keys number and title, then
     * emits the CardModel produced by the api call.
     */
    public Observable<CardModel> addNewCard(String name, String number){
        HashMap<String, String> data = new HashMap<>();
        data.put("number", number);
        data.put("title", name);
        return api.addNewCard(MainApplication.getOperatorInfo().getCityId(), data)
                .compose(applySchedulers());
    }

    /**
     * Only the title goes in the request body; the card is picked by the id argument.
     */
    public Observable<CardModel> editNewCard(String name, int id){
        HashMap<String, String> data = new HashMap<>();
        data.put("title", name);
        return api.editNewCard(MainApplication.getOperatorInfo().getCityId(), id, data)
                .compose(applySchedulers());
    }

    /**
     * Fetches the city's card info map and emits only its card_image_description entry, which is
     * null when the key is absent. The mapping runs before applySchedulers is applied.
     */
    public Observable<String> getDescriptionString(){
        return api.getCardInfo(MainApplication.getOperatorInfo().getCityId())
                .map(new Func1<HashMap<String, String>, String>() {
                    @Override
                    public String call(HashMap<String, String> hashMap) {
                        return hashMap.get("card_image_description");
                    }
                })
                .compose(applySchedulers());
    }
}
