/*
 * Base listener that makes failure handling optional: subclasses only supply onNewResultImpl,
 * because the failure callback here does nothing.
 */
package com.common.core.librarywrap.fresco.listener;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class AbsDataSubscriberListener implements JiaDataSubscriberListener{
    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
