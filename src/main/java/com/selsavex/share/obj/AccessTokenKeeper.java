/*
 * Saves the uid, token and expiry time of a Sina Weibo token in one private SharedPreferences
 * file, and builds a new token from the same keys when reading.
 */
package com.selsavex.share.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博的 token 保存在 SharedPreferences 中
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "selsavex_share_sina";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token writes nothing, so values saved earlier stay in place.
        if (token == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate read sees the new values.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A token object is always returned, even when nothing was saved; its expiry then reads as
        // 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }
}
