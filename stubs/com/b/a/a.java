package com.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the background-task runner that the app was built against, which no package
 * registry serves. It runs each {@link f} on a fixed pool of worker threads and can cancel them
 * all; only the members the app calls are here.
 */
public final class a {

    private static ExecutorService pool;
    private static final List<f> tasks = new ArrayList<>();

    private a() {
    }

    /** Sets up a pool of the given number of worker threads. */
    public static synchronized void a(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    /** Runs the task on the pool; its result is delivered on the main thread. */
    public static synchronized void a(final f task) {
        tasks.add(task);
        task.future = pool.submit(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /** Cancels every task still queued or running, so that none of them delivers a result. */
    public static synchronized void b() {
        for (f task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    static synchronized void done(f task) {
        tasks.remove(task);
    }
}
