/*
 * Runs the two-stage e-mail login screen and serves as the view for AuthArgusPresenter. The first
 * stage checks the e-mail and the agreement checkbox before calling requestCode. The presenter's
 * codeWasSent callback then switches to the code stage and starts a 120-second Timer countdown,
 * after which a repeat link appears. Submitting the code ends in setAuthData, which stores the
 * token and moves on to PickCityFragment, while backClick returns to the first stage. The
 * presenter is created only in onViewCreated, and the click handlers rely on it being there.
 */
package com.zalnolio.transport.screens.auth_argus.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.screens.auth_argus.AuthArgusPresenter;
import com.zalnolio.transport.screens.auth_argus.models.AuthModel;
import com.zalnolio.transport.screens.pick_city.view.PickCityFragment;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;
import com.zalnolio.transport.utils.Prefs;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ArgusAuthFragment extends BaseDialogFragment implements ArgusAuthView{

    @BindView(R.id.editTextLogin)
    MaterialEditText editTextLogin;
    @BindView(R.id.getCode)
    AppCompatButton bGetCode;
    @BindView(R.id.tvRepeatCode)
    RobotoRegularTextView tvRepeatCode;
    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;
    @BindView(R.id.editTextCode)
    MaterialEditText editTextCode;
    @BindView(R.id.bNext)
    AppCompatButton bNext;
    @BindView(R.id.tvBack)
    RobotoRegularTextView tvBack;
    @BindView(R.id.tvHelp)
    RobotoRegularTextView tvHelp;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tvLicense)
    RobotoMediumTextView tvLicense;
    @BindView(R.id.tvApply)
    RobotoRegularTextView tvApply;

    AuthArgusPresenter presenter;

    Unbinder unbinder;

    /**
     * Created up front so that onDestroyView and backClick can cancel it even if no code was ever
     * sent.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown. codeWasSent sets it to 120, and each tick lowers it by one.
     */
    int timerValue;


    public static ArgusAuthFragment newInstance() {
        Bundle args = new Bundle();
        ArgusAuthFragment fragment = new ArgusAuthFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_argus, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        editTextLogin.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Built after the views are bound, because the presenter calls back into them.
        presenter = new AuthArgusPresenter(getContext(), this);
    }

    @OnClick(R.id.getCode)
    public void getCodeClick() {
        // The checks run in order and stop at the first failure: empty field, bad format, then
        // unticked agreement. Each failure shows its own short toast, and only input that passes
        // all three reaches the presenter.
        if(editTextLogin.getText().length()==0){
            Toast.makeText(getContext(),"Пожалуйста, введите e-mail",Toast.LENGTH_SHORT).show();
        } else if (!validateEmail(editTextLogin.getText().toString())) {
            Toast.makeText(getContext(),"E-mail имеет неверный формат",Toast.LENGTH_SHORT).show();
        }else if(!checkbox.isChecked()){
            Toast.makeText(getContext(),"Для авторизации необходимо принять пользовательское соглашение.",Toast.LENGTH_SHORT).show();
        }else {
            presenter.requestCode(editTextLogin.getText().toString());
        }
    }

    @OnClick(R.id.tvLicense)
    public void licenseClick() {
        presenter.getLicense();
    }

    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else if (email.startsWith("@")) {
            return false;
        } else if (email.endsWith("@")) {
            return false;
        } else if (!email.contains("@")) {
            return false;
        } else {
            String domain = email.substring(email.indexOf("@"));
            if (domain.contains(".")) {
                String topDomain = domain.substring(domain.indexOf(".") + 1);
                return topDomain.length() >= 2;
            }
            return false;
        }
    }

    @OnClick(R.id.bNext)
    public void tryAuthClick() {
        // Only emptiness is checked here; whether the code is right is left to the server.
        if(editTextCode.getText().length()==0){
            Toast.makeText(getContext(),"Пожалуйста, введите код подтверждения",Toast.LENGTH_SHORT).show();
        }else {
            presenter.tryAuth(editTextLogin.getText().toString(), editTextCode.getText().toString());
        }
    }

    @OnClick(R.id.tvRepeatCode)
    public void repeatClick() {
        // The link is hidden before the new request goes out. A successful send runs codeWasSent
        // again, and its countdown shows the link once more when it reaches zero.
        tvRepeatCode.setVisibility(View.GONE);
        presenter.requestCode(editTextLogin.getText().toString());
    }

    @Override
    public void onStop() {
        // Covers a stop that happens before onViewCreated has created the presenter.
        if(presenter!=null){
            presenter.onStop();
        }
        hideProgress();
        super.onStop();
    }

    @OnClick(R.id.tvBack)
    public void backClick() {
        // Stops the countdown so that it cannot later overwrite the title set below or bring back
        // the repeat link.
        if(timer!=null){
            timer.cancel();
        }

        // Restores the first-stage layout: the e-mail field, the get-code button and the agreement
        // row are shown, and the code-stage controls are hidden. The typed e-mail stays in its
        // field.
        tvTitle.setText("Для авторизации укажите e-mail");
        tvTitle.setVisibility(View.VISIBLE);
        editTextCode.setVisibility(View.GONE);
        editTextLogin.setVisibility(View.VISIBLE);
        bGetCode.setVisibility(View.VISIBLE);
        bNext.setVisibility(View.GONE);
        tvHelp.setVisibility(View.GONE);
        tvApply.setVisibility(View.VISIBLE);
        tvLicense.setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
    }

    @Override
    public void codeWasSent() {
        tvTitle.setText("Код выслан на e-mail:" + editTextLogin.getText());
        tvTitle.setVisibility(View.VISIBLE);
        tvApply.setVisibility(View.GONE);
        tvLicense.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        tvHelp.setVisibility(View.VISIBLE);
        timerValue = 120;
        // A cancelled java.util.Timer cannot schedule again, so each send needs a new one. The
        // first tick has a delay of 0, so the countdown text replaces this title almost at once.
        timer = new Timer();
        timer.schedule(new UpdateTimeTask(), 0,1000);
        editTextLogin.setVisibility(View.GONE);
        bGetCode.setVisibility(View.GONE);
        editTextCode.setVisibility(View.VISIBLE);
        editTextCode.requestFocus();
        OtherUtil.showKeyboard(getActivity());
        bNext.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown stops with the views it writes to. After unbind the bound view fields
        // are null.
        timer.cancel();
        unbinder.unbind();
    }

    @Override
    public void setError(long code) {
        // Only 403 becomes a message here, reported as a wrong confirmation code; any other code
        // shows nothing from this method.
        if(code==403){
            Toast.makeText(getContext(),"Введен неверный код подтверждения",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once a second on the Timer's own thread and posts its work to the UI thread, where
     * views must be changed. A null getActivity() means the fragment is detached, and that tick is
     * skipped.
     */
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement comes before formatting, so the first tick after 120 shows
                        // 01:59, and 65 shows 01:05. At 0 it shows 00:00, cancels the timer and
                        // replaces the title with the repeat link.
                        timerValue--;
                        tvTitle.setText("Код выслан на e-mail: " + editTextLogin.getText() + "\n" + String.format(Locale.ROOT, "Повторный запрос через %02d:%02d",timerValue / 60 , timerValue%60));
                        if (timerValue <= 0) {
                            timer.cancel();
                            tvTitle.setVisibility(View.GONE);
                            tvRepeatCode.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.tvHelp)
    public void gotoEmailClick() {
        OtherUtil.sendEmail(getContext(),null);
    }

    @Override
    public void setAuthData(AuthModel authData) {
        // The token is saved both to preferences and to MainApplication. The login and code in the
        // model are not used here.
        Prefs.putString(getContext(), MainApplication.AUTH_TOKEN, authData.getToken());
        MainApplication.setAuthToken(authData.getToken());

        // The keyboard is forced hidden before the switch so that it does not stay open over the
        // next screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        OtherUtil.hideKeyboard(getActivity());
        onChangeFragment(PickCityFragment.newInstance());
    }

    @Override
    public void setLicenseUrl(String licenseUrl) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(licenseUrl)));
    }
}
