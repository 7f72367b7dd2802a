// Stand-in for the push SDK's com.xiaomi.stats.ReportJob (MiPush is not served by any registry the
// build reaches): the service job that makes a BindResultReporter send its report.
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;

class ReportJob extends XMPushService.Job {
    private final BindResultReporter reporter;

    ReportJob(BindResultReporter reporter, int type) {
        super(type);
        this.reporter = reporter;
    }

    @Override
    public void process() {
        reporter.reportBindResult();
    }
}
