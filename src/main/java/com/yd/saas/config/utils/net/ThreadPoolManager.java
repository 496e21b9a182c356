/*
 * Runs asynchronous work on one shared pool. execute only enqueues onto an unbounded queue, while
 * scheduleDelayTask and scheduleHttpTask add to a DelayQueue; two endless consumer loops started
 * in the constructor take from each queue and submit to the executor, a delayed task only once its
 * delay has expired. Tasks the executor rejects go back into the unbounded queue. A separate
 * two-thread scheduler serves schedule and scheduleAtFixedRate outside this path.
 */
package com.yd.saas.config.utils.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private final DelayQueue<DelayTask> delayQueue = new DelayQueue<>();

    private final ScheduledExecutorService scheduler;

    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        scheduler = Executors.newScheduledThreadPool(2);

        // Core 3, maximum 10, idle extra threads kept 15 seconds, 4 queue slots. The two consumer
        // loops hold two core threads forever, so other tasks get the third core thread, then the
        // 4 slots, then up to 7 extra threads before rejection.
        executor = new ThreadPoolExecutor(3,
                10, 15, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(4),
                (r, executor) -> onRejected(r, executor));
        // The consumer fields are instance initialisers, so they are already set when this body
        // runs even though declared below.
        executor.execute(queueConsumer);
        executor.execute(delayConsumer);
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * Rejected tasks return to the unbounded task queue and are resubmitted by the queue consumer.
     */
    private void onRejected(Runnable r, ThreadPoolExecutor executor) {
        execute(r);
    }

    public interface DelayTask extends Runnable, Delayed {

    }

    public void scheduleDelayTask(CustomDelayTask task) {
        if (task != null) {
            delayQueue.offer(task);
        }
    }

    public void scheduleHttpTask(HttpTask task) {
        if (task != null) {
            delayQueue.offer(task);
        }
    }

    public void execute(Runnable r) {
        if (r != null) {
            try {
                taskQueue.put(r);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The count includes the two consumer threads, which always stay busy.
     */
    public int getActiveCount() {
        if (executor == null) {
            return 0;
        }
        return executor.getActiveCount();
    }

    public int getPoolSize() {
        if (executor == null) return 0;
        return executor.getPoolSize();
    }

    // 定义一个线程消费任务队列
    public Runnable queueConsumer = new Runnable() {
        Runnable current = null;

        @Override
        public void run() {
            while (true) {
                try {
                    current = taskQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 从队列中取出创建好的任务，然后在线程池中执行
                executor.execute(current);
            }
        }
    };

    // 延时任务消费队列
    public Runnable delayConsumer = new Runnable() {
        DelayTask current = null;

        @Override
        public void run() {
            while (true) {
                try {
                    current = delayQueue.take();
                    executor.execute(current);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return scheduler.schedule(command, delay, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return scheduler.scheduleAtFixedRate(command, initialDelay, period, unit);
    }
}
