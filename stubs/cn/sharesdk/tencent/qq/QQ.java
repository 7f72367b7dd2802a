// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (ShareSDK is not served by any registry the build
// reaches). Only its NAME is used by the app; it shares and signs in like every stand-in Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
