// Stands in for the Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse: the Weibo client's answer, errCode 0 ok,
// 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
}
