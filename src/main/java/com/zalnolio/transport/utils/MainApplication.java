package com.zalnolio.transport.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.zalnolio.transport.R;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;

import java.util.UUID;

/**
 * Holds the session state that the screens and ApiModule read: the auth token, the picked
 * operator and the device id. The token and the operator survive restarts in Prefs.
 */
public class MainApplication extends Application {

    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String OPERATOR_INFO = "OPERATOR_INFO";
    private static final String DEVICE_ID = "DEVICE_ID";

    public static Context context;
    public static int version;

    private static String authToken;
    private static OperatorInfo operatorInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        authToken = Prefs.getString(this, AUTH_TOKEN);
        operatorInfo = OperatorInfo.parseFromJson(Prefs.getString(this, OPERATOR_INFO));
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static String getDeviceUuid() {
        String deviceId = Prefs.getString(context, DEVICE_ID);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Prefs.putString(context, DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * Read once from Prefs at start; the colour getters ask for it on every bind.
     */
    public static OperatorInfo getOperatorInfo() {
        return operatorInfo;
    }

    public static void setOperatorInfo(OperatorInfo info) {
        operatorInfo = info;
        Prefs.putString(context, OPERATOR_INFO, OperatorInfo.convertToString(info));
    }

    /**
     * The operator's colours, or the app's own while no operator is stored.
     */
    public static int getPrimaryColor() {
        OperatorInfo info = getOperatorInfo();
        return info == null || info.getMain_color() == null
                ? ContextCompat.getColor(context, R.color.colorPrimary)
                : Color.parseColor(info.getMain_color());
    }

    public static int getAccentColor() {
        OperatorInfo info = getOperatorInfo();
        return info == null || info.getAccent_color() == null
                ? ContextCompat.getColor(context, R.color.colorAccent)
                : Color.parseColor(info.getAccent_color());
    }
}
