// Stand-in for the push SDK's com.xiaomi.stats.StatsHelper (MiPush is not served by any registry
// the build reaches): makes and keeps statistics events, remembers the last connection failure,
// and starts a BindResultReporter for each client bind.
package com.xiaomi.stats;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvent;

import java.util.ArrayList;
import java.util.List;

public class StatsHelper {
    private static final StatsHelper INSTANCE = new StatsHelper();
    private static volatile Failure lastFailure;

    private final List<StatsEvent> events = new ArrayList<>();

    public static StatsHelper getInstance() {
        return INSTANCE;
    }

    public static class Failure {
        private final Exception exception;

        Failure(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static Failure getLastFailure() {
        return lastFailure;
    }

    public static void setLastFailure(Exception e) {
        lastFailure = new Failure(e);
    }

    /**
     * Watches a client that is binding; its result is reported once the binding ends.
     */
    public static void trackBind(XMPushService service, ClientManager.ClientLoginInfo info) {
        new BindResultReporter(service, info).register();
    }

    public StatsEvent createStatsEvent() {
        StatsEvent event = new StatsEvent();
        event.time = System.currentTimeMillis();
        return event;
    }

    public synchronized void addStatsEvent(StatsEvent event) {
        events.add(event);
    }

    /**
     * The events reported so far, oldest first.
     */
    public synchronized List<StatsEvent> getStatsEvents() {
        return new ArrayList<>(events);
    }
}
