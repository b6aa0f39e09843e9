/*
 * Supplies Fresco's bitmap memory cache limits. The total byte budget comes from getMaxCacheSize.
 * On Lollipop and later, the entry count and eviction limits are 1. On older versions, the cache
 * allows 256 entries and sets unbounded eviction and per-image sizes.
 */
package com.common.core.librarywrap.fresco.config;

import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    getMaxCacheSize(), // 内存缓存中总图片的最大大小,以字节为单位。
                    1,  // 内存缓存中图片的最大数量。
                    1, // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                    1, // 内存缓存中准备清除的总图片的最大数量。
                    1); // 内存缓存中单个图片的最大大小。
        } else {
            return new MemoryCacheParams(
                    getMaxCacheSize(), // 内存缓存中总图片的最大大小,以字节为单位。
                    256,  // 内存缓存中图片的最大数量。
                    Integer.MAX_VALUE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                    Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                    Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
        }
    }

    /**
     * 设置总共多少内存扽给缓存
     */
    private int getMaxCacheSize() {
        // maxMemory is clamped to Integer.MAX_VALUE before the int cast, so a very large heap
        // cannot wrap around.
        final int maxMemory =
                (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // Example: a 48 MB heap gets 6 MB. A 128 MB heap gets 32 MB above Gingerbread, and 8 MB on
        // Gingerbread or earlier.
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            if (Build.VERSION.SDK_INT<= Build.VERSION_CODES.GINGERBREAD){
                return 8*ByteConstants.MB;
            }else {
                // 其他情况下使用最大内存的 1/4
                return maxMemory / 4;
            }
        }
    }
}
