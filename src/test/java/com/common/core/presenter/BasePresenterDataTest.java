/*
 * Opens PersonCenterActivity and uses the presenter its setup created. Three paths are tested.
 * save and getLocalData report before returning; saveAsync and getLocalDataAsync report later
 * through the main looper; uploadRequest and downLoadRequest talk to a local HttpServer. One
 * listener collects every saved object and every read result, so lookups that find nothing show up
 * as null entries.
 */
package com.common.core.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.core.domain.iterator.OperateDataHelper;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.domain.model.City;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.activity.center.PersonCenterActivity;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A screen's presenter (BasePresenter, wired by BaseActivity) storing locally and sending upload / download requests. */
public class BasePresenterDataTest extends AppTestBase {

    private BasePresenter<?> presenter;
    private final List<Object> saved = new ArrayList<>();
    private final List<Object> read = new ArrayList<>();
    /**
     * Shared by all the calls: saved gets each saved object, read gets each read result, including
     * null for a miss.
     */
    private final LocalOperateDataListener<Object> listener = new LocalOperateDataListener<Object>() {
        @Override
        public void onSaveDataSucces(Object data) {
            saved.add(data);
        }

        @Override
        public void onGetLocalDataSuccess(Object data) {
            read.add(data);
        }
    };

    @Before
    public void openScreen() {
        // setup() runs the activity through creation, so the presenter field is filled in by the
        // time it is read.
        presenter = Robolectric.buildActivity(PersonCenterActivity.class,
                PersonCenterActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get().presenter;
    }

    @Test
    public void saveAndGetLocalDataThroughSharedPreferences() {
        // No looper idling is needed here: the callbacks are asserted right after the calls.
        presenter.save("city", "1.0", "上海", listener);
        presenter.getLocalData(OperateDataHelper.generateLocalOperateData("city", "1.0", null, listener));
        // An unknown key still calls back, with null.
        presenter.getLocalData(OperateDataHelper.generateLocalOperateData("other", "1.0", null, listener));
        assertEquals(Arrays.asList("上海"), saved);
        assertEquals(Arrays.asList("上海", null), read);
    }

    @Test
    public void saveAsyncAndGetLocalDataAsyncThroughDatabase() throws Exception {
        City city = new City();
        city.setCityName("杭州");
        presenter.saveAsync("home", "1.0", city, listener);
        // The async save calls back later, so the test polls for it.
        assertTrue(idleUntil(() -> saved.size() == 1));
        // The callback gets the very object that was passed in.
        assertSame(city, saved.get(0));
        // Reading back yields a City, compared by its field value.
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData("home", "1.0", City.class, listener));
        assertTrue(idleUntil(() -> read.size() == 1));
        assertEquals("杭州", ((City) read.get(0)).cityName);
        // another app version, another key, or no class to read as: nothing comes back
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData("home", "2.0", City.class, listener));
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData("work", "1.0", City.class, listener));
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData("home", "1.0", city, listener));
        // Waits for all three misses; every one is null, so their callback order does not matter.
        assertTrue(idleUntil(() -> read.size() == 4));
        assertEquals(Arrays.asList(null, null, null), read.subList(1, 4));
    }

    /**
     * The two requests run concurrently, so the recorded hits are sorted before comparing.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void uploadSendsTheFileAndDownloadWritesTheAnswerToItsFile() throws Exception {
        List<String> hits = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port; a backlog of 0 means the default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Records method, path and body. A GET has an empty body, which leaves a trailing
            // space in its entry.
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(ByteStreams.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] answer = "picture".getBytes(StandardCharsets.UTF_8);
            // Every request gets status 200 and the body "picture", with its exact length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
            Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
            File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
            presenter.uploadRequest(base + "/upload/photo", photo);
            presenter.downLoadRequest(base + "/files/photo.png", saved);
            // Waits for both hits and for the download to have written bytes into saved.
            assertTrue(idleUntil(() -> hits.size() == 2 && saved.length() > 0));
            // The upload sends the file's bytes as the raw POST body, and the download is a plain
            // GET.
            assertEquals(Arrays.asList("GET /files/photo.png ", "POST /upload/photo photo"), sorted(hits));
            assertEquals("picture", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no waiting
            // for open exchanges.
            http.stop(0);
        }
    }
}
