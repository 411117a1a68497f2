package com.zalnolio.transport.screens.auth_argus.models;

/**
 * The result of a sign-in: the e-mail, the token the server issued and the code that was entered.
 */
public class AuthModel {

    private String login;
    private String token;
    private String code;

    public AuthModel(String login, String token, String code) {
        this.login = login;
        this.token = token;
        this.code = code;
    }

    public String getToken() {
        return token;
    }
}
