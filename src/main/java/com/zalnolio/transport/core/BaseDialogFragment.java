/*
 * A base support Fragment that implements BaseView. It shows an indeterminate, non-cancelable
 * progress dialog, optionally with a Cancel button, and reports errors and lost connectivity as
 * toasts. Subclasses register MaterialDialogs under string keys, and onStop dismisses any that are
 * showing. Snackbars stay until acted on, carry a retry action and are tinted with a darkened
 * primary color. Fragment-change requests go to the host activity only when it implements
 * ContainerActivity.
 */
package com.zalnolio.transport.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.NetworkUtil;
import com.zalnolio.transport.utils.OtherUtil;

import java.util.HashMap;

public class BaseDialogFragment extends Fragment implements BaseView {

    /**
     * Reused while it is showing; showProgress builds a new one whenever it is null or hidden.
     */
    protected MaterialDialog progressDialog;
    /**
     * Read only when showProgress builds the dialog, so it must be set before that call for the
     * Cancel button to appear.
     */
    private CancelCallback cancelListener;
    /**
     * Putting a new dialog under an existing key drops the old one from the map without dismissing
     * it, so onStop can no longer reach it.
     */
    private HashMap<String, MaterialDialog> dialogs;

    public BaseDialogFragment() {
        this.dialogs = new HashMap<>();
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    protected void addDialog(String key, MaterialDialog dialog){
        dialogs.put(key, dialog);
    }

    /**
     * The dialog is shown before it is registered. The map only tracks it for getDialog,
     * dismissDialog and onStop.
     */
    protected void addAndShowDialog(String key, MaterialDialog dialog){
        dialog.show();
        dialogs.put(key, dialog);
    }

    /**
     * Wraps and tints the view's current background, so the view needs a background drawable
     * already set.
     */
    public void setBackgroundColor(View view, @ColorInt int colorValue){
        Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrappedDrawable, colorValue);

        view.setBackground(wrappedDrawable);
    }

    /**
     * Returns null for a key never registered.
     */
    protected MaterialDialog getDialog(String key){
        return dialogs.get(key);
    }

    /**
     * Unknown keys and hidden dialogs are ignored. The entry stays in the map, so the dialog can
     * be shown again later.
     */
    protected void dismissDialog(String key) {
        MaterialDialog dialog = dialogs.get(key);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // The map is not cleared, so registered dialogs survive the stop. progressDialog is not in
        // this map and is left to hideProgress.
        for (MaterialDialog dialog : dialogs.values()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onStop();
    }

    public void onChangeFragment(Fragment fragment){
        // getActivity() is null once the fragment is detached, and instanceof is then false, so
        // the request is dropped silently.
        if (getActivity() instanceof ContainerActivity){
            ((ContainerActivity) getActivity()).onChangeFragment(fragment);
        }
    }

    protected void showSnackBar(String message, View snackView, View.OnClickListener onClickListener){
        if (snackView != null) {
            // LENGTH_INDEFINITE keeps the snackbar up until its retry action is pressed or it is
            // dismissed.
            Snackbar snackbar = Snackbar.make(snackView, message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(snackView.getContext(),R.color.white))
                    .setAction("Повторить", onClickListener);
            snackbar.getView().setBackgroundColor(OtherUtil.darkenColor(MainApplication.getPrimaryColor()));
            snackbar.show();
        }
    }

    protected void showSnackBar(String message, View snackView, View.OnClickListener onClickListener, View.OnClickListener onTextClickListener) {
        if (snackView != null) {
            Snackbar snackbar = Snackbar.make(snackView, message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(snackView.getContext(),R.color.white))
                    .setAction("Повторить", onClickListener);

            View snackbarView = snackbar.getView();
            // snackbar_text is the support library's message view. Clicks on the message go to
            // onTextClickListener, apart from the action button.
            snackbarView.findViewById(R.id.snackbar_text).setOnClickListener(onTextClickListener);
            snackbar.getView().setBackgroundColor(OtherUtil.darkenColor(MainApplication.getPrimaryColor()));
            snackbar.show();
        }
    }

    @Override
    public void showProgress() {
        // This guard keeps repeated calls from stacking dialogs while one is already on screen.
        if(progressDialog == null || !progressDialog.isShowing()) {

            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("Пожалуйста подождите")
                    .progress(true, 0)
                    .cancelable(false)
                    .widgetColor(MainApplication.getAccentColor())
                    .build();

            if (cancelListener!= null){
                // Rebuilding from the first dialog's builder keeps its settings and adds the
                // Cancel button. The first instance is replaced without ever being shown.
                progressDialog = progressDialog.getBuilder()
                        .positiveText("Отмена")
                        .positiveColor(MainApplication.getPrimaryColor())
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                                // Stops the callback from reaching cancelListener after the
                                // fragment has been detached.
                                if (isActive()) {
                                    cancelListener.onCancelClick();
                                    }
                                }
                            }).build();
                }
            progressDialog.show();
            }
    }

    @Override
    public void hideProgress() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity, which is what presenters check
        // before touching the view.
        return isAdded();
    }

    public void showToast(String stringError){
        Toast.makeText(getContext(), stringError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void disconnect() {
        // Progress is hidden first, so the spinner does not stay on screen behind the
        // no-connection toast.
        hideProgress();
        Toast.makeText(getContext(), "Отсутствует подключение к интернету", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(String error) {
        Toast.makeText(getContext(),
                NetworkUtil.getErrorString(error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long error) {
        // Presenter.checkError reaches this overload with an HTTP status code: its int code, for
        // example 404, widens to long.
        Toast.makeText(getContext(),
                NetworkUtil.getErrorString(error),
                Toast.LENGTH_SHORT).show();
    }

    public interface CancelCallback{
        void onCancelClick();
    }
}
