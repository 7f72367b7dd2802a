// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (ShareSDK is not served by any registry the build
// reaches). Only its NAME is used by the app; it shares and signs in like every stand-in Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
