/*
 * Runs the guide library against an HttpServer on port 80. It answers /api/ requests with the
 * current pageList and status, image requests with fixed bytes, and gone.png with a 404. Each
 * request's Host header and URI go into hits, so the tests can check which host and query were
 * used. One test syncs twice and checks the pages, URLs, completion flags and image files kept.
 * The other checks the checkStatus statistics upload and its MD5 signature.
 */
package com.selsavex.android.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.BuildConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The guide library against a local guide server on 127.0.0.1:80, which the test hosts file
 * (surefire's -Djdk.net.hosts.file) names for GuideAPI's fixed hosts.
 */
public class GuideAPITest extends AppTestBase {

    /**
     * The bytes every image request except gone.png returns; downloaded files are compared against
     * them byte for byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final String IMG = "http://127.0.0.1/img/";

    private HttpServer guide;
    /** "host uri" of each request the guide server got. */
    private final List<String> hits = new ArrayList<>();
    /**
     * HTTP code given to /api/ requests, changed by the statistics test between calls.
     */
    private int status = 200;
    private String pageList = "[]";

    @Before
    public void startGuideServer() throws Exception {
        guide = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        guide.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            hits.add(ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI());
            byte[] body = path.startsWith("/api/") ? pageList.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/img/gone.png") ? new byte[0] : IMAGE;
            int code = path.startsWith("/api/") ? status : path.equals("/img/gone.png") ? 404 : 200;
            // Length -1 tells HttpServer there is no body, so the 404 for gone.png carries
            // nothing.
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        guide.start();
        GuideConfig.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopGuideServer() {
        // IS_DEBUG is static, so it is reset here to keep the debug host out of later tests.
        Guide.IS_DEBUG = false;
        guide.stop(0);
    }

    private static String page(String name, boolean enable) {
        return "{\"name\":\"" + name + "\",\"url\":\"" + IMG + name + ".png\",\"enable\":" + enable + "}";
    }

    @Test
    public void pageListSavesPagesDownloadsEnabledAndDeletesDisabled() throws Exception {
        SharedPreferences prefs = GuideConfig.getSharedPreferences();
        pageList = "[" + page("off", true) + "]";
        // join waits for the sync to finish before the preferences and files are read.
        Guide.sync(RuntimeEnvironment.getApplication()).join();
        File offImage = IOUtil.imageFile(IMG + "off.png");
        assertTrue(prefs.getBoolean("off.Complete", false));
        assertArrayEquals(IMAGE, Files.readAllBytes(offImage.toPath()));

        // In the second sync, gone's picture answers 404, off becomes disabled and on is new.
        pageList = "[" + page("gone", true) + "," + page("off", false) + "," + page("on", true) + "]";
        Guide.sync(RuntimeEnvironment.getApplication()).join();

        // The first recorded request, made with IS_DEBUG false, goes to the production host with
        // sync=0 and the build's version name.
        assertEquals("prod-host.example /api/?app=com.evvalio.zxmt&sync=0&version=" + BuildConfig.VERSION_NAME,
                hits.get(0));
        // Only enabled pages stay in KEY_PAGES. Off is dropped even though the first sync saved
        // it, while gone stays even though its picture failed.
        assertEquals(new HashSet<>(Arrays.asList("on", "gone")), prefs.getStringSet(GuideConfig.KEY_PAGES, null));
        assertEquals(IMG + "on.png", prefs.getString("on.url", null));
        assertTrue(prefs.getBoolean("on.Complete", false));
        assertArrayEquals(IMAGE, Files.readAllBytes(IOUtil.imageFile(IMG + "on.png").toPath()));
        // a picture the server can't give is not marked complete
        assertFalse(prefs.contains("gone.Complete"));
        // the disabled page is forgotten with its picture
        assertFalse(offImage.exists());
        assertFalse(prefs.contains("off.url") || prefs.contains("off.Complete"));
    }

    @Test
    public void statisticsUploadSendsSavedPagesSignedOnDebugHost() throws Exception {
        // each answer must leave the one connection free for the next request
        status = 500;
        // The 200 answer below lists pages a and b, which the later upload sends.
        GuideAPI.checkStatus();
        status = 200;
        pageList = "[" + page("a", true) + "," + page("b", true) + "]";
        GuideAPI.checkStatus();
        status = 402;
        Guide.IS_DEBUG = true;
        // After clearing, hits holds the 402 check, then the upload that follows it, then the 304
        // check.
        hits.clear();
        GuideAPI.checkStatus();
        status = 304;
        GuideAPI.checkStatus();

        assertEquals(3, hits.size());
        assertTrue(hits.get(0).startsWith("debug-host.example /api/?app="));
        assertTrue(hits.get(2).startsWith("debug-host.example /api/?app="));
        String upload = hits.get(1);
        // The signed text is everything between '?' and &sign=. Pages may appear in either order.
        String params = upload.substring(upload.indexOf('?') + 1, upload.indexOf("&sign="));
        assertTrue(upload.startsWith("debug-host.example /api/?"));
        assertTrue(params.matches("app=com\\.evvalio\\.zxmt&page=(a,b|b,a)&sync=0&version=" + BuildConfig.VERSION_NAME));
        // The expected sign is the lowercase hex MD5 of that text followed by the sign key,
        // zero-padded to 32 digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((params + "YOUR_GUIDE_SIGN_KEY").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), upload.substring(upload.indexOf("&sign=") + 6));
    }
}
