// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (ShareSDK is not served by any registry the build
// reaches). Only its NAME is used by the app; it shares and signs in like every stand-in Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
