/*
 * Two static helpers over the Fresco image pipeline. The first starts a fetch-and-decode of a URL
 * and passes the result to a listener through a subscriber whose callbacks run on the UI thread.
 * The second makes no fetch: it checks the main disk cache synchronously for the URL's encoded
 * entry and reports either the cached file or a failure. The two methods share no state.
 */
package com.common.core.librarywrap.fresco.util;

import android.net.Uri;
import android.text.TextUtils;

import com.common.core.librarywrap.fresco.listener.JiaBitmapDataSubscriber;
import com.common.core.librarywrap.fresco.listener.JiaDataSubscriberListener;
import com.common.core.librarywrap.fresco.listener.JiaDiskImageListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImageRequestUtil {

    /**
     * The data source is wrapped with the listener in a JiaBitmapDataSubscriber.
     * UiThreadImmediateExecutorService runs its callbacks on the main thread, immediately when
     * already there.
     */
    public static void requestImage(String imgUrl, final JiaDataSubscriberListener jiaDataSubscriberListener) {
        Uri uri = Uri.parse(imgUrl);
        final ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(builder.build(), null);
        try {
            dataSource.subscribe(new JiaBitmapDataSubscriber(dataSource, jiaDataSubscriberListener), UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            // If subscribing throws, the data source is closed so the pending fetch is released
            // instead of being left with no subscriber.
            e.printStackTrace();
            dataSource.close();
        }
    }


    /**
     * Only reports what is already on disk; a URL that was never fetched, or was evicted, goes to
     * onFail.
     */
    public static void requestImage(String imgUrl, JiaDiskImageListener jiaDiskImageListener) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(imgUrl));
            // The encoded key addresses the undecoded bytes that the disk cache stores, not a
            // decoded bitmap.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
            if (cacheKey != null && ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                // The cast assumes the main disk cache hands back file-backed resources; any other
                // BinaryResource type would throw ClassCastException.
                FileBinaryResource fileResource = (FileBinaryResource) resource;
                File imageFile = fileResource.getFile();
                jiaDiskImageListener.onSuccess(imageFile);
            } else {
                jiaDiskImageListener.onFail();
            }
        } else {
            // A null or empty URL fails without touching the cache.
            jiaDiskImageListener.onFail();
        }
    }

}
