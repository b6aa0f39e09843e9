package com.common.core.librarywrap.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.core.librarywrap.json.JsonUtil;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * CookieStore whose cookies are also written to SharedPreferences, so they survive a restart.
 * Matching cookies to URIs is left to the platform's in-memory store; this class loads it at
 * construction and mirrors every change into the preferences. Cookies already expired when
 * loaded are dropped.
 */
public class PersistentHttpCookieStore implements CookieStore {

    private static final String SP_NAME = "persistent_http_cookies";

    private final CookieStore memoryStore = new CookieManager().getCookieStore();

    private final SharedPreferences preferences;

    public PersistentHttpCookieStore(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            StoredCookie stored = JsonUtil.jsonToObject(String.valueOf(entry.getValue()), StoredCookie.class);
            HttpCookie cookie = stored == null ? null : stored.toCookie();
            if (cookie == null) {
                editor.remove(entry.getKey());
            } else {
                memoryStore.add(stored.uri == null ? null : URI.create(stored.uri), cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memoryStore.add(uri, cookie);
        // A max-age of 0 is the server deleting the cookie.
        if (cookie.getMaxAge() == 0 || cookie.hasExpired()) {
            preferences.edit().remove(keyOf(cookie)).apply();
        } else {
            preferences.edit().putString(keyOf(cookie), JsonUtil.objectTojson(new StoredCookie(uri, cookie))).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return memoryStore.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return memoryStore.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return memoryStore.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        preferences.edit().remove(keyOf(cookie)).apply();
        return memoryStore.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        preferences.edit().clear().apply();
        return memoryStore.removeAll();
    }

    /**
     * A cookie is identified by name, domain and path, as HttpCookie.equals does.
     */
    private static String keyOf(HttpCookie cookie) {
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    /**
     * The stored form of a cookie. The expiry is kept as an absolute time, since HttpCookie counts
     * its max-age from when the object was made.
     */
    static class StoredCookie {
        String uri;
        String name;
        String value;
        String domain;
        String path;
        String portlist;
        boolean secure;
        boolean httpOnly;
        int version;
        /** Milliseconds since the epoch, or -1 for a session cookie. */
        long expiresAt;

        StoredCookie() {
        }

        StoredCookie(URI uri, HttpCookie cookie) {
            this.uri = uri == null ? null : uri.toString();
            name = cookie.getName();
            value = cookie.getValue();
            domain = cookie.getDomain();
            path = cookie.getPath();
            portlist = cookie.getPortlist();
            secure = cookie.getSecure();
            httpOnly = cookie.isHttpOnly();
            version = cookie.getVersion();
            expiresAt = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
        }

        /**
         * Null once the cookie has expired.
         */
        HttpCookie toCookie() {
            long maxAge = -1;
            if (expiresAt >= 0) {
                maxAge = (expiresAt - System.currentTimeMillis()) / 1000;
                if (maxAge <= 0) {
                    return null;
                }
            }
            HttpCookie cookie = new HttpCookie(name, value);
            cookie.setDomain(domain);
            cookie.setPath(path);
            cookie.setPortlist(portlist);
            cookie.setSecure(secure);
            cookie.setHttpOnly(httpOnly);
            cookie.setVersion(version);
            cookie.setMaxAge(maxAge);
            return cookie;
        }
    }
}
