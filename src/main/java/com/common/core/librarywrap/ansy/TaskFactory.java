/*
 * Starts each Task on the parallel AsyncTask executor by wrapping it in a new MyAsyncTask.
 */
package com.common.core.librarywrap.ansy;

import android.support.v4.os.AsyncTaskCompat;

public class TaskFactory {
    public static <Params, Result> void executeTask(Task<Params, Result> task) {
        // Each call needs a new wrapper, because an AsyncTask instance can execute only once.
        MyAsyncTask<Params, Result> asyncTask =
                new MyAsyncTask<Params, Result>();
        AsyncTaskCompat.executeParallel(asyncTask, task);
    }

}
