/*
 * Builds the day and night theme lists once per process from the bundled theme.xml asset, then
 * attaches color tables from color_maps.xml to the matching themes. Construction first deletes .td
 * files from the theme directory on external storage, then parses themes, then color maps. That
 * order matters because color maps are attached by looking up themes that are already parsed.
 * getInstance creates the singleton and at once resolves the current theme from ReadingSettings,
 * loads its background and passes it to PageMeasurer. releaseThemes frees the cached page bitmaps
 * of every theme except the one PageMeasurer is using.
 */
package com.hw.sixread.reading.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.LocalSettings;
import com.hw.sixread.reading.config.ReadingSettings;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ThemeLoader {

    private static ThemeLoader instance = null;
    /**
     * Built once, when the class loads, from the external storage root plus the book cache path.
     */
    public static String themeDir = Environment.getExternalStorageDirectory() + ReadingEnv.getBookCachePath() + "/ReadTheme";
    /**
     * Filled in document order by loadThemes; findTheme falls back to index 0.
     */
    public ArrayList<ReadingTheme> dayThemes, nightThemes;
    public Typeface typeface;

    private ThemeLoader(final Activity activity) {
        dayThemes = new ArrayList<ReadingTheme>();
        nightThemes = new ArrayList<ReadingTheme>();

        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // Makes sure the icon subfolder exists before the directory is listed; any failure here is
        // ignored.
        ensureIconDir();
        File td_dir = new File(themeDir);
        // listFiles returns null when the directory is missing or unreadable, hence the null check
        // below.
        File[] to_del = td_dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".td");
            }
        });

        if (to_del != null) {
            for (File f : to_del) {
                f.delete();
            }
        }

        loadThemes(activity);
        loadColorMaps(activity);
    }

    /**
     * instance is assigned before initCurrentTheme runs, which matters because initCurrentTheme
     * calls getInstance again and would otherwise build a second loader. Later calls ignore the
     * activity and return the existing loader.
     */
    public static ThemeLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new ThemeLoader(activity);
            ReadingTheme preTheme = ThemeLoader.initCurrentTheme(activity);
            PageMeasurer.getInstance().setTheme(preTheme);
        }
        return instance;
    }

    private void ensureIconDir() {
        try {
            File d = new File(themeDir + File.separator + "icon");
            if (!d.exists()) {
                d.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records both current theme ids in LocalSettings, picks the night list when skinId is 1 and
     * the day list otherwise, and loads that theme's background so it can be drawn at once. s is
     * only ever 0 or 1 here, and findTheme returns a theme for both, so the result is not null.
     */
    public static ReadingTheme initCurrentTheme(final Activity activity) {
        int s = 0;
        LocalSettings.getInstance().putInt2("dayThemeId", ReadingSettings.dayThemeId);
        LocalSettings.getInstance().putInt2("nightThemeId",
                ReadingSettings.nightThemeId);
        if (ReadingSettings.skinId == 1) {
            s = 1;
        }

        int id = (s == 0 ? ReadingSettings.dayThemeId
                : ReadingSettings.nightThemeId);

        ReadingTheme theme = ThemeLoader.getInstance(activity).findTheme(s, id);
        theme.loadBackground(activity);
        return theme;
    }

    /**
     * Makes the same choice as initCurrentTheme but never creates the loader or loads a
     * background, so it returns null until getInstance has run.
     */
    public static ReadingTheme getCurrentTheme() {
        int s = 0;
        LocalSettings.getInstance().putInt2("dayThemeId", ReadingSettings.dayThemeId);
        LocalSettings.getInstance().putInt2("nightThemeId",
                ReadingSettings.nightThemeId);
        if (ReadingSettings.skinId == 1) {
            s = 1;
        }

        int id = (s == 0 ? ReadingSettings.dayThemeId
                : ReadingSettings.nightThemeId);
        ReadingTheme theme = null;
        if (ThemeLoader.instance != null) {
            theme = ThemeLoader.instance.findTheme(s, id);
        }
        return theme;
    }

    /**
     * When no theme has the id, it falls back to the first entry of the list, or to a new theme
     * with themeId 0 when the list is empty, and writes that theme's id back to ReadingSettings.
     * Any skin value other than 0 or 1 returns null.
     */
    public ReadingTheme findTheme(int s, int id) {
        ReadingTheme t = null;

        if (s == 0) {
            for (ReadingTheme i : dayThemes) {
                if (i.themeId == id) {
                    t = i;
                    break;
                }
            }
            if (t == null) {
                if (dayThemes.size() > 0) {
                    t = dayThemes.get(0);
                    ReadingSettings.dayThemeId = t.themeId;
                } else {
                    t = new ReadingTheme(1);
                    ReadingSettings.dayThemeId = t.themeId;
                }
            }
        }
        if (s == 1) {
            id = 1;
            for (ReadingTheme i : nightThemes) {
                if (i.themeId == id) {
                    t = i;
                    break;
                }
            }
            if (t == null) {
                if (nightThemes.size() > 0) {
                    t = nightThemes.get(0);
                    ReadingSettings.nightThemeId = t.themeId;
                } else {
                    t = new ReadingTheme(1);
                    ReadingSettings.nightThemeId = t.themeId;
                }
            }
        }
        return t;
    }

    /**
     * No fallback and no settings change: returns null when the id is absent or the skin is
     * neither 0 nor 1, which lets loadColorMaps skip color tables for unknown themes.
     */
    public ReadingTheme findThemeExact(int s, int id) {
        ReadingTheme t = null;
        if (s == 0) {
            for (ReadingTheme i : dayThemes) {
                if (i.themeId == id) {
                    t = i;
                    break;
                }
            }
        } else if (s == 1) {
            for (ReadingTheme i : nightThemes) {
                if (i.themeId == id) {
                    t = i;
                    break;
                }
            }
        }
        return t;
    }

    private void loadThemes(final Activity activity) {
        DocumentBuilder docBuilder = null;// documentBuilder对象是一个解析操作
        DocumentBuilderFactory docBFactory = DocumentBuilderFactory
                .newInstance();
        try {
            docBuilder = docBFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        try {
            InputStream is = activity.getResources().getAssets()
                    .open("theme.xml");
            try {
                Document doc = docBuilder.parse(is);// 得到整个XML文档的内容。

                if (doc != null) {
                    Element docEle = doc.getDocumentElement();
                    NodeList modeList = docEle
                            .getElementsByTagName("dayTheme");
                    // Without a dayTheme element nothing is parsed, night themes included; only
                    // the first dayTheme element and the first nightTheme element are read.
                    if (modeList.getLength() <= 0) {
                        return;
                    }
                    Node modeNode = modeList.item(0);
                    NodeList themeList = modeNode.getChildNodes();
                    parseThemeList(activity, dayThemes, themeList);

                    modeList = docEle.getElementsByTagName("nightTheme");
                    if (modeList.getLength() <= 0) {
                        return;
                    }
                    modeNode = modeList.item(0);
                    themeList = modeNode.getChildNodes();
                    parseThemeList(activity, nightThemes, themeList);
                }
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            is.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Only child nodes named theme, in any letter case, are parsed, so text and comment nodes
     * between them are skipped; themes are appended in document order.
     */
    private static void parseThemeList(final Activity activity, ArrayList<ReadingTheme> themes,
                                       NodeList list) {
        int listLen = list.getLength();

        for (int i = 0; i < listLen; i++) {
            Node node = list.item(i);
            String nodeStr = node.getNodeName();
            if (nodeStr.equalsIgnoreCase("theme")) {

                themes.add(parseTheme(activity, node));
            }
        }
    }

    /**
     * The id comes from the element's first attribute and must be an integer string. Each
     * recognised child element takes its value from its first child node. Elements with no
     * children, or with names not matched below, leave the defaults in place.
     */
    private static ReadingTheme parseTheme(final Activity activity, Node node) {
        ReadingTheme theme = new ReadingTheme(1);
        NamedNodeMap attributes = node.getAttributes();
        // id
        if (attributes != null && attributes.getLength() > 0) {
            String idStr = attributes.item(0).getNodeValue();
            theme.themeId = Integer.parseInt(idStr);
        }

        NodeList valueList = node.getChildNodes();
        int valueNum = valueList.getLength();
        Resources res = activity.getResources();
        for (int j = 0; j < valueNum; j++) {
            Node tmp = valueList.item(j);
            String nodeName = tmp.getNodeName();

            NodeList contents = tmp.getChildNodes();
            if (contents.getLength() > 0) {
                String numStr = contents.item(0).getNodeValue();

                if (nodeName.equalsIgnoreCase("backColor")) {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names, and
                    // throws IllegalArgumentException for anything else.
                    theme.backColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("cuspColor")) {
                    theme.cuspColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("shadowColor")) {
                    theme.shadowColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("Name")) {
                    theme.name = numStr;
                } else if (nodeName.equalsIgnoreCase("headerColor")) {
                    theme.headerColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("lineColor")) {
                    theme.lineColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("batteryColor")) {
                    theme.batteryColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("timeColor")) {
                    theme.timeColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("lessPageTextColor")) {
                    theme.lessPageTextColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("textColor")) {
                    theme.textColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("backGroundMode")) {
                    // 1 stretches the image and any other value tiles it; see loadBackground.
                    theme.backgroundMode = Integer.parseInt(numStr);
                } else if (nodeName.equalsIgnoreCase("thumbnail")) {
                    theme.thumbnail = numStr;
                } else if (nodeName.equalsIgnoreCase("titleColor")) {
                    theme.titleColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("transparentColor")) {
                    theme.transparentColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("DAM_titleColor")) {
                    theme.damTitleColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("DAM_textColor")) {
                    theme.damTextColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("DAM_lineColor")) {
                    theme.damLineColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("DAM_selectColor")) {
                    theme.damSelectColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("DAM_text_uncached_color")) {
                    theme.damTextUncachedColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("backGround")) {
                    // Names resolve against the app package, with backgrounds and the slider
                    // looked up among mipmaps and the other icons among drawables. getIdentifier
                    // gives 0 for an unknown name, so loadBackground then skips the image and the
                    // theme is drawn with backColor.
                    int id = res.getIdentifier(numStr, "mipmap",
                            activity.getPackageName());
                    theme.backgroundResId = id;
                } else if (nodeName.equalsIgnoreCase("DAM_slider")) {
                    int id = res.getIdentifier(numStr, "mipmap",
                            activity.getPackageName());
                    theme.damSliderResId = id;
                } else if (nodeName.equalsIgnoreCase("DAM_nodata")) {
                    int id = res.getIdentifier(numStr, "drawable",
                            activity.getPackageName());
                    theme.damNodataResId = id;
                } else if (nodeName.equalsIgnoreCase("DAM_back")) {
                    int id = res.getIdentifier(numStr, "drawable",
                            activity.getPackageName());
                    theme.damBackResId = id;
                } else if (nodeName.equalsIgnoreCase("DAM_itemSelector")) {
                    int id = res.getIdentifier(numStr, "drawable",
                            activity.getPackageName());
                    theme.damItemSelectorResId = id;
                } else if (nodeName.equalsIgnoreCase("note_dateColor")) {
                    theme.noteDateColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("note_contentColor")) {
                    theme.noteContentColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("note_textSelColor")) {
                    theme.noteTextSelColor = Color.parseColor(numStr);
                } else if (nodeName.equalsIgnoreCase("note_icon")) {
                    theme.noteIconResId = res.getIdentifier(numStr, "drawable",
                            activity.getPackageName());
                } else if (nodeName.equalsIgnoreCase("note_eidtIcon")) {
                    theme.noteEditIconResId = res.getIdentifier(numStr,
                            "drawable", activity.getPackageName());
                } else if (nodeName.equalsIgnoreCase("DAM_mark_sel")) {
                    theme.damMarkSelResId = res.getIdentifier(numStr,
                            "drawable", activity.getPackageName());
                } else if (nodeName.equalsIgnoreCase("DAM_mark_unsel")) {
                    theme.damMarkUnselResId = res.getIdentifier(numStr,
                            "drawable", activity.getPackageName());
                }
            }
        }
        return theme;
    }

    /**
     * The first G_c element gives one general table, shared by every theme that receives a table,
     * and each T_c element gives a table for a single theme. This runs after loadThemes because
     * the tables are attached through findThemeExact.
     */
    private void loadColorMaps(final Activity activity) {
        DocumentBuilder docBuilder = null;// documentBuilder对象是一个解析操作
        DocumentBuilderFactory docBFactory = DocumentBuilderFactory
                .newInstance();
        try {
            docBuilder = docBFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        try {
            InputStream is = activity.getResources().getAssets()
                    .open("color_maps.xml");

            try {
                Document doc = docBuilder.parse(is);// 得到整个XML文档的内容。

                if (doc != null) {
                    HashMap<String, Integer> General_color_map = new HashMap<String, Integer>();

                    Element docEle = doc.getDocumentElement();

                    NodeList gColorList = docEle.getElementsByTagName("G_c");
                    if (gColorList.getLength() > 0) {
                        Node modeNode = gColorList.item(0);
                        NodeList ColorList = modeNode.getChildNodes();
                        parseColorMap(activity, General_color_map, ColorList);
                    }

                    NodeList tColorList = docEle.getElementsByTagName("T_c");
                    if (tColorList.getLength() > 0) {
                        for (int i = 0; i < tColorList.getLength(); i++) {
                            Node modeNode = tColorList.item(i);
                            // A new map for each T_c, so themes never share their own tables.
                            HashMap<String, Integer> theme_color_map = new HashMap<String, Integer>();
                            NamedNodeMap attributes = modeNode.getAttributes();
                            // A T_c element needs at least two attributes, read by position: the
                            // first is the theme id and the second the skin, 0 for day and 1 for
                            // night. For example, a first value of "3" and a second of "1" attach
                            // the table to night theme 3. Themes with no T_c entry keep empty
                            // maps, so getColor returns textColor for them.
                            if (modeNode.getNodeName().equalsIgnoreCase("T_c")
                                    && attributes != null
                                    && attributes.getLength() > 1) {
                                int id = Integer.valueOf(attributes.item(0)
                                        .getNodeValue());
                                int s = Integer.valueOf(attributes.item(1)
                                        .getNodeValue());
                                NodeList ColorList = modeNode.getChildNodes();
                                parseColorMap(activity, theme_color_map,
                                        ColorList);

                                // 将Color map设置到对应的Theme中中去
                                ReadingTheme theme = this.findThemeExact(s, id);

                                if (theme != null) {
                                    theme.setGeneralColorMap(General_color_map);
                                    theme.setThemeColorMap(theme_color_map);
                                }
                            }
                        }
                    }
                }// if end
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            is.close();

        } catch (IOException e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Clears the target map only when there are child nodes, then stores each c element under its
     * first attribute, the key getColor looks up, such as c_5; entries with no text are skipped.
     */
    private void parseColorMap(final Activity activity, Map<String, Integer> map, NodeList colorList) {
        int listLen = colorList.getLength();
        if (listLen > 0) {
            map.clear();
            for (int i = 0; i < listLen; i++) {
                Node node = colorList.item(i);
                String nodeStr = node.getNodeName();
                NodeList contents = node.getChildNodes();
                if (contents.getLength() > 0) {
                    String value = contents.item(0).getNodeValue();

                    if (nodeStr.equalsIgnoreCase("c")) {

                        NamedNodeMap attributes = node.getAttributes();
                        // name
                        if (attributes != null && attributes.getLength() > 0) {
                            String name = attributes.item(0).getNodeValue();
                            map.put(name, Color.parseColor(value));
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the theme that PageMeasurer currently draws with so its cached page bitmaps survive;
     * when there is no current theme, every theme is recycled.
     */
    public void releaseThemes() {
        ReadingTheme mTheme = PageMeasurer.getInstance().getTheme();
        for (ReadingTheme t : dayThemes) {
            if (mTheme == null || mTheme != t) {
                t.recycle();
            }
        }
        for (ReadingTheme t : nightThemes) {
            if (mTheme == null || mTheme != t) {
                t.recycle();
            }
        }
    }

}
