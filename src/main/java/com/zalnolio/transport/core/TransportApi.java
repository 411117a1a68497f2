/*
 * Retrofit description of the transport backend. Every path is relative and resolves against
 * ApiModule's base URL. Each method returns an Observable that performs its HTTP call when
 * subscribed, and Gson parses the response into the declared type. Where that type is Object, Gson
 * produces plain maps, lists and primitives. Ids are substituted into path placeholders by name,
 * and HashMap bodies are sent as JSON objects built from their keys and values.
 */
package com.zalnolio.transport.core;

import com.zalnolio.transport.screens.main_screen.card_replenishment.models.TransactionModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentAnswer;
import com.zalnolio.transport.screens.pick_city.models.City;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TransportApi {
    @POST("transport/confirmation")
    Observable<Object> requestCode(@Body HashMap<String, String> body);

    @POST("transport/auth")
    Observable<Object> tryAuth(@Body HashMap<String, String> body);

    @GET("transport/settings")
    Observable<HashMap <String, String>> getLicenseUrl();

    @GET("transport/cities")
    Observable<ArrayList<City>> getCities();

    /**
     * The id path segment takes the operator id, the same value the other endpoints pass in their
     * first path slot.
     */
    @GET("transport/cities/{id}")
    Observable<OperatorInfo> getOperatorInfo(@Path("id") int operator_id);

    @GET("transport/{id}/cards")
    Observable<ArrayList<CardModel>> getCards(@Path("id") int operator_id);

    @GET("transport/{id}/cards/{card_id}/replenishments") // transport/:operator_id/cards/:card_id/replenishments
    Observable<ArrayList<TransactionModel>> getTransactionHistory(@Path("id") int operator_id, @Path("card_id") int card_id);

    /**
     * Binding is by placeholder name, so the cityId segment receives the operatorId argument.
     */
    @GET("transport/{cityId}/cards/{cardId}/replenishments/new")
    Observable<PaymentAnswer> getPaymentVariants(@Path("cityId") int operatorId, @Path("cardId") int cardId);

    @GET("transport/{city_id}/cards/new")
    Observable<HashMap <String, String>> getCardInfo(@Path("city_id") int operator_id);

    /**
     * Values in the data map may be of any type Gson can serialize, unlike the String-only maps
     * elsewhere.
     */
    @POST("transport/{cityId}/cards/{cardId}/replenishments")
    Observable<Object> newOrder(@Path("cityId") int operatorId,
                                @Path("cardId") int cardId,
                                @Body HashMap<String, Object> data);

    /**
     * The response type is Object, so any JSON the server returns is parsed untyped.
     */
    @DELETE("transport/{cityId}/cards/{cardId}")
    Observable<Object> removeCard(@Path("cityId") int operatorId, @Path("cardId") int cardId);

    @PUT("transport/{cityId}/cards/{cardId}")
    Observable<CardModel> editNewCard(@Path("cityId") int operatorId, @Path("cardId") int cardId,
                                      @Body HashMap<String, String> data);

    @POST("transport/{cityId}/cards")
    Observable<CardModel> addNewCard(@Path("cityId") int operatorId, @Body HashMap<String, String> data);

    /**
     * order_id and token go in the query string, and Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("transport/{cityId}/acquiring/orders/status")
    Observable<Object> getTransactionResult(@Path("cityId") int operatorId, @Query("order_id") String order_id, @Query("token") String token);
}
