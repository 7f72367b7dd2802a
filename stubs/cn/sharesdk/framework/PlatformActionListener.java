// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (ShareSDK is not served by
// any registry the build reaches). Written from the app's callers: ShareDialog and LoginActivity.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
