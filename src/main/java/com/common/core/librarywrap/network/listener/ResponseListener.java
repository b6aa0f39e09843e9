/*
 * Joins Volley's success and error callbacks with a settable, readable request tag.
 */
package com.common.core.librarywrap.network.listener;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener ,Response.Listener<T>{

    int getCurrentRequestTag();

    void setCurrentRequestTag(Object tag);
}
