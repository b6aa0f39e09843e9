// Stand-in for the Weibo SDK's IWeiboHandler: not the real library. Receives the client's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
