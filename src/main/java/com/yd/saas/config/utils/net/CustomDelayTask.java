/*
 * Base for delayed work in ThreadPoolManager's delay queue: the deadline is fixed at construction,
 * delayTime milliseconds ahead, getDelay reports the time left, and compareTo orders tasks by
 * which expires first.
 */
package com.yd.saas.config.utils.net;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public abstract class CustomDelayTask implements ThreadPoolManager.DelayTask {
    private final long deadlineNanos;

    // delayTime is in milliseconds
    public CustomDelayTask(long delayTime) {
        this.deadlineNanos = TimeUnit.MILLISECONDS.toNanos(delayTime) + System.nanoTime();
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(deadlineNanos - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public int compareTo(Delayed delayed) {
        return Long.compare(getDelay(TimeUnit.NANOSECONDS), delayed.getDelay(TimeUnit.NANOSECONDS));
    }

}
