// Stand-in for the push SDK's com.xiaomi.push.thrift.StatsEvent (MiPush is not served by any
// registry the build reaches): one statistics record, written from BindResultReporter's calls
// (public type and value, setHost, setUser, setAnnotation, setChid).
package com.xiaomi.push.thrift;

public class StatsEvent {
    public byte chid;
    public int type;
    public int value;
    public String host;
    public String user;
    public String annotation;
    public long time;

    public StatsEvent setChid(byte chid) {
        this.chid = chid;
        return this;
    }

    public StatsEvent setHost(String host) {
        this.host = host;
        return this;
    }

    public StatsEvent setUser(String user) {
        this.user = user;
        return this;
    }

    public StatsEvent setAnnotation(String annotation) {
        this.annotation = annotation;
        return this;
    }
}
