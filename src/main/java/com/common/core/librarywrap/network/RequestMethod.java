/*
 * HTTP method codes used as an int annotation on method parameters, numbered the same as Volley's
 * Request.Method.
 */
package com.common.core.librarywrap.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequestMethod {
    /**
     * Supported request methods.
     */
    int DEPRECATED_GET_OR_POST = -1;
    int GET = 0;
    int POST = 1;
    int PUT = 2;
    int DELETE = 3;
    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;

}
