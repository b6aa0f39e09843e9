/*
 * Abstract unit of background work: the constructor arguments feed doInBackground, and MyAsyncTask
 * stores its result and passes it to onPostExecute.
 */
package com.common.core.librarywrap.ansy;

public abstract class Task<Params, Result> {
    Params[] params;
    Result result;

    public abstract Result doInBackground(Params... params);

    public abstract void onPostExecute(Result result);

    public Task(Params... params) {
        this.params = params;
    }
}
