package com.zalnolio.transport.core;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gives every repository the one shared TransportApi, built once as ApiModule asks.
 */
public class BaseRepository {

    private static TransportApi sharedApi;

    protected TransportApi api = getApi();

    private static synchronized TransportApi getApi() {
        if (sharedApi == null) {
            sharedApi = ApiModule.getArgusApi();
        }
        return sharedApi;
    }

    /**
     * Requests run on a background thread and deliver their results on the main thread.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
