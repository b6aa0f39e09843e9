/*
 * Talks to the guide-page server over one shared Apache HttpClient. checkStatus sends the stored
 * sync value to ask about pages. A 200 reply carries a JSON array of pages, which status200 saves
 * to preferences; it downloads each enabled page's image through imageDownload and deletes
 * disabled ones. A 402 reply makes it report the stored page names through upLoadPage. checkStatus
 * and imageDownload share the URL_CONNECT map, keyed by full URL, so a request already in flight
 * on another thread is skipped. Every network call here blocks, so callers must keep them off
 * Android's main thread.
 */
package com.selsavex.android.guide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GuideAPI {

    /**
     * Guide.IS_DEBUG picks between the debug and release bases in both checkStatus and upLoadPage,
     * and the query string is appended right after the path.
     */
    final static String HOST_RELEASE = "http://prod-host.example/";
    final static String HOST_DEBUG = "http://debug-host.example/";
    final static String PATH_RELEASE = "api/";
    final static String PATH_DEBUG = "api/";

    /**
     * A single static client serves every request in this class, so each response entity has to be
     * consumed or read before the next execute can get a connection.
     */
    private static final HttpClient client = new DefaultHttpClient();

    //用于存放正在连接的url
    private static Map<String, String> URL_CONNECT = new HashMap<String, String>();

    /**
     * 检查服务器上是否有新的引导页
     */
    static void checkStatus() {
        Log.d("checkStatus");
        // With app name demo, sync 0 and version 1.0, the formatted query becomes
        // app=demo&sync=0&version=1.0, and that full URL is also the dedup key below.
        String param = "app=%s&sync=%s&version=%s";
        StringBuilder builder = new StringBuilder();
        if (Guide.IS_DEBUG) {
            builder.append(GuideAPI.HOST_DEBUG).append(GuideAPI.PATH_DEBUG).append("?").append(param);
        } else {
            builder.append(GuideAPI.HOST_RELEASE).append(GuideAPI.PATH_RELEASE).append("?").append(param);
        }

        String url = String.format(builder.toString(), GuideConfig.getAppName(), GuideConfig.getLong("sync"), GuideConfig.getAppVersion());

        HttpGet httpGet = new HttpGet(url);
        Log.d(httpGet.getURI());

        // The check and the put sit in one synchronized block, so two threads cannot both see the
        // URL as free. Because this early return comes before the try, a skipped call never
        // removes the running call's entry.
        synchronized (URL_CONNECT) {
            if (URL_CONNECT.get(url) != null) {
                Log.d("url" + url + " is connecting");
                return;
            }
            URL_CONNECT.put(url, url);
        }

        try {
            HttpResponse response = client.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.d(response.getStatusLine());
            // Only 200, 304 and 402 get their own handling; any other code is logged and its body
            // consumed so the connection is freed.
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    status200(response);
                    break;
                case HttpStatus.SC_NOT_MODIFIED:        //304
                    break;
                case 402:
                    EntityUtils.consume(response.getEntity());  // 释放连接：client 只有一个连接
                    // The report is sent on the same client while this method still holds its
                    // URL_CONNECT entry.
                    upLoadPage(GuideConfig.getPages());
                    break;
                default:
                    Log.e("request is failed(请求网络错误) StatusCode = " + statusCode);
                    EntityUtils.consume(response.getEntity());
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Removing the entry in finally frees the URL for later checks whether the request
            // succeeded or threw.
            synchronized (URL_CONNECT) {
                URL_CONNECT.remove(url);
            }
        }
    }


    /**
     * Reads the whole body as a string and expects a top-level JSON array with one object per
     * page.
     */
    private static void status200(HttpResponse response) {
        InputStream is = null;
        try {
            is = response.getEntity().getContent();
            String json = IOUtil.InputStreamTOString(is);
            Log.d("json = " + json);

            JSONArray jsonArray = new JSONArray(json);     // status200有数据返回
            JSONObject jsonObject;
            GuidePage page;

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                page = GuidePage.Build(jsonObject);
                // Each page record is stored before its image is fetched, so a failed download
                // still leaves the record saved but without its Complete flag.
                page.saveToPrefrence(GuideConfig.getSharedPreferences());
                Log.d(i + "==========");
                if (page.isEnable()) {                          //服务器上开启显示的
                    // Downloads run inline on this thread, one page after another, so the loop
                    // ends only after every enabled image has been fetched or has failed.
                    imageDownload(page);                        //开始下载相应的图片
                } else {
                    GuidePage.Delete(GuideConfig.getSharedPreferences(), page.getName()); //删除已经下载好的图片
                }
            }

        } catch (JSONException e) {
            // A parse error leaves the loop, so pages after the bad entry are not processed in
            // this call.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 统计上传
     */
    static void upLoadPage(String[] pages) {

        // A null array is rejected here, before any request is built.
        if (pages == null) {
            Log.e("pages is null");
            return;
        }

        String params = "app=%s&page=%s&sync=%s&version=%s";
        StringBuilder pageNames = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            // Names are joined with a trailing comma that the substring below strips, so [a, b]
            // becomes a,b.
            pageNames.append(pages[i]).append(",");
        }

        params = String.format(params, GuideConfig.getAppName(), pageNames.substring(0, pageNames.length() - 1), GuideConfig.getLong("sync"), GuideConfig.getAppVersion());

        // 签名为 md5(参数 + 密钥)
        StringBuilder builder = new StringBuilder();
        if (Guide.IS_DEBUG) {
            // The signature is computed over exactly the params string placed before &sign=, so
            // any change to the order or format of params changes the signature the server has to
            // match.
            builder.append(GuideAPI.HOST_DEBUG).append(GuideAPI.PATH_DEBUG).append("?").append(params).append("&sign=").append(IOUtil.md5(params + "YOUR_GUIDE_SIGN_KEY"));
        } else {
            builder.append(GuideAPI.HOST_RELEASE).append(GuideAPI.PATH_RELEASE).append("?").append(params).append("&sign=").append(IOUtil.md5(params + "YOUR_GUIDE_SIGN_KEY"));
        }

        HttpGet httpGet = new HttpGet(builder.toString());
        Log.d(httpGet.getURI());
        HttpResponse response = null;
        try {
            response = client.execute(httpGet);
            Log.d(response);
            // Only the request matters, so the body is discarded; consuming it also releases the
            // shared client's connection.
            EntityUtils.consume(response.getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载相应的url图片
     */
    static void imageDownload(GuidePage page) {

        // Locking on the same map as checkStatus means an image URL already downloading on another
        // thread is skipped rather than fetched twice.
        String url = page.getUrl();
        synchronized (URL_CONNECT) {
            if (URL_CONNECT.containsKey(url)) {
                Log.e("url:" + url + " is connecting");
                return;
            }
            URL_CONNECT.put(url, url);
        }

        HttpResponse response = null;
        HttpGet httpGet = null;
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            httpGet = new HttpGet(url);
            Log.i("start download image, url = " + httpGet.getURI());
            response = client.execute(httpGet);
            Log.d(response.getStatusLine());

            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    os = new ByteArrayOutputStream();
                    // The image is buffered fully in memory in 1024-byte chunks before saveImage
                    // writes it, so its size is bounded only by available heap.
                    byte[] bytes = new byte[1024];
                    int len = -1;
                    while ((len = is.read(bytes)) != -1) {
                        os.write(bytes, 0, len);
                    }
                    Log.i("image download Complete, url = " + url);
                    if (IOUtil.saveImage(url, os)) {
                        // The flag is set only when saving succeeds; for a page named intro the
                        // key is intro.Complete.
                        GuideConfig.set(String.format("%s.Complete", page.getName()), true);
                    }
                    break;
                default:
                    Log.e("download image failed, url = " + url);
                    EntityUtils.consume(response.getEntity());
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed before the URL is released, and a close failure is only
            // logged, so the removal below always runs.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            synchronized (URL_CONNECT) {
                URL_CONNECT.remove(url);
            }
        }
    }

}
