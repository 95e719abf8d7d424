/*
 * Shows one SDK page in a WebView, configured entirely from the launching intent. onCreate reads
 * the orientation, title and page type, then loads the URL, optionally with the signed public
 * query appended. The close button and back both go through closePage, which reports a cancel for
 * a pay page before finishing. The activity registers with UtilTools on create and removes itself
 * on destroy.
 */
package com.velvaro.sys.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCWebViewDownLoadListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * The SDK's web pages (user centre, pay, real-name, forgotten password, agreements): a title bar
 * with a close button over a WebView.
 * Extras: "url"; "params" ("?" appends the public query and its sign); "url_type" (1 a pay page);
 * "title"; "SCREEN_ORI" (the orientation, where given).
 */
public class SCenterH5WebViewActivity extends Activity {

    /**
     * Defaults to 0. Only the value 1 changes behaviour, and only in closePage.
     */
    private int mUrlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked with hasExtra so that, without the extra, the orientation is left alone rather
        // than set to 0.
        if (getIntent().hasExtra("SCREEN_ORI")) {
            setRequestedOrientation(getIntent().getIntExtra("SCREEN_ORI", 0));
        }
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_h5_webview"));
        UtilTools.addActivity(this);
        mUrlType = getIntent().getIntExtra("url_type", 0);

        ((TextView) findViewById(ResourceUtils.getId(this, "tv_ch_web_title"))).setText(getIntent().getStringExtra("title"));
        ((Button) findViewById(ResourceUtils.getId(this, "but_ch_web_close"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        WebView webView = findViewById(ResourceUtils.getId(this, "wv_ch_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new SCCWebViewDownLoadListener(this));

        String url = getIntent().getStringExtra("url");
        if ("?".equals(getIntent().getStringExtra("params"))) {
            String query = UtilTools.getPublicParams();
            // Joins with & when the URL already has a query. Because sign= follows the public
            // query directly, that query is expected to end with its own separator. For example,
            // "a?x=1" with query "p=2&" becomes "a?x=1&p=2&sign=…".
            url = url + (url.contains("?") ? "&" : "?") + query + "sign=" + UtilTools.getSignByParams(query);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /** the player closes the page; a pay page closed so reports the payment as cancelled */
    private void closePage() {
        SCCPayListener payListener = ShunChenCenterSDK.getPayListener();
        // Both close paths share this step, so back and the close button behave alike. A page that
        // is not a pay page, or a game that set no pay listener, only finishes.
        if (mUrlType == 1 && payListener != null) {
            payListener.onPaysCancelOrError();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        UtilTools.removeActivity(this);
        super.onDestroy();
    }
}
