// Stand-in for the push SDK's com.xiaomi.smack.Connection (MiPush is not served by any registry the
// build reaches). Written from com.xiaomi.stats.BindResultReporter, which reads only getHost().
package com.xiaomi.smack;

public class Connection {
    private final String host;

    public Connection(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
