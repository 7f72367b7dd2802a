// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (ShareSDK is not served by any registry the build
// reaches). Only its NAME is used by the app; it shares and signs in like every stand-in Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
