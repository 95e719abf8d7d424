/*
 * Turns a WebView download into an ACTION_VIEW intent on its URL. The user agent, disposition,
 * type and length are not used.
 */
package com.velvaro.sys.sdk.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that a page offers for download to the system's browser or download handler.
 */
public class SCCWebViewDownLoadListener implements DownloadListener {

    private final Context mContext;

    public SCCWebViewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because mContext may be a non-activity context. If no app handles the URL,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
