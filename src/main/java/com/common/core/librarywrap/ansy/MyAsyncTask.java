/*
 * Runs a Task's doInBackground on a worker thread, stores the result on that task, then passes the
 * result to the task's onPostExecute on the main thread.
 */
package com.common.core.librarywrap.ansy;

import android.os.AsyncTask;

public class MyAsyncTask<Params, Result> extends AsyncTask<Task<Params, Result>, Integer, Task<Params, Result>> {
    @Override
    protected Task<Params, Result> doInBackground(Task<Params, Result>... params) {
        Task<Params, Result> task = null;
        // Only the first task is run; any further elements are ignored.
        if (params != null && params.length > 0) {
            params[0].result = params[0].doInBackground(params[0].params);
            task = params[0];
        }
        return task;
    }

    @Override
    protected void onPostExecute(Task<Params, Result> paramsResultTask) {
        paramsResultTask.onPostExecute(paramsResultTask.result);
    }
}
