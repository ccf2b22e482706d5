// Stands in for xUtils 2 com.lidroid.xutils.HttpUtils: send() posts the params'
// headers and UTF-8 form fields with HttpURLConnection and answers on the main thread. One worker thread sends the
// requests one at a time, so the answers come in the order of the requests and the last reload wins.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs send() on one daemon thread through HttpURLConnection and posts onStart, then onSuccess or
 * onFailure, to the main looper. Unlike xUtils 2, whose send returns an HttpHandler that can
 * cancel the request, this send returns nothing, so nothing can cancel a request or report
 * progress, and onCancelled and onLoading are never called.
 */
public class HttpUtils {
    private static final int TIMEOUT = 30 * 1000;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<String> info = request(method, url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private ResponseInfo<String> request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (RequestParams.HeaderItem item : params.getHeaders()) {
                    conn.addRequestProperty(item.header.getName(), headerValue(item.header.getValue()));
                }
                for (NameValuePair pair : params.getBodyParams()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                    if (pair.getValue() != null) {
                        body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    }
                }
            }
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            int code = conn.getResponseCode();
            // A status outside 200–299 reaches onFailure only as the message "HTTP " plus the
            // code, for example "HTTP 404", because this HttpException wraps the IOException and,
            // unlike xUtils 2's, keeps no status code.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new BasicHeader(field.getKey(), value));
                    }
                }
            }
            return new ResponseInfo<String>(headers.toArray(new Header[0]), bytes.toString(charset(conn.getContentType())));
        } finally {
            conn.disconnect();
        }
    }

    /** Header values must be printable ASCII: null becomes empty, any other text is sent URL-encoded as UTF-8. */
    private static String headerValue(String value) throws IOException {
        if (value == null) {
            return "";
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return URLEncoder.encode(value, "UTF-8");
            }
        }
        return value;
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
