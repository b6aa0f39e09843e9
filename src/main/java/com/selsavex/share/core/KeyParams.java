package com.selsavex.share.core;

/**
 * 各分享平台的 key（这里是占位值，发布时换成在各平台申请到的值）
 */
public class KeyParams {

    /**
     * Created once, eagerly, and shared by every caller.
     */
    private static final KeyParams INSTANCE = new KeyParams();

    public String sinaAppKey = "YOUR_SINA_APP_KEY";
    public String sinaRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    /**
     * Fields are public and can be changed, but shareInit reads wechatAppId only when it runs, so
     * any change must come before that.
     */
    public String wechatAppId = "YOUR_WECHAT_APP_ID";

    private KeyParams() {
    }

    public static KeyParams getInstance() {
        return INSTANCE;
    }
}
