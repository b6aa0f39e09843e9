package com.evvalio.zxmt.wxapi;

import com.selsavex.share.core.WechatHandlerActivity;

/**
 * 显示微信分享返回界面，注意，包名需严格按照：包名.wxapi.WXEntryActivity，否则收不到返回数据。
 */
public class WXEntryActivity extends WechatHandlerActivity {
}
