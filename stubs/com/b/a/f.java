package com.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

/**
 * Stand-in for a task of the background-task runner {@link a}, which no package registry serves.
 * {@link #c(Object)} does the work on a worker thread; its result then goes, on the main thread,
 * to {@link #a(Object, Object)} when a target was given, else to {@link #d(Object)}.
 */
public abstract class f {

    private Object param;
    private Object target;
    private volatile boolean cancelled;
    Future<?> future;

    /** Keeps the input of the work and returns this task. */
    public f a(Object param) {
        this.param = param;
        return this;
    }

    /** Keeps the object that takes the result and returns this task. */
    public f b(Object target) {
        this.target = target;
        return this;
    }

    /** The work, run on a worker thread. */
    public abstract Object c(Object param);

    /** Takes the result on the main thread when a target was given. */
    public void a(Object target, Object result) {
    }

    /** Takes the result on the main thread when no target was given. */
    public void d(Object result) {
    }

    void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    void run() {
        if (cancelled) {
            a.done(this);
            return;
        }
        final Object result;
        try {
            result = c(param);
        } catch (RuntimeException e) {
            a.done(this);
            throw e;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a.done(f.this);
                if (cancelled) {
                    return;
                }
                if (target != null) {
                    a(target, result);
                } else {
                    d(result);
                }
            }
        });
    }
}
