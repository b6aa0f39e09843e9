/*
 * Builds Fresco DraweeControllers for a URL. Each passes the view's current controller as the old
 * controller, so Fresco can reuse it instead of allocating a new one. getAdjustController scales
 * the image to the view width and keeps the source aspect ratio. getDefaultController resizes only
 * when both display dimensions are non-zero.
 */
package com.common.core.librarywrap.fresco.controller;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ControllerFactory {

    /**
     * Example: a viewWidth of 360 with a 1080x720 source gives a height of 360 * 720 / 1080 = 240,
     * so the resize target is 360x240.
     */
    public static DraweeController getAdjustController(
            DraweeView draweeView,
            String url,
            int viewWidth,
            int imageWidth,
            int imageHeight,
            Object callerContext,
            ControllerListener controllerListener) {

        // imageWidth must not be zero, or the division throws; integer division rounds the height
        // down.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(
                        new ResizeOptions(viewWidth, viewWidth * imageHeight / imageWidth))
                .build();

        PipelineDraweeControllerBuilder
                builder = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setCallerContext(callerContext)
                .setOldController(draweeView.getController());

        // A null listener is skipped, so the builder keeps no listener.
        if(controllerListener != null){
            builder.setControllerListener(controllerListener);
        }
        return builder.build();
    }

    public static DraweeController getDefaultController(DraweeView draweeView, String url, Object callerContext,
                                                       ControllerListener controllerListener,
                                                       int displayWidth,
                                                       int displayHeight) {

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url));

        // A zero in either dimension means no resize hint is set, and the image is requested at
        // its own size.
        if (displayHeight != 0 && displayWidth != 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(displayWidth, displayHeight));
        }

        // Unlike getAdjustController, this sets the listener even when it is null.
        PipelineDraweeControllerBuilder builder = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setCallerContext(callerContext)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener);

        return builder.build();
    }
}
