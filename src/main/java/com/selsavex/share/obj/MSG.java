package com.selsavex.share.obj;

/**
 * 分享或授权的结果：type 1 授权无效（msg 为 code），2 授权成功，3 出错，4 取消
 */
public class MSG {

    public int type;
    public String msg;
    /**
     * 授权成功时的授权信息
     */
    public AuthBackInfo mAuthBackInfo;

    public static class AuthBackInfo {
        public String token;
        public long expires_in;
        public String uid;
    }
}
