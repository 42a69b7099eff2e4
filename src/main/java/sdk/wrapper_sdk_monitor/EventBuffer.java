/*
 * Buffers three kinds of monitoring events in bounded queues, each with its own lock, and later
 * replays them through a MonitorCallbacks instance on the TaskExecutor. Producers call the add
 * methods from any thread. flushEvents drains API events first, then custom events, then typed API
 * events. Each queue is copied and cleared under its own lock, so callbacks run without holding it
 * and producers are not blocked while reports go out. Only the first flushEvents call schedules a
 * drain, because reportStarted is set there and this class never clears it.
 */
package sdk.wrapper_sdk_monitor;

import android.text.TextUtils;

import java.util.LinkedList;

public class EventBuffer {
    // API event
    private final LinkedList<ApiEvent> apiEvents = new LinkedList<>();
    // Custom event
    private final LinkedList<EventRecord> customEvents = new LinkedList<>();
    // Type event
    private final LinkedList<ApiTypedEvent> errorEvents = new LinkedList<>();

    /**
     * Eviction happens only when a queue already holds more than this, so a queue settles at 201
     * entries: at 201 the oldest is polled and the new event appended.
     */
    private int maxCacheSize = 200;

    private boolean reportStarted = false;

    public EventBuffer() {
    }

    /**
     * Null events are ignored, and poll on a LinkedList removes the head, which is the oldest
     * event, before the new one is appended at the tail.
     */
    public void addApiEvent(ApiEvent apiEvent) {
        if (apiEvent == null) {
            return;
        }

        synchronized (apiEvents) {
            if (apiEvents.size() > maxCacheSize) {
                apiEvents.poll();
            }

            apiEvents.add(apiEvent);
        }
    }

    public void addCustomEvent(EventRecord customEvent) {
        if (customEvent == null) {
            return;
        }

        synchronized (customEvents) {
            if (customEvents.size() > maxCacheSize) {
                customEvents.poll();
            }

            customEvents.add(customEvent);
        }
    }

    public void addApiTypedEvent(ApiTypedEvent apiTypedEvent) {
        if (apiTypedEvent == null) {
            return;
        }

        synchronized (errorEvents) {
            if (errorEvents.size() > maxCacheSize) {
                errorEvents.poll();
            }

            errorEvents.add(apiTypedEvent);
        }
    }

    public void flushEvents(final MonitorCallbacks callbacks) {
        // The check and the assignment are separate steps, so later calls return here without
        // scheduling anything.
        if (reportStarted) {
            return;
        }
        reportStarted = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<ApiEvent> tmpApiEvents;
                LinkedList<EventRecord> tmpCustomEvents;
                LinkedList<ApiTypedEvent> tmpErrorEvents;
                // If any callback throws, the catch ends the run. Events already copied out of a
                // queue but not yet sent are lost, and queues not yet reached keep their events.
                try {
                    synchronized (apiEvents) {
                        tmpApiEvents = new LinkedList<>(apiEvents);
                        apiEvents.clear();
                    }

                    for (ApiEvent apiEvent : tmpApiEvents) {
                        sendApiEvent(callbacks, apiEvent);
                    }

                    synchronized (customEvents) {
                        tmpCustomEvents = new LinkedList<>(customEvents);
                        customEvents.clear();
                    }

                    for (EventRecord customEvent : tmpCustomEvents) {
                        sendCustomEvent(callbacks, customEvent);
                    }

                    synchronized (errorEvents) {
                        tmpErrorEvents = new LinkedList<>(errorEvents);
                        errorEvents.clear();
                    }

                    for (ApiTypedEvent errorEvent : tmpErrorEvents) {
                        sendApiTypedEvent(callbacks, errorEvent);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Send api event to monitor engine
     */
    private void sendApiEvent(MonitorCallbacks callbacks, ApiEvent apiEvent) {
        // Events without a service name are dropped instead of reported.
        if (apiEvent == null || TextUtils.isEmpty(apiEvent.serviceName)) {
            return;
        }
        callbacks.reportApiEvent(apiEvent.serviceName, apiEvent.status, apiEvent.duration, apiEvent.category, apiEvent.metric, apiEvent.extra, apiEvent.logExtra);
    }

    /**
     * Send custom event to monitor engine
     */
    private void sendCustomEvent(MonitorCallbacks callbacks, EventRecord customEvent) {
        if (customEvent == null) {
            return;
        }
        callbacks.reportCustomEvent(customEvent.name, customEvent.json, customEvent.timestamp);
    }

    /**
     * Send api error or api_all event to monitor engine
     */
    private void sendApiTypedEvent(MonitorCallbacks callbacks, ApiTypedEvent apiTypedEvent) {
        // Only the api_error and api_all type constants are dispatched; any other type string is
        // dropped without a report.
        if (apiTypedEvent == null || TextUtils.isEmpty(apiTypedEvent.type)) {
            return;
        }
        if (apiTypedEvent.type.equals(MonitorConstants2.EVENT_TYPE_API_ERROR)) {
            callbacks.reportApiError(apiTypedEvent.duration, apiTypedEvent.sendTime, apiTypedEvent.sendUrl, apiTypedEvent.sendIp, apiTypedEvent.traceCode, apiTypedEvent.status, apiTypedEvent.extraLog);
        } else if (apiTypedEvent.type.equals(MonitorConstants2.EVENT_TYPE_API_ALL)) {
            callbacks.reportApiAll(apiTypedEvent.duration, apiTypedEvent.sendTime, apiTypedEvent.sendUrl, apiTypedEvent.sendIp, apiTypedEvent.traceCode, apiTypedEvent.status, apiTypedEvent.extraLog);
        }
    }
}
