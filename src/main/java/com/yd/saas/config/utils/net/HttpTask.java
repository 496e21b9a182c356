/*
 * Wraps one IHttpRequest as a task ThreadPoolManager can run at once or hold in its delay queue.
 * run executes the request; on an exception it either re-queues itself with a deadline retryDelay
 * milliseconds ahead, 1500 by default, or, once retries are used up, calls callback.onFailure.
 */
package com.yd.saas.config.utils.net;

import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class HttpTask implements ThreadPoolManager.DelayTask {
    private CallbackListener callback;
    private IHttpRequest request;
    // Maximum number of retry attempts
    private int maxRetries = 0;
    private long nextRunTime;

    private long retryDelay = 1500;

    // Current number of retry attempts
    private int retryAttempts = 0;

    public HttpTask(IHttpRequest request, CallbackListener callback) {
        this.request = request;
        this.callback = callback;
    }

    private void updateNextRunTime() {
        this.nextRunTime = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(this.retryDelay);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(nextRunTime - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public int compareTo(Delayed delayed) {
        return Long.compare(getDelay(TimeUnit.NANOSECONDS), delayed.getDelay(TimeUnit.NANOSECONDS));
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    /**
     * With maxRetries 2, failures at retryAttempts 0 and 1 re-queue the task and the third failure
     * calls onFailure, so the request runs at most three times; the default of 0 reports the first
     * failure.
     */
    @Override
    public void run() {
        try {
            request.execute();
        } catch (Exception e) {
            if (retryAttempts < getMaxRetries()) {
                updateNextRunTime();
                // Re-add the task to the queue for retry
                ThreadPoolManager.getInstance().scheduleHttpTask(this);
                retryAttempts++;  // Increment the retry count
            } else {
                if (callback != null) callback.onFailure();
            }
        }

    }
}
