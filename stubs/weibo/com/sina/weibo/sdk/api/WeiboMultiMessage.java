// Stand-in for the Weibo SDK's WeiboMultiMessage: not the real library. The parts of one post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
