// Stand-in for Google Play services PendingResult (play-services-basement): computes its result on await, or on a background thread for a callback run on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final Callable<R> task;

    public PendingResult(Callable<R> task) {
        this.task = task;
    }

    public R await(long time, TimeUnit unit) {
        try {
            return task.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final R result = await(0, TimeUnit.MILLISECONDS);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
