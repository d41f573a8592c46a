/*
 * Shows a remote chat page in a WebView with JavaScript enabled; the header back button closes the
 * activity.
 */
package com.syvitra.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    @ViewById
    WebView wvWeb;
    @ViewById
    ProgressBar pbWeb;

    @Click(R.id.ibtn_header_back)
    void back() {
        finish();
    }

    @AfterViews
    void initView() {

        loadChatPage();
    }

    /**
     * JavaScript is enabled before the first load so the page's scripts can run.
     */
    private void loadChatPage() {
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.loadUrl("http://dct.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn");
        wvWeb.setWebViewClient(new MyWebViewClient());
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadUrl(view, url);
            return false;
        }

        public void loadUrl(final WebView webView, final String url) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }


}
