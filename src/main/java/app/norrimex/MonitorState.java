/*
 * Holds the timing, stack, thread and JSON payload data for one monitored record. copy takes a
 * snapshot of a record, and reset clears an existing instance so it can hold a new record.
 */
package app.norrimex;

import org.json.JSONObject;

/**
 * Mutable state of a single monitored record.
 */
class MonitorState {
    /**
     * The value -1 marks a time that is not yet recorded, and reset puts endTime back to this
     * marker.
     */
    long startTime = -1;
    long endTime = -1;
    long duration;
    String name;
    boolean finished = false;
    /**
     * Volatile so that a cancel set from another thread is seen without locking; the other fields
     * have no such guarantee.
     */
    volatile boolean cancelled = false;
    long totalTime;
    long idleTime;
    StackTraceElement[] stackTrace;
    StackTraceElement[] otherStackTrace;
    String processName;
    String threadName;
    String extraInfo;
    JSONObject headerJson;
    JSONObject bodyJson;
    JSONObject statusJson;
    JSONObject extraJson;
    boolean flag;

    MonitorState(long startTime, String name) {
        this.startTime = startTime;
        this.name = name;
    }

    /**
     * The copy is shallow: the stack arrays and JSON objects are shared by reference, so changing
     * their contents affects both instances.
     */
    MonitorState copy() {
        MonitorState copy = new MonitorState(this.startTime, this.name);
        copy.endTime = this.endTime;
        copy.duration = this.duration;
        copy.finished = this.finished;
        copy.totalTime = this.totalTime;
        copy.idleTime = this.idleTime;
        copy.stackTrace = this.stackTrace;
        copy.otherStackTrace = this.otherStackTrace;
        copy.processName = this.processName;
        copy.threadName = this.threadName;
        copy.extraInfo = this.extraInfo;
        copy.headerJson = this.headerJson;
        copy.bodyJson = this.bodyJson;
        copy.statusJson = this.statusJson;
        copy.extraJson = this.extraJson;
        copy.flag = this.flag;
        return copy;
    }

    /**
     * Zeroes the counters, nulls every stack, string and JSON reference, and sets endTime back to
     * -1, so a reused instance carries no data from the previous record.
     */
    void reset(long startTime, String name) {
        this.startTime = startTime;
        this.name = name;
        this.endTime = -1;
        this.duration = 0;
        this.finished = false;
        this.cancelled = false;
        this.totalTime = 0;
        this.idleTime = 0;
        this.stackTrace = null;
        this.otherStackTrace = null;
        this.processName = null;
        this.threadName = null;
        this.extraInfo = null;
        this.headerJson = null;
        this.bodyJson = null;
        this.statusJson = null;
        this.extraJson = null;
    }
}
