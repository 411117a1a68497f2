package com.zalnolio.transport.core;

/**
 * This specifies a basic contract between a view and its presenter.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    /**
     * Presenters check this before touching the view. When it is false, results are dropped.
     */
    boolean isActive();

    void disconnect();

    void setError(String error);

    void setError(long error);
}
