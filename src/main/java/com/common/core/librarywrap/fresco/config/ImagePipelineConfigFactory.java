/*
 * Builds one Fresco image pipeline configuration that fetches over OkHttp. It uses
 * LollipopBitmapMemoryCacheParamsSupplier for the bitmap memory cache and a 50 MB main disk cache
 * in the application's cache directory. The configuration is built on the first call and reused
 * afterwards, so any Context passed on later calls has no effect.
 */
package com.common.core.librarywrap.fresco.config;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

public class ImagePipelineConfigFactory {
    /**
     * 最大硬盘缓存50M.
     */
    private static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;

    /**
     * 最大内存缓存大小
     */
    private static final int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;

    /**
     * Name of the subdirectory created under the application cache directory for the main disk
     * cache.
     */
    private static final String IMAGE_PIPELINE_CACHE_DIR = "jia_imagepipeline_cache";
    /**
     * Set by the first call to getOkHttpImagePipelineConfig and returned by every call after it.
     */
    private static ImagePipelineConfig sOkHttpImagePipelineConfig;

    /**
     * 获取网络图片缓存配置
     *
     * @param context
     * @return ImagePipelineConfig
     */
    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        if (sOkHttpImagePipelineConfig == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // newBuilder installs an OkHttp-backed network fetcher for this client in place of the
            // default HTTP stack.
            ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
            // Caches are configured on the builder before build, because the built configuration
            // cannot be changed.
            configureCaches(configBuilder, context);
            sOkHttpImagePipelineConfig = configBuilder.build();
        }
        return sOkHttpImagePipelineConfig;
    }

    /**
     * 设置内存缓存与硬盘缓存
     *
     * @param configBuilder
     * @param context
     */
    private static void configureCaches(ImagePipelineConfig.Builder configBuilder, Context context) {
        // 设置预设置的 Bitmap 内存缓存
        configBuilder.setBitmapMemoryCacheParamsSupplier(
                new LollipopBitmapMemoryCacheParamsSupplier());
        // 设置主硬盘缓存的相关参数：路径、大小
        configBuilder.setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                        .setBaseDirectoryName(ImagePipelineConfigFactory.IMAGE_PIPELINE_CACHE_DIR)
                        .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                        .build()
        );
    }
}
