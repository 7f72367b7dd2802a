// Stand-in for the push SDK's com.xiaomi.stats.StatsAnalyser (MiPush is not served by any registry
// the build reaches): sorts a bind failure's exception into a StatsType with a short annotation.
package com.xiaomi.stats;

import com.xiaomi.push.thrift.StatsType;

import java.io.IOException;
import java.net.SocketTimeoutException;

class StatsAnalyser {

    static class AnalyzedError {
        StatsType type;
        String annotation;
    }

    static AnalyzedError analyzeBindError(Exception e) {
        AnalyzedError error = new AnalyzedError();
        if (e instanceof SocketTimeoutException) {
            error.type = StatsType.BIND_TCP_READ_TIMEOUT;
        } else if (e instanceof IOException) {
            error.type = StatsType.BIND_TCP_ERR;
        } else {
            error.type = StatsType.BIND_EXCEPTION;
        }
        error.annotation = e.getClass().getSimpleName() + ":" + e.getMessage();
        return error;
    }
}
