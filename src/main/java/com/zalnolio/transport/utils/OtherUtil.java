/*
 * Collects unrelated helpers. They report the device name and Android release, show or hide the
 * soft keyboard for the focused view, open a mail composer, darken a colour, reformat date strings
 * and wrap a Gson map as a JSONObject. The only shared value is the support address constant,
 * which sendEmail uses as its fallback.
 */
package com.zalnolio.transport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OtherUtil {

    public static final String SUPPORT_EMAIL = "support@transit-help.example";

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void showKeyboard(Activity activity) {
        // Without a focused view there is nothing to attach the keyboard to, so a null activity or
        // a missing focus makes the call do nothing.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens an e-mail to the given address, or to support when it is null.
     */
    public static void sendEmail(Context context, String email) {
        // ACTION_SENDTO with a mailto URI leaves the choice to apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + (email == null ? SUPPORT_EMAIL : email)));
        context.startActivity(intent);
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value, that is the brightness, is lowered, by 20 percent; hue, saturation
        // and alpha stay. For example, value 1.0 becomes 0.8.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Rewrites a date from one pattern to the other, with Russian month names. A date that does
     * not match the first pattern is returned as it is.
     */
    public static String changeFormat(String date, String fromPattern, String toPattern) {
        try {
            // Parsing uses Locale.ROOT, so reading the input does not depend on the device locale.
            // Output uses the Russian locale, so a MMMM pattern writes Russian month names.
            return new SimpleDateFormat(toPattern, new Locale("ru"))
                    .format(new SimpleDateFormat(fromPattern, Locale.ROOT).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static JSONObject convertKeyValueToJSON(LinkedTreeMap map) {
        // LinkedTreeMap is a Map, so it goes straight into JSONObject's Map constructor.
        return new JSONObject(map);
    }
}
