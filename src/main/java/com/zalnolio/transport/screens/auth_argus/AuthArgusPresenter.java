/*
 * Runs the network side of the e-mail login screen: it requests a one-time code, trades the e-mail
 * and code for a token, and fetches the license URL. All three public methods follow one pattern.
 * They do nothing unless isActive(view) passes, call disconnect and stop when offline, and
 * otherwise show progress and subscribe to a new ArgusAuthRepository call. Each subscription goes
 * to addSubscription, and the fragment's onStop forwards to this presenter's onStop. Results
 * return through ArgusAuthView callbacks, and errors go to checkError with the same view.
 */
package com.zalnolio.transport.screens.auth_argus;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.auth_argus.models.ArgusAuthRepository;
import com.zalnolio.transport.screens.auth_argus.models.AuthModel;
import com.zalnolio.transport.screens.auth_argus.view.ArgusAuthView;

import rx.Observer;

public class AuthArgusPresenter extends Presenter {

    ArgusAuthView view;
    Context context;

    public AuthArgusPresenter(Context context, ArgusAuthView view){
        this.view  = view;
        this.context = context;
    }

    public void requestCode(String login) {
        if (isActive(view)) {
            // The offline check runs only for an active view. Returning here also skips
            // showProgress, so no spinner is started for a request that never goes out.
            if(!isOnline()){
                view.disconnect();
                return;
            }
            view.showProgress();
            addSubscription(new ArgusAuthRepository().getCode(login).subscribe(new Observer<Object>() {
                // Progress is hidden in onNext, so completion needs no work of its own.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view,e);
                }

                @Override
                public void onNext(Object result) {
                    // The reply arrives some time after the request, so the view is checked again
                    // before it is touched. If it is no longer active, the result is dropped.
                    if(isActive(view)){
                        view.hideProgress();
                        view.codeWasSent();
                    }
                }
            }));
        }
    }

    public void tryAuth(String login, String code) {
        if (isActive(view)) {
            if(!isOnline()){
                view.disconnect();
                return;
            }
            view.showProgress();
            addSubscription(new ArgusAuthRepository().tryAuth(login, code).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view,e);
                }

                @Override
                public void onNext(String token) {
                    if(isActive(view)){
                        view.hideProgress();
                        // login and code are this method's arguments, captured by the anonymous
                        // observer, so the model pairs the returned token with exactly what was
                        // submitted.
                        view.setAuthData(new AuthModel(login, token, code));
                    }
                }
            }));
        }
    }

    public void getLicense() {
        if (isActive(view)) {
            if(!isOnline()){
                view.disconnect();
                return;
            }
            view.showProgress();
            addSubscription(new ArgusAuthRepository().getLicenseUrl().subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view,e);
                }

                @Override
                public void onNext(String license) {
                    if(isActive(view)){
                        view.hideProgress();
                        view.setLicenseUrl(license);
                    }
                }
            }));
        }
    }

}
