// Stand-in for the push SDK's com.xiaomi.push.thrift.StatsType (MiPush is not served by any
// registry the build reaches): the kinds of bind statistics that com.xiaomi.stats reports, each
// with the int code stored in StatsEvent.type.
package com.xiaomi.push.thrift;

public enum StatsType {
    BIND_SUCCESS(1),
    BIND_TCP_READ_TIMEOUT(2),
    BIND_TIMEOUT(3),
    BIND_TCP_ERR(4),
    BIND_EXCEPTION(5);

    private final int value;

    StatsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
