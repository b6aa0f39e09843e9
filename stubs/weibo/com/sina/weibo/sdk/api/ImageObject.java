// Stand-in for the Weibo SDK's ImageObject: not the real library. An image shared by its local path.
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {

    public String imagePath;
}
