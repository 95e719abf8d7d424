/*
 * post builds the form body on the calling thread and sends it on a background executor. The raw
 * answer text is then posted back to the main looper, where deliver parses it and picks the
 * listener method. Because the body is built before queueing, the public parameters reflect the
 * moment of the call. Any exception in the network step becomes a null answer, which is reported
 * as code -1.
 */
package com.velvaro.sys.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs to the SDK server off the main thread; the answer comes back on the main thread.
 */
public class SCCHttpUtils {

    /** one thread, so that the server gets a player's requests in the order they were made */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(final String url, Map<String, String> params, final SCCHttpListener listener) {
        final String body = buildBody(params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null on any exception, including timeouts and HTTP error statuses, for
                // which getInputStream throws.
                String text = null;
                try {
                    text = request(url, body);
                } catch (Exception e) {
                    SCCLogger.e("http " + url + ": " + e);
                }
                final String answer = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(answer, listener);
                    }
                });
            }
        });
    }

    /**
     * Each pair becomes key=value&, with only the value URL-encoded and null values sent empty.
     * For example, {a="x y", b=null} gives "a=x+y&b=&", followed by the public query and sign=….
     * The map's iteration order decides field order.
     */
    private static String buildBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    sb.append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
                }
            }
        } catch (Exception e) {
            SCCLogger.e("http params: " + e);
        }
        String pub = UtilTools.getPublicParams();
        return sb.append(pub).append("sign=").append(UtilTools.getSignByParams(pub)).toString();
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A request can hold the single worker thread for up to these timeouts, and later
            // requests wait behind it.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The order of checks is: no listener drops the answer; a null answer gives -1 with a fixed
     * message; code "0" calls onSuccess; any other code, including a missing one defaulting to
     * "-1", calls onFailure with msg; unparsable text gives -1. For example,
     * {"code":"1003","msg":"x"} calls onFailure("1003","x"). A numeric {"code":0} also succeeds,
     * because optString renders it as "0".
     */
    private static void deliver(String answer, SCCHttpListener listener) {
        if (listener == null) {
            return;
        }
        if (answer == null) {
            listener.onFailure("-1", "网络异常");
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            String code = json.optString("code", "-1");
            String msg = json.optString("msg");
            if ("0".equals(code)) {
                listener.onSuccess(json, msg);
            } else {
                listener.onFailure(code, msg);
            }
        } catch (JSONException e) {
            SCCLogger.e("http bad answer: " + e.getMessage());
            listener.onFailure("-1", "数据异常");
        }
    }
}
