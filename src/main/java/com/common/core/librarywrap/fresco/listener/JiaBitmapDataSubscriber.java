/*
 * Adapts Fresco's bitmap subscriber to JiaDataSubscriberListener. It forwards a decoded bitmap or
 * a failure to that listener, then closes the data source it was built with.
 */
package com.common.core.librarywrap.fresco.listener;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public class JiaBitmapDataSubscriber extends BaseBitmapDataSubscriber {
    JiaDataSubscriberListener jiaDataSubscriberListener;
    DataSource dataSource;
    public JiaBitmapDataSubscriber(DataSource dataSource, JiaDataSubscriberListener jiaDataSubscriberListener){
        this.dataSource = dataSource;
        this.jiaDataSubscriberListener=jiaDataSubscriberListener;
    }
    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap neither reaches the listener nor closes the source.
        if(bitmap!=null){
            if(jiaDataSubscriberListener!=null){
                jiaDataSubscriberListener.onNewResultImpl(bitmap);
            }
            if(dataSource!=null){
                // The source is closed only after the listener has returned. The field is then
                // cleared, so a later callback does not close it a second time.
                dataSource.close();
                dataSource = null;
            }
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if(jiaDataSubscriberListener!=null){
            jiaDataSubscriberListener.onFailureImpl(dataSource);
        }
        if(this.dataSource!=null){
            this.dataSource.close();
            this.dataSource = null;
        }
    }
}
