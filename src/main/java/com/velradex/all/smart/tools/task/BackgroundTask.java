/*
 * execute calls onPreExecute on the calling thread and then runs doInBackground on the pool from
 * TaskExecutor. It then posts onPostExecute with the result, or onError with any Exception thrown,
 * to the main looper.
 */
package com.velradex.all.smart.tools.task;

/**
 * Runs work on a shared thread pool and delivers the result or the error on the main thread.
 */
public abstract class BackgroundTask<INPUT, PROGRESS, OUTPUT> {

    /**
     * Set by cancel and read only through isCancelled, and nothing here interrupts running work,
     * so doInBackground must check it itself.
     */
    private boolean cancelled = false;

    protected void onPreExecute() {

    }

    protected abstract OUTPUT doInBackground(INPUT arg);

    protected void onPostExecute(OUTPUT output) {

    }

    protected abstract void onError(Exception e);

    public void cancel() {
        cancelled = true;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    public BackgroundTask<INPUT, PROGRESS, OUTPUT> execute() {
        // Passes a null input, so doInBackground must accept null when this overload is used.
        return execute(null);
    }

    public BackgroundTask<INPUT, PROGRESS, OUTPUT> execute(INPUT arg) {
        onPreExecute();
        TaskExecutor.getInstance().getExecutor().execute(() -> {
            try {
                OUTPUT output = doInBackground(arg);
                TaskExecutor.getInstance().getHandler().post(() -> onPostExecute(output));
            } catch (Exception e) {
                e.printStackTrace();
                TaskExecutor.getInstance().getHandler().post(() -> onError(e));
            }
        });
        return this;
    }
}
