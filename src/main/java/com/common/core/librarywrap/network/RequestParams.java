/*
 * Mutable parameter set that turns itself into a request URL and body according to the HTTP
 * method. Values live in one lazily created map. A sub-URL is stored in the same map under a
 * reserved key. For GET and DELETE the entries become a URL-encoded query string. For POST and PUT
 * the sub-URL is appended to the path and the map is serialized as a JSON body.
 */
package com.common.core.librarywrap.network;

import com.common.core.common.Util;
import com.common.core.librarywrap.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestParams implements RequestParamsInterface {
    /**
     * Null until the first add; hasParams guards every read, so an empty or absent map behaves the
     * same.
     */
    private Map<String, Object> params;
    /**
     * Skipped when building the query string, but getJsonBody serializes the whole map, this entry
     * included.
     */
    private static final String SUB_URL_KEY = "request_params_subUrl";

    private RequestParams() {
    }

    public static RequestParams getNewInstance() {
        return new RequestParams();
    }

    /**
     * Only PUT and POST yield a body; GET, DELETE and every other method return null, as does an
     * empty map.
     */
    public String getBody(@RequestMethod int method) {
        String body = null;
        switch (method) {
            case RequestMethod.GET:

                break;
            case RequestMethod.PUT:
            case RequestMethod.POST:
                body = getJsonBody();
                break;
        }
        return body;
    }

    public Object getParam(String key) {
        return hasParams() ? params.get(key) : null;
    }

    public RequestParamsInterface addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
        return this;
    }

    /**
     * Entries with existing keys are overwritten; a null argument makes HashMap.putAll throw
     * NullPointerException.
     */
    public RequestParamsInterface addAllParams(Map params) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.putAll(params);
        return this;
    }

    public RequestParamsInterface addSubUrlParam(String suburl) {
        addParam(SUB_URL_KEY, suburl);
        return this;
    }

    public String getSubUrl() {
        Object subUrl = getParam(SUB_URL_KEY);
        return subUrl == null ? null : subUrl.toString();
    }

    public boolean contains(String key) {
        return hasParams() && params.containsKey(key);
    }

    public RequestParamsInterface remove(String key) {
        if (hasParams()) {
            params.remove(key);
        }
        return this;
    }

    public RequestParamsInterface clear() {
        if (hasParams()) {
            params.clear();
        }
        return this;
    }

    /**
     * HEAD, OPTIONS, TRACE and PATCH fall through with the api unchanged, so they get neither
     * query string nor sub-URL.
     */
    public String getUrl(String scheme, String host, String apiVersion, @RequestMethod int method, String api, boolean isPutVersionInUrl) {
        String tempApi = api;
        switch (method) {
            case RequestMethod.DELETE:
            case RequestMethod.GET:
                tempApi = getGetPath(api);
                break;
            case RequestMethod.PUT:
            case RequestMethod.POST:
                tempApi = getPostPath(api);
                break;
        }

        // Same version rule as RequestFactory: the version is inserted only when the flag is set
        // and the version is non-empty.
        return isPutVersionInUrl && !Util.isEmpty(apiVersion)
                ? scheme + host + apiVersion + tempApi
                : scheme + host + tempApi;
    }

    public boolean hasSubUrl() {
        return hasParams() && contains(SUB_URL_KEY);
    }

    /**
     * As in getGetPath, "/" joins the sub-URL: with api "/user" and sub-URL "5", POST gives
     * "/user/5".
     */
    private String getPostPath(String api) {
        return hasSubUrl()
                ? api + "/" + getSubUrl()
                : api;
    }

    /**
     * Example: api "/user" with sub-URL "x" and id=5 gives "/user/x?id=5". With only the sub-URL,
     * "/user/x?" loses its "?" and becomes "/user/x". A null api returns null.
     */
    private String getGetPath(String api) {
        String path = null;
        if (api != null) {
            if (hasParams()) {
                StringBuilder sb = new StringBuilder(api);
                if (hasSubUrl()) {
                    sb.append("/").append(getSubUrl());
                }
                sb.append("?");

                // HashMap gives no key order, so query parameter order is unspecified; entries
                // with null values are left out.
                for (String key : params.keySet()) {
                    if (key.equals(SUB_URL_KEY))
                        continue;

                    Object val = params.get(key);
                    if (val != null) {
                        sb.append(key);
                        sb.append("=");
                        // Only values are encoded; keys are appended as they are.
                        sb.append(Util.urlUtfEncode(val.toString()));
                        sb.append("&");
                    }
                }
                // drop the trailing "&" (or "?" when nothing was appended)
                sb.deleteCharAt(sb.length() - 1);
                path = sb.toString();
            } else {
                path = api;
            }
        }
        return path;
    }

    private String getJsonBody() {
        return hasParams() ? JsonUtil.objectTojson(params) : null;
    }


    public boolean hasParams() {
        return params != null && params.size() > 0;
    }

}
