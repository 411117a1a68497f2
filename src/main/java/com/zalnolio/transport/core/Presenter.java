/*
 * A base presenter that collects Rx subscriptions in one CompositeSubscription and clears it in
 * onStop. It also has helpers for view liveness and connectivity, and checkError sends failures to
 * the view as an HTTP status code or a message.
 */
package com.zalnolio.transport.core;

import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.NetworkUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * This provides methods to help manage Subscriptions.
 */
public class Presenter implements BasePresenter {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onStop() {
        // clear() unsubscribes everything but leaves the composite usable, so subscriptions added
        // after onStop still work.
        compositeSubscription.clear();
    }

    public boolean isActive(BaseView view){
        return (view!=null && view.isActive());
    }

    public boolean isOnline(){
        return NetworkUtil.isOnline(MainApplication.context);
    }


    /**
     * A 500 response arrives as an int code and widens to reach setError(long). Any other
     * Throwable passes its message, which may be null. Exceptions thrown by the view are caught
     * and printed.
     */
    public void checkError(BaseView view, Throwable e) {
        e.printStackTrace();
        try {
            if (isActive(view)) view.hideProgress();
            if (e instanceof HttpException) {
                int errorCode = ((HttpException) e).response().code();
                if (isActive(view)) view.setError(errorCode);
            }
            else if (isActive(view)) view.setError(e.getMessage());
        } catch (Exception any) {
            any.printStackTrace();
        }
    }
}
