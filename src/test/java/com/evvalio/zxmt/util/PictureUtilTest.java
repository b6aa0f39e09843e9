/*
 * Checks which URL PictureUtil.getInspirationImageUrl gives for a 200 px grid column. Image-host
 * pictures wider than the column get a size suffix. Narrower ones, other hosts and a null URL come
 * back as given.
 */
package com.evvalio.zxmt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.core.domain.response.InspirationDataList;
import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On a 400 px wide screen the grid column, and so the largest image-host picture asked for, is 200 px. */
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class PictureUtilTest extends AppTestBase {

    private static String url(String url, int width, int height) {
        InspirationDataList.PictureDataModel m = new InspirationDataList.PictureDataModel();
        m.setImageUrl(url);
        m.setImgWidth(width);
        m.setImgHeight(height);
        return PictureUtil.getInspirationImageUrl(RuntimeEnvironment.getApplication(), m);
    }

    @Test
    public void imageHostPicturesWiderThanTheColumnAreAskedAtColumnSize() {
        // 800x600 is scaled by 200/800, so the suffix is 200x150. It goes right before the
        // extension, even though earlier path segments contain dots.
        assertEquals("http://images.example/p/a.b/c_200x150.jpg", url("http://images.example/p/a.b/c.jpg", 800, 600));
        assertEquals("http://images.example/c.jpg", url("http://images.example/c.jpg", 200, 600));
        assertEquals("http://127.0.0.1/zxmt/image/1.png", url("http://127.0.0.1/zxmt/image/1.png", 800, 600));
        assertNull(url(null, 800, 600));
    }
}
