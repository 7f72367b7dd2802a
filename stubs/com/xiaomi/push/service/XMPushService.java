// Stand-in for the push SDK's com.xiaomi.push.service.XMPushService (MiPush is not served by any
// registry the build reaches). Plain, not an Android service: it has a connection to report on, a
// job runner (jobs run in order on the main looper), and bind(), the client binding. This build has
// no push server, so a bind always fails: the connection attempt is recorded as the last failure
// and the client goes from binding back to unbind. com.xiaomi.stats tracks each bind and reports
// its result to StatsHelper.
package com.xiaomi.push.service;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.smack.Connection;
import com.xiaomi.stats.StatsHelper;

import java.net.ConnectException;

public class XMPushService {
    private static final String HOST = "127.0.0.1";
    /** Reason given with the status change when the connection could not be made. */
    private static final int REASON_CONNECT_FAILED = 10;

    private final Handler jobHandler = new Handler(Looper.getMainLooper());
    private final Connection connection = new Connection(HOST);

    public Connection getCurrentConnection() {
        return connection;
    }

    public void executeJob(final Job job) {
        jobHandler.post(new Runnable() {
            @Override
            public void run() {
                job.process();
            }
        });
    }

    /**
     * Binds a client to the push channel.
     */
    public void bind(ClientManager.ClientLoginInfo info) {
        info.setStatus(ClientManager.ClientStatus.binding, 0);
        StatsHelper.trackBind(this, info);
        StatsHelper.setLastFailure(new ConnectException("no push server at " + HOST));
        info.setStatus(ClientManager.ClientStatus.unbind, REASON_CONNECT_FAILED);
    }

    public abstract static class Job {
        protected final int type;

        protected Job(int type) {
            this.type = type;
        }

        public abstract void process();
    }
}
