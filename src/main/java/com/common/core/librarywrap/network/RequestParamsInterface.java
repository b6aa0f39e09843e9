/*
 * Contract that RequestFactory uses to turn a parameter set into a full URL and optional body;
 * mutators return the interface type so calls can be chained.
 */
package com.common.core.librarywrap.network;

import java.util.Map;

public interface RequestParamsInterface {
    /**
     * The returned string is used as the complete request URL, so it must include scheme, host and
     * any version itself.
     */
    String getUrl(String scheme, String host, String apiVersion, @RequestMethod int method, String api, boolean isPutVersionInUrl);

    String getBody(@RequestMethod int method);

    Object getParam(String key);

    RequestParamsInterface addParam(String key, Object value);

    RequestParamsInterface addAllParams(Map params);

    RequestParamsInterface addSubUrlParam(String suburl);

    String getSubUrl();

    boolean hasSubUrl();

    boolean contains(String key);

    RequestParamsInterface remove(String key);

    RequestParamsInterface clear();
}
