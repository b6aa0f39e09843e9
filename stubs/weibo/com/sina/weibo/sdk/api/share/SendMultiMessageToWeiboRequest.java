// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest: not the real library. A post to send,
// named by its transaction.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
