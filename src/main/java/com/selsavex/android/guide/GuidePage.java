/*
 * Parses one guide page from JSON and keeps it in preferences. Each page's fields go under keys
 * prefixed with its name, and the name is added to GuideConfig.KEY_PAGES. Delete reverses this by
 * removing those keys, the name and the image file that IOUtil.imageFile derives from the stored
 * url.
 */
package com.selsavex.android.guide;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务器返回的一个引导页：{"name": ..., "url": 图片地址, "enable": 是否显示}
 */
class GuidePage {

    private String name;
    private String url;
    private boolean enable;

    /**
     * A missing "name" throws JSONException. A missing "url" becomes an empty string, and a
     * missing "enable" becomes false.
     */
    static GuidePage Build(JSONObject json) throws JSONException {
        GuidePage page = new GuidePage();
        page.name = json.getString("name");
        page.url = json.optString("url");
        page.enable = json.optBoolean("enable");
        return page;
    }

    String getName() {
        return name;
    }

    String getUrl() {
        return url;
    }

    boolean isEnable() {
        return enable;
    }

    /**
     * 以 name 为前缀保存，并把 name 记入已保存的引导页
     */
    void saveToPrefrence(SharedPreferences prefs) {
        // The stored set is copied before it is changed, because the set returned by getStringSet
        // must not be modified. Adding a name that is already present leaves the set unchanged.
        Set<String> pages = new HashSet<String>(prefs.getStringSet(GuideConfig.KEY_PAGES, new HashSet<String>()));
        pages.add(name);
        // For a page named "a", this writes "a.url" and "a.enable" and puts "a" into the page set,
        // all in one apply.
        prefs.edit()
                .putString(name + ".url", url)
                .putBoolean(name + ".enable", enable)
                .putStringSet(GuideConfig.KEY_PAGES, pages)
                .apply();
    }

    /**
     * 删除引导页的记录和已经下载好的图片
     */
    static void Delete(SharedPreferences prefs, String name) {
        // The url is read before the keys are removed, since it alone leads to the image file.
        String url = prefs.getString(name + ".url", null);
        if (url != null) {
            // The boolean result is ignored, so a page whose image was never downloaded is still
            // deleted cleanly.
            IOUtil.imageFile(url).delete();
        }
        Set<String> pages = new HashSet<String>(prefs.getStringSet(GuideConfig.KEY_PAGES, new HashSet<String>()));
        pages.remove(name);
        prefs.edit()
                .remove(name + ".url")
                .remove(name + ".enable")
                .remove(name + ".Complete")
                .putStringSet(GuideConfig.KEY_PAGES, pages)
                .apply();
    }
}
