// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform (ShareSDK is not served by any registry the build
// reaches). Only its NAME is used by the app; it shares and signs in like every stand-in Platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
