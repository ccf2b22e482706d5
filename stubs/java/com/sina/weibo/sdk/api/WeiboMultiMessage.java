// Stands in for the Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: the text and picture of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
