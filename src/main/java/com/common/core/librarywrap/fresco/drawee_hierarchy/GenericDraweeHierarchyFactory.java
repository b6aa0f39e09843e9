/*
 * Builds a drawee hierarchy whose placeholder is the given drawable resource stretched with FIT_XY
 * to fill the view. All other layers keep the builder defaults.
 */
package com.common.core.librarywrap.fresco.drawee_hierarchy;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class GenericDraweeHierarchyFactory {

    public static GenericDraweeHierarchy getNormalDraweeHierarchy(Resources resources, int placeHolder) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);

        // placeHolder must name an existing drawable, or getDrawable throws
        // Resources.NotFoundException.
        return builder
                .setPlaceholderImage(
                        resources.getDrawable(placeHolder),
                        ScalingUtils.ScaleType.FIT_XY
                )
                .build();
    }
}
