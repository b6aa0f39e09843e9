/*
 * Picks the URL to load for an inspiration picture. When the picture is wider than half the device
 * width and its URL starts with the fixed image host prefix, the URL is rewritten to ask for a
 * resized copy. Otherwise the original URL is returned.
 */
package com.evvalio.zxmt.util;

import android.content.Context;

import com.common.core.common.Util;
import com.common.core.domain.response.InspirationDataList;

public class PictureUtil
{
    /**
     * 当图片宽度大于当前最大宽度时，则设置为当前设备的一半。
     *
     * @param pictureDataModel
     */
    public static String getInspirationImageUrl(Context ctx, InspirationDataList.PictureDataModel pictureDataModel)
    {
        //钢轨最大的宽度
        //钢轨的宽度设置为设备的一半。
        int inspirationImageMaxWidth = Util.getDeviceWidth(ctx) >>> 1;
        String imgUrl = pictureDataModel.getImageUrl();
        if (pictureDataModel.getImgWidth() > inspirationImageMaxWidth && pictureDataModel.getImgWidth() > 0 && pictureDataModel.getImageUrl()!=null && pictureDataModel.getImageUrl().startsWith("http://images.example"))
        {
            int width = inspirationImageMaxWidth;
            // Height keeps the aspect ratio, using integer division. On a 1080-wide device the
            // width is 540, so a 1200×800 picture gets 800*540/1200 = 360 and a.jpg becomes
            // a_540x360.jpg.
            int height = pictureDataModel.getImgHeight() * width / pictureDataModel.getImgWidth();

            int lastDotIndex = imgUrl.lastIndexOf(".");

            String urlBeforeExtension = imgUrl.substring(0, lastDotIndex);
            String extension = imgUrl.substring(lastDotIndex);

            imgUrl = String.format("%s_%sx%s%s", urlBeforeExtension, width, height, extension);
        }

        return imgUrl;
    }
}
