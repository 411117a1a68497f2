package com.zalnolio.transport.core;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {

    /**
     * Called when the view stops. Implementations drop running work here.
     */
    void onStop();
}
