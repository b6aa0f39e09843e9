/*
 * Bitmap helpers for share thumbnails. getBitmap decodes a file at a reduced sample size and then
 * scales it. compress halves a bitmap until its JPEG encoding is under the byte limit.
 */
package com.selsavex.share.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 缩略图的上限（微信 WXMediaMessage.THUMB_LENGTH_LIMIT）
     */
    private static final int THUMB_MAX_BYTES = 64 * 1024;

    /**
     * 从本地文件读出 width x height 的图片，文件读不出时返回 null
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides are still at least the target. For a 1200x800
        // file and a 150x150 target, it goes 1, 2, 4 and stops at 8 because 800/8 is 100, so the
        // file decodes at 300x200.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly width by height, so the aspect ratio is not kept: 300x200 becomes
        // 150x150.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把图片缩小到 JPEG（质量 85，分享 SDK 压缩缩略图用的质量）小于 64KB
     */
    public static Bitmap compress(Bitmap bitmap) {
        // Each pass encodes again to measure, so the loop cost grows with the number of halvings.
        // A 600x400 bitmap encoding to 70KB becomes 300x200, then is measured again. The size
        // check stops the loop before a side would reach 0.
        while (jpegSize(bitmap) >= THUMB_MAX_BYTES && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        return bitmap;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        return os.size();
    }
}
