/*
 * Runs the reader's menu and its settings screen through one long scenario, then reopens the book
 * to see which choices survive. Font size, theme, night mode, brightness and orientation are
 * changed from the menu, and page mode and auto-buy from ReadSettingActivity. These values land in
 * the "SIXLocalSetting" preferences. The auto-buy switch is checked on a second settings screen,
 * built once the server has had time to store it.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.activity.ReadSettingActivity;
import com.hw.sixread.reading.view.page.ScrollPageView;
import com.hw.sixread.reading.view.page.ShadowPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSettingsTest {

    /** Jobs 3 and 4: menu font size, themes, night, brightness, orientation; the settings screen's page modes and auto-buy; all kept for the next open. */
    @Test
    public void menuAndSettingsScreenChangeTheReaderAndAreReadBack() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("星河剑鸣");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SIXLocalSetting", 0);
        // The size is read before any change. Four increases add 8 to the stored value, so each
        // step is 2 sp, and one decrease then leaves size + 6.
        int size = ReadingSettings.fontSizeSp;
        d.menu();
        assertTrue(d.reader.isMenuShowing());
        d.assertMenuClearOfStrips();
        d.click(R.id.tv_reading_menu);
        for (int i = 0; i < 4; i++) d.click(R.id.iv_font_max);
        d.settle(300);
        assertEquals(size + 8, prefs.getInt("FontSize", 0));
        assertTrue(d.page().getBlock().getPageCount() > 2);
        d.click(R.id.iv_font_min);
        assertEquals(size + 6, ReadingSettings.fontSizeSp);

        // The theme is taken from the button's tag before the click, so the check compares against
        // whatever theme that button carries.
        ReadingTheme picked = (ReadingTheme) d.reader.findViewById(R.id.iv_reading_theme2).getTag();
        d.click(R.id.iv_reading_theme2);
        assertEquals(picked.themeId, PageMeasurer.getInstance().getTheme().themeId);
        // Night mode overrides the theme just picked: skinId becomes 1 and the measurer switches
        // to the night theme.
        d.click(R.id.iv_daynightmode);
        assertEquals(1, ReadingSettings.skinId);
        assertEquals(1, prefs.getInt("skinid", 0));
        assertEquals(ReadingSettings.nightThemeId, PageMeasurer.getInstance().getTheme().themeId);

        d.menu();
        d.assertMenuClearOfStrips();
        d.click(R.id.tv_reading_menu_seek);
        SeekBar light = (SeekBar) d.reader.findViewById(R.id.seek_light);
        light.setProgress(60);
        // setProgress alone does not report a user's drag, so the listener is called with fromUser
        // true. A value of 60 on the bar gives a window brightness of 0.6 and turns off following
        // the system.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 60, true);
        assertEquals(0.6f, d.reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(60, prefs.getInt("BGLightNight_new", 0));
        assertFalse(((CheckBox) d.reader.findViewById(R.id.cb_followsystem)).isChecked());
        d.click(R.id.iv_change_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.reader.getRequestedOrientation());

        d.menu();
        d.click(R.id.ly_other_setting);
        Intent toSettings = shadowOf(d.reader).getNextStartedActivity();
        // The settings screen is built from the Intent the reader started, rather than launched by
        // the reader itself.
        ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, toSettings).setup().get();
        final CheckBox autoBuy = (CheckBox) settings.findViewById(R.id.tv_readsetting_content3);
        TestServer.settle(300);
        assertEquals("平移", ((TextView) settings.findViewById(R.id.tv_readsetting_content1)).getText().toString());
        assertFalse(autoBuy.isChecked());
        autoBuy.performClick();
        settings.findViewById(R.id.ly_readsetting_item1).performClick();
        // The third entry of the page-mode dialog shows as "上下" and is stored as "上下滑屏".
        ReaderDriver.dialog().findViewById(R.id.ly_pageway_item3).performClick();
        assertEquals("上下", ((TextView) settings.findViewById(R.id.tv_readsetting_content1)).getText().toString());
        assertEquals("上下滑屏", prefs.getString("PageMode", ""));
        TestServer.settle(300);
        // The server kept the switch: the screen opened again shows it on.
        ReadSettingActivity again = Robolectric.buildActivity(ReadSettingActivity.class, toSettings).setup().get();
        TestServer.idleUntil(() -> ((CheckBox) again.findViewById(R.id.tv_readsetting_content3)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.tv_readsetting_content3)).isChecked());

        // Pausing and resuming lets the reader take up the new mode: it now scrolls and still
        // shows the first chapter.
        d.controller.pause().resume();
        d.settle(300);
        assertTrue(d.pageView() instanceof ScrollPageView);
        assertEquals(100101, d.readView().getCurrentChapter());
        // The first entry of the dialog sets the mode that shows as a ShadowPageView when the book
        // reopens.
        again.findViewById(R.id.ly_readsetting_item1).performClick();
        ReaderDriver.dialog().findViewById(R.id.ly_pageway_item1).performClick();
        d.controller.pause().stop().destroy();

        // Next open: the saved settings come back even where memory forgot them.
        ReadingSettings.skinId = 2;
        // Memory is set to values that differ from the saved ones. The next open passes only if it
        // reads skin, page mode and font size back from storage.
        ReadingSettings.pageMode = "水平滑屏";
        ReadingSettings.fontSizeSp = (byte) size;
        d.tapFeatured("星河剑鸣");
        assertTrue(d.pageView() instanceof ShadowPageView);
        assertEquals(1, ReadingSettings.skinId);
        assertEquals(size + 6, ReadingSettings.fontSizeSp);
        assertEquals(0.6f, d.reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.reader.getRequestedOrientation());
    }
}
