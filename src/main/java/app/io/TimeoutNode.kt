package app.io

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * An entry of the watchdog queue that AppHelpers.awaitTimeout walks: head is a sentinel, next links the entries
 * in deadline order, timeoutAt is a System.nanoTime deadline. Callers of awaitTimeout hold lock.
 */
class TimeoutNode {
    @JvmField var next: TimeoutNode? = null
    @JvmField var timeoutAt = 0L

    companion object {
        @JvmField val lock = ReentrantLock()
        @JvmField val condition: Condition = lock.newCondition()
        @JvmField val head = TimeoutNode()
        const val IDLE_TIMEOUT_MILLIS = 60_000L
        @JvmField val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}
