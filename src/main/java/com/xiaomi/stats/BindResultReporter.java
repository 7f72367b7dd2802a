/*
 * Records the outcome of one client bind attempt as a stats event. register adds this object as a
 * status listener on the login info and captures the service's current connection. onChange keeps
 * only the first transition out of binding and schedules a ReportJob on the service on every
 * change. reportBindResult removes the listener and, if a transition was captured and its reason
 * is not 11, builds an event for that transition's end state and hands it to StatsHelper.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.Connection;

/**
 * 监听绑定状态变化并上报绑定结果
 */
class BindResultReporter implements ClientManager.ClientLoginInfo.ClientStatusListener {
    private XMPushService service;
    private Connection connectionInfo;
    private ClientManager.ClientStatus currentState;
    private int reason;
    private ClientManager.ClientLoginInfo binder;
    /**
     * Set once, by the first transition that starts from binding; later changes never overwrite
     * currentState or reason.
     */
    private boolean stateChanged = false;

    BindResultReporter(XMPushService service, ClientManager.ClientLoginInfo binder) {
        this.service = service;
        // Starts in binding, the state onChange requires as the source of a transition it records.
        currentState = ClientManager.ClientStatus.binding;
        this.binder = binder;
    }

    private void unregister() {
        binder.removeClientStatusListener(this);
    }

    final void reportBindResult() {
        // The listener is removed before reporting, so no status change after this point reaches
        // onChange.
        unregister();
        if (stateChanged && reason != 11) {
            com.xiaomi.push.thrift.StatsEvent pushStats = StatsHelper.getInstance().createStatsEvent();
            switch (currentState) {
                case unbind:
                    if (reason == 17) {
                        pushStats.type = com.xiaomi.push.thrift.StatsType.BIND_TCP_READ_TIMEOUT.getValue();
                    } else if (reason == 21) {
                        pushStats.type = com.xiaomi.push.thrift.StatsType.BIND_TIMEOUT.getValue();
                    } else {
                        try {
                            // Any other unbind reason is classified from the last recorded
                            // failure's exception; a NullPointerException anywhere in this chain
                            // nulls the event, so nothing is reported.
                            StatsAnalyser.AnalyzedError authError =
                                    StatsAnalyser.analyzeBindError(StatsHelper.getLastFailure().getException());
                            pushStats.type = authError.type.getValue();
                            pushStats.setAnnotation(authError.annotation);
                        } catch (NullPointerException e) {
                            pushStats = null;
                        }
                    }
                    break;
                case binded:
                    pushStats.type = com.xiaomi.push.thrift.StatsType.BIND_SUCCESS.getValue();
                    break;
            }

            if (pushStats != null) {
                // connectionInfo is the connection captured in register, read only now at report
                // time.
                pushStats.setHost(connectionInfo.getHost());
                pushStats.setUser(binder.userId);
                pushStats.value = 1;
                try {
                    // The parsed int is narrowed to a byte, so "300" becomes 44; a non-numeric
                    // chid leaves chid unset but the event is still added.
                    pushStats.setChid((byte) Integer.parseInt(binder.chid));
                } catch (NumberFormatException e) {
                    // chid 不是数字时不设置
                }
                StatsHelper.getInstance().addStatsEvent(pushStats);
            }
        }
    }

    void register() {
        binder.addClientStatusListener(this);
        connectionInfo = this.service.getCurrentConnection();
    }

    @Override
    public void onChange(ClientManager.ClientStatus from, ClientManager.ClientStatus to, int reason) {
        // Only the first change away from binding is kept.
        if (!stateChanged && from == ClientManager.ClientStatus.binding) {
            this.currentState = to;
            this.reason = reason;
            stateChanged = true;
        }
        // Scheduled on every change, including ones the check above ignores.
        service.executeJob(new ReportJob(this, 4));
    }


}
