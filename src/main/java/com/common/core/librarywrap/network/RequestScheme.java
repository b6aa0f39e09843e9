/*
 * URL scheme prefixes concatenated directly before the host, which is why each one ends with
 * "://".
 */
package com.common.core.librarywrap.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequestScheme {
    /**
     * Supported request schemes.
     */
    String HTTPS = "https://";
    String HTTP = "http://";

}
