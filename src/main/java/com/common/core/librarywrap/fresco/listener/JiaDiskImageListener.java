/*
 * Two-way result callback: a File on success and no data on failure.
 */
package com.common.core.librarywrap.fresco.listener;

import java.io.File;

public interface JiaDiskImageListener {
    void onSuccess(File file);
    void onFail();

}
