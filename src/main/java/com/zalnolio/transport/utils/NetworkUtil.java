/*
 * Reports whether a connected network is active and turns failures into Russian messages for the
 * user. One overload matches words in an exception message; the other maps an HTTP status code.
 */
package com.zalnolio.transport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the Russian messages shown for failed requests.
 */
public class NetworkUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * For the message of an exception that is not an HTTP error.
     */
    public static String getErrorString(String message) {
        if (message == null) {
            return "Произошла ошибка. Попробуйте еще раз";
        }
        // The checks run in order, so a message containing both "timed out" and "Failed to
        // connect" gets the timeout text.
        if (message.contains("timeout") || message.contains("timed out")) {
            return "Превышено время ожидания ответа сервера";
        }
        if (message.contains("Unable to resolve host") || message.contains("Failed to connect")) {
            return "Сервер недоступен. Попробуйте позже";
        }
        return "Произошла ошибка: " + message;
    }

    /**
     * For an HTTP status code.
     */
    public static String getErrorString(long code) {
        if (code == 400) return "Неверный запрос";
        if (code == 401) return "Необходимо авторизоваться";
        if (code == 403) return "Доступ запрещен";
        if (code == 404) return "Данные не найдены";
        // Any other code below 500 falls through to the generic text; for example 409 gives
        // "Ошибка 409".
        if (code >= 500) return "Ошибка сервера. Попробуйте позже";
        return "Ошибка " + code;
    }
}
