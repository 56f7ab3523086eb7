// Stand-in for the never-published com.confiz CustomAsyncTask: the background step runs off the main thread, the callbacks on it.
package com.confiz.customasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Like android.os.AsyncTask: onPreExecute runs on the calling thread, doInBackground on a worker,
 * and onProgressUpdate, onPostExecute or (once cancelled) onCancelled on the main thread.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> {

    /** execute() runs tasks one after another, executeOnExecutor() side by side. */
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Executor PARALLEL_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private FutureTask<Result> future;

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public final CustomAsyncTask<Params, Progress, Result> execute(Params... params) {
        return start(SERIAL_EXECUTOR, params);
    }

    public final CustomAsyncTask<Params, Progress, Result> executeOnExecutor(Params... params) {
        return start(PARALLEL_EXECUTOR, params);
    }

    /** Waits for doInBackground to finish and returns its result. */
    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    /**
     * Marks the task cancelled, so it ends in onCancelled instead of onPostExecute; with
     * mayInterruptIfRunning the worker thread is interrupted too.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public final void publishProgress(final Progress... values) {
        if (!cancelled.get()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    private synchronized CustomAsyncTask<Params, Progress, Result> start(Executor executor, final Params... params) {
        if (future != null) {
            throw new IllegalStateException("Cannot execute task: a task can be executed only once");
        }
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException | CancellationException e) {
                    // Cancelled: onCancelled gets no result.
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                finish(result);
            }
        };
        executor.execute(future);
        return this;
    }

    private void finish(final Result result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (cancelled.get()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }

    /** Posted even from the main thread, so a callback never runs inside the call that caused it. */
    private static void runOnMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
