/*
 * Reads the order number and token from a payment redirect URL, asks PaymentRepository for that
 * order's transaction result, and reports success or failure to the view. getTransactionResult
 * returns false when either value is missing, so the caller can let the WebView load that URL.
 * Otherwise it returns true, even when the view is inactive and no request is made. The reply map
 * is turned into JSON, and its "status" counts as success only when it equals "success", ignoring
 * case.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.presenter;

import android.text.TextUtils;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.PaymentRepository;
import com.zalnolio.transport.utils.OtherUtil;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONObject;

import rx.Observer;

public class PaymentProcessPresenter extends Presenter {
    PaymentProcessView view;

    public PaymentProcessPresenter(PaymentProcessView view) {
        this.view = view;
    }
    public boolean getTransactionResult(String url) {
        String token = getToken(url);
        String orderId = getOrderId(url);
        // Example: "x?orderNumber=7&token=ab" gives orderId "7" and token "ab"; a URL without
        // "token=" gives "" and the method returns false.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId))
            return false;
        if (!isActive(view))
            return true;
        view.showProgress();
        addSubscription(new PaymentRepository().getTransactionResult(orderId, token)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object object) {
                        // The untyped reply is cast to LinkedTreeMap, the map type Gson produces
                        // when it deserializes into Object.
                        JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap)object);
                        if (jsonObject.has("status")){
                            try {
                                // getString throws the checked JSONException, hence the try; if it
                                // throws, setTransactionResult is skipped but progress is still
                                // hidden below.
                                view.setTransactionResult(jsonObject.getString("status").equalsIgnoreCase("success"),null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A reply with no "status" key is reported as a failure, together with
                            // a message.
                            view.setTransactionResult(false,"Не удалось распарсить статус заказа");
                        }
                        view.hideProgress();
                    }
                }));
        return true;
    }

    /**
     * Returns the text after "token=" in the first &-separated part that holds "token=", or "" if
     * none does. For example, "a?x=1&token=ab12" gives "ab12".
     */
    private String getToken(String url) {
        String[] parts = url.split("&");
        for (String part : parts) {
            if (part.contains("token=")) {
                return part.substring(part.indexOf("token=")+"token=".length());
            }
        }
        return "";
    }
    /**
     * Uses the same scan as getToken but for "orderNumber=": the value runs to the next & or the
     * end of the URL, and "" means it was not found.
     */
    private String getOrderId(String url) {
        String[] parts = url.split("&");
        for (String part : parts) {
            if (part.contains("orderNumber=")) {
                return part.substring(part.indexOf("orderNumber=")+"orderNumber=".length());
            }
        }
        return "";
    }


    /**
     * success and message are passed together; message is null whenever a status was read.
     */
    public interface PaymentProcessView extends BaseView {
        void setTransactionResult(Boolean success, String message);
    }
}
