/*
 * Holds one process-wide pool of four threads and a handler on the main looper, which
 * BackgroundTask uses to run work off the main thread and post results back to it.
 */
package com.velradex.all.smart.tools.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private ExecutorService executor = Executors.newFixedThreadPool(4);

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExecutorService getExecutor() {
        return executor;
    }

    public Handler getHandler() {
        return mainHandler;
    }

}
