/*
 * Keeps the list of downloadable typefaces, read as JSON from private shared preferences, and
 * turns short keys into Typeface objects loaded from font files on external storage. getInstance
 * gives the single manager. init must run with a Context before getTypeface can load anything,
 * because until then it returns only the fallback. A key such as "3-1" selects a typeface entry by
 * id and one of its two file urls, and each face that loads is cached by key. A key that cannot be
 * resolved, or a file that is missing or fails to load, yields the fallback typeface.
 */
package com.hw.sixread.reading.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;

import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.UrlNameMapper;
import com.hw.sixread.reading.data.DCTypeFaceList;
import com.hw.sixread.reading.data.entity.TypefaceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TypefaceManager {

    /**
     * Zero-length array used only as the monitor while the singleton is created.
     */
    private static byte[] lock = new byte[0];
    private static TypefaceManager instance = null;
    /**
     * Relative path; getTypeface prefixes it with the external storage root.
     */
    public static final String typefaceDir = ReadingEnv.getBookCachePath() + "/Typeface/";
    private static String prefsName = "TypefaceManager";
    private static String prefsKeyTypefaceList = "TypefaceManager.typefaceList";
    private static String prefsKeyCurrent = "TypefaceManager.currtypeface";

    private SharedPreferences prefs = null;

    private List<TypefaceInfo> typefaceInfos = null;

    private Typeface mainTypeface = null;
    private Typeface fallbackTypeface = null;
    private WeakReference<TypefaceCallback> callback = null;

    /**
     * Holds only faces that loaded, so a key that failed is retried on each call.
     */
    private Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    private TypefaceManager() {

    }

    private String separator = "-";

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the second check
     * keeps two threads from each building a manager.
     */
    public static TypefaceManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TypefaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null, empty or non-numeric input gives the default; for example, parseIntOrDefault("x", 0)
     * is 0.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        int result = defaultValue;
        if (s != null) {
            try {
                result = Integer.parseInt(s);
            } catch (Exception e) {
                result = defaultValue;
            }
        }
        return result;
    }

    public interface TypefaceCallback {
    }

    /**
     * The body runs only while prefs is still null, so later calls do nothing, even with another
     * Context. A stored list that is not valid JSON leaves typefaceInfos null, and every lookup
     * then falls back.
     */
    public void init(final Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (typefaceInfos == null || typefaceInfos.size() == 0) {
                if (prefs != null) {
                    String js = prefs.getString(prefsKeyTypefaceList, null);
                    if (js != null) {
                        try {
                            DCTypeFaceList dcTypeFace = new DCTypeFaceList(js);
                            typefaceInfos = dcTypeFace.getTypefaceInfos();
                            String currtype = prefs.getString(prefsKeyCurrent,
                                    null);
                            if (currtype != null) {
                                int currentType = 0;
                                for (; currentType < typefaceInfos.size(); currentType++) {
                                    TypefaceInfo type = typefaceInfos.get(currentType);
                                    if (type.id.equals(currtype)) {
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    /**
     * Worked case: "3-2" splits into 3 and 2, finds the entry whose id is "3" and loads its reurl
     * file, while "3-1" would load its url file instead. Keys with no dash, a non-positive or
     * non-numeric part, or a kind other than 1 or 2 all reach the fallback, as do ids not in the
     * list. Only the first two parts of the split are used.
     */
    public Typeface getTypeface(String key) {

        Typeface mapTyepe;

        if (instance != null && typefaceInfos != null) {

            if (key != null && !key.equals("") && key.contains(separator)) {// 符合解析的规则

                if (typefaceCache != null) {
                    mapTyepe = typefaceCache.get(key);

                    if (mapTyepe != null) {

                        return mapTyepe;
                    }
                }

                String[] keys = key.split(separator);

                if (keys.length > 1) {

                    int key1 = parseIntOrDefault(keys[0], 0);

                    int key2 = parseIntOrDefault(keys[1], 0);// 0表示默认，1-表示依赖，2-表示备用

                    if (key1 > 0 && key2 > 0) {

                        for (TypefaceInfo info : typefaceInfos) {

                            String path = Environment.getExternalStorageDirectory() + typefaceDir;

                            if (info.id.equals(key1 + "") && key2 == 1) {
                                mapTyepe = loadTypeface(path, info.url);
                                if (mapTyepe != null) {

                                    if (typefaceCache != null) {

                                        typefaceCache.put(key, mapTyepe);

                                    }

                                    return mapTyepe;
                                }

                            } else if (info.id.equals(key1 + "") && key2 == 2) {

                                mapTyepe = loadTypeface(path, info.reurl);
                                if (mapTyepe != null) {

                                    if (typefaceCache != null) {

                                        typefaceCache.put(key, mapTyepe);

                                    }

                                    return mapTyepe;
                                }
                            }
                        }
                    }

                }

            }

        }

        mapTyepe = getFallbackTypeface();

        return mapTyepe;

    }

    /**
     * Typeface.DEFAULT is returned while no fallback face is set.
     */
    public Typeface getFallbackTypeface() {
        if (fallbackTypeface != null) {
            return fallbackTypeface;
        } else {
            return Typeface.DEFAULT;
        }
    }

    public Typeface getMainTypeface() {
        if (mainTypeface != null) {
            return mainTypeface;
        } else {
            return Typeface.DEFAULT;
        }
    }

    /**
     * The file name comes from UrlNameMapper for the given url and is appended to path, so path
     * must end with a separator. Returns null when storage is not mounted, the file does not exist
     * or the font cannot be created.
     */
    protected Typeface loadTypeface(String path, String url) {

        Typeface tf = null;

        String name = UrlNameMapper.getInstance().getName(url);

        // 判断SD卡是否存在 并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File tff = new File(path + name);

            if (tff.exists()) {

                try {

                    tf = Typeface.createFromFile(tff);

                } catch (Exception e) {

                    tf = null;
                }
            }
        }
        return tf;
    }

    /**
     * Held weakly so the manager does not keep the target alive.
     */
    public void setCallback(TypefaceCallback target) {
        callback = new WeakReference<TypefaceCallback>(target);

    }

}
