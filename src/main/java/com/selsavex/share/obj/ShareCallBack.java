/*
 * Called once a share or authorisation ends: either success, or failure with its MSG.
 */
package com.selsavex.share.obj;

/**
 * 分享或授权结束时的回调
 */
public interface ShareCallBack {

    void shareSuccess();

    void shareFailed(MSG msg);
}
