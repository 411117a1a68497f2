package com.zalnolio.transport.screens.auth_argus.models;

import com.zalnolio.transport.core.BaseRepository;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ArgusAuthRepository extends BaseRepository {

    /**
     * Asks the server to e-mail a confirmation code to the login.
     */
    public Observable<Object> getCode(String login) {
        HashMap<String, String> body = new HashMap<>();
        body.put("email", login);
        return api.requestCode(body).compose(applySchedulers());
    }

    /**
     * Emits the token that the server issues for a right code.
     */
    public Observable<String> tryAuth(String login, String code) {
        HashMap<String, String> body = new HashMap<>();
        body.put("email", login);
        body.put("code", code);
        return api.tryAuth(body)
                .map(answer -> (String) ((Map) answer).get("token"))
                .compose(applySchedulers());
    }

    public Observable<String> getLicenseUrl() {
        return api.getLicenseUrl()
                .map(settings -> settings.get("license_url"))
                .compose(applySchedulers());
    }
}
