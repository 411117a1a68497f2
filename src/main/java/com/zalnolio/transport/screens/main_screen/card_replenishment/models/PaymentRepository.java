/*
 * Wraps the payment API calls for a card: transaction history, payment variants, creating a
 * bank-card order and reading a transaction result. Each call passes the city id of the current
 * operator from MainApplication and runs through applySchedulers from BaseRepository. The history
 * is sorted newest first, and a new order is reduced to its payment URL.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.models;

import com.zalnolio.transport.core.BaseRepository;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentAnswer;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class PaymentRepository extends BaseRepository {

  public Observable<ArrayList<TransactionModel>> getTransactionHistory(CardModel card) {
    return api.getTransactionHistory(MainApplication.getOperatorInfo().getCityId(), card.getId())
        .map(new Func1<ArrayList<TransactionModel>, ArrayList<TransactionModel>>() {
          @Override
          public ArrayList<TransactionModel> call(ArrayList<TransactionModel> transactionModels) {
            // Sorts the received list in place, newest first. Entries without a date go last.
            Collections.sort(transactionModels, Collections.reverseOrder(new Comparator<TransactionModel>() {
              @Override
              public int compare(TransactionModel o1, TransactionModel o2) {
                // If either date is null the non-null one counts as greater: o1 null and o2 dated
                // gives Boolean.compare(false, true) = -1, and two nulls give 0, so after
                // reversing, dated entries come first.
                if (o1.getDate() == null || o2.getDate() == null)
                  return Boolean.compare(o1.getDate() != null, o2.getDate() != null);
                return o1.getDate().compareTo(o2.getDate());
              }
            }));
            return transactionModels;
          }
        })
        .compose(applySchedulers());
  }

  public Observable<PaymentAnswer> getPaymentVariants(int card_id) {
    int city_id = MainApplication.getOperatorInfo().getCityId();
    return api.getPaymentVariants(city_id, card_id).compose(applySchedulers());
  }

  public Observable<String> newOrder(int card_id, String variant_id, Double amount) {
    // Request body: the payment type is fixed to BankCard, with the amount and variant id as
    // given.
    HashMap<String, Object> map = new HashMap<>();
    map.put("type", "BankCard");
    map.put("amount", amount);
    map.put("variant_id", variant_id);
    return api.newOrder(MainApplication.getOperatorInfo().getCityId(), card_id, map)
        .map(new Func1<Object, String>() {
          @Override
          public String call(Object s) {
            // The untyped response is a Gson LinkedTreeMap and is turned into a JSONObject so
            // fields can be read by name; any other body type fails the cast.
            JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap) s);
            try {
              // The payment URL is emitted as a string. When pay_url is absent the stream ends with
              // the error.
              return jsonObject.getString("pay_url");
            } catch (JSONException e) {
              // Wraps the checked JSONException in an unchecked one so it can leave call(), and
              // RxJava delivers it as onError.
              throw Exceptions.propagate(e);
            }
          }
        })
        .compose(applySchedulers());
  }

  /**
   * The result is passed on untyped, as the API returns it.
   */
  public Observable<Object> getTransactionResult(String order_id, String token) {
    int city_id = MainApplication.getOperatorInfo().getCityId();
    return api.getTransactionResult(city_id, order_id, token).compose(applySchedulers());
  }

}
