// Stands in for xUtils 2 com.lidroid.xutils.http.client.HttpRequest: only its HttpMethod enum is used, and only POST.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
