/*
 * Shows the payment page in a WebView and turns its redirects into an outcome. onCreate loads the
 * URL passed through start, and the WebViewClient checks each navigation with isURLMatching. A URL
 * containing "catch=me" flags the cards list for a refresh and closes the screen, while one
 * containing "result" goes to PaymentProcessPresenter. The presenter reports back through
 * setTransactionResult, which opens PaymentResultActivity and finishes this screen.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseActivity;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.screens.main_screen.new_replenishment.presenter.PaymentProcessPresenter;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.NetworkUtil;

public class PayProcessActivity extends BaseActivity implements PaymentProcessPresenter.PaymentProcessView {
    private static final String EXTRA_URL = "EXTRA_URL";
    PaymentProcessPresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    /**
     * This is created when the field is initialized, so it already exists when initWebView
     * attaches it.
     */
    WebViewClient client = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            // A page can finish loading after the activity has started finishing; in that case the
            // progress bar is left alone.
            if (!isFinishing())
                progressView.setVisibility(View.GONE);
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // Returning true stops the WebView from loading the URL; false lets it load the URL as
        // usual.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("aa", "shouldOverrideUrlLoading");
            if (isURLMatching(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PayProcessActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_process);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        toolbar.setBackgroundColor(MainApplication.getPrimaryColor());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressView.setVisibility(View.VISIBLE);
        initWebView();
        // With no URL, only a toast is shown, and the screen stays open with its progress bar
        // visible.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "Не удалось выполнить платеж", Toast.LENGTH_SHORT).show();
        } else {
            webView.loadUrl(url);
        }
        // presenter is set after loadUrl, but the client reads it only in navigation callbacks,
        // which run on the main thread after onCreate returns.
        presenter = new PaymentProcessPresenter(this);
    }

    private void initWebView() {
        // Cookies and JavaScript are turned on for the payment page; the wide viewport with
        // overview mode fits the page to the screen width.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebViewClient(client);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    private boolean isURLMatching(String url) {
        // This check runs before the "result" check, so a URL that holds both strings only closes
        // the screen; needUpdate is a static flag on CardsFragment.
        if (url.contains("catch=me")) {
            CardsFragment.needUpdate = true;
            finish();
            return true;
        }
        if (url.contains("result")) {
            // The presenter's answer is passed on: false when the URL lacks orderNumber or token,
            // so the WebView loads it normally.
            return presenter.getTransactionResult(url);
        }
        return false;
    }

    @Override
    public void setError(String message) {
        Toast.makeText(this, NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        Toast.makeText(this, NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void setTransactionResult(Boolean success, String message) {
        // message is null when a status was read, and otherwise holds the parse-failure text.
        PaymentResultActivity.start(this, success, message);
        finish();
    }
}
