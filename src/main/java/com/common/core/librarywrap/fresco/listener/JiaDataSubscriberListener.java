/*
 * Callback contract used by JiaBitmapDataSubscriber: one method receives a non-null decoded
 * bitmap, the other the data source that failed.
 */
package com.common.core.librarywrap.fresco.listener;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public interface JiaDataSubscriberListener {
    void onNewResultImpl(Bitmap bitmap);
    void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
}
