// Stands in for xUtils 2 com.lidroid.xutils.http.RequestParams: request headers in the order added, and the form
// fields of the request body.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    /** Appends; an earlier header of the same name stays. */
    public void addHeader(String name, String value) {
        headers.add(new HeaderItem(new BasicHeader(name, value)));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public List<HeaderItem> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public class HeaderItem {
        public final Header header;

        public HeaderItem(Header header) {
            this.header = header;
        }
    }
}
