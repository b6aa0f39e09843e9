// Stand-in for the Weibo SDK's WebpageObject: not the real library. A shared link (actionUrl) with
// the text shown when the card can't be.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
