// Stands in for xUtils 2 com.lidroid.xutils.http.ResponseInfo: the body of a successful answer and its headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {
    public final T result;
    private final Header[] headers;

    public ResponseInfo(Header[] headers, T result) {
        this.headers = headers;
        this.result = result;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
