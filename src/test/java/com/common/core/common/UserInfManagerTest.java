/*
 * Checks that UserInfManager keeps user info both in its static userInfo field and in storage.
 * Reflection clears that field between steps, so getUserInfo has to rebuild from storage, and the
 * same values must come back, including after clearUserInfo and after saving a newly built record.
 */
package com.common.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class UserInfManagerTest extends AppTestBase {

    /** What a new process has: no user info in memory. */
    private static void dropInMemoryCopy() throws Exception {
        // The field is looked up by name, so renaming it breaks this test with
        // NoSuchFieldException.
        Field field = UserInfManager.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        // The field is static, so the target object is null.
        field.set(null, null);
    }

    @Test
    public void savedUserInfoIsReadBackAfterRestartAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        dropInMemoryCopy();
        // The setters chain, and save(app) persists the whole record.
        UserInfManager.getUserInfo(app).setId(7).setName("张三").setPhone("13800138000").setIsLogIn(true).save(app);

        dropInMemoryCopy();
        UserInfManager.UserInfo back = UserInfManager.getUserInfo(app);
        assertEquals(7, back.getId());
        assertEquals("张三", back.getName());
        assertEquals("13800138000", back.getPhone());
        assertTrue(back.isLogIn());

        UserInfManager.clearUserInfo(app);
        // Clearing affects both copies: the name is null before the reset and after it.
        assertNull(UserInfManager.getUserInfo(app).getName());
        dropInMemoryCopy();
        assertNull(UserInfManager.getUserInfo(app).getName());

        // a record built anew is the one saved and the one read
        new UserInfManager.UserInfo().setName("李四").save(app);
        assertEquals("李四", UserInfManager.getUserInfo(app).getName());
        dropInMemoryCopy();
        assertEquals("李四", UserInfManager.getUserInfo(app).getName());
    }
}
