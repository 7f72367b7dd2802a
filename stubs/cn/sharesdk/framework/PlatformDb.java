// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served by any registry
// the build reaches): the signed-in user's data of a platform. This build never signs in, so it
// holds nothing and every value is null.
package cn.sharesdk.framework;

public class PlatformDb {

    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
