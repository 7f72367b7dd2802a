/*
 * Shows and edits two reading settings for one book: the page-turn mode label and the book's
 * automatic purchase switch. On start it reads the book id from the launching intent and maps
 * ReadingSettings.pageMode to a short label. It then asks the server for the book's current
 * auto-buy flag, and the reply under request flag -2 sets the checkbox. Toggling the checkbox
 * sends the new flag under request flag -1, whose reply is not handled here. Picking a mode in
 * PageWayDialog comes back through onWayClicked, which changes only the label.
 */
package com.hw.sixread.reading.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.widget.PageWayDialog;

public class ReadSettingActivity extends BaseNetActivity<ReadingApi, Object> implements View.OnClickListener, HeadBar.HeadBarListener, PageWayDialog.PageWayListener {

    RelativeLayout pageWayLayout;
    TextView pageWayText;
    CheckBox autoBuyCheckBox;
    String bookId;
    String bookInfoJson;

    private HeadBar headBar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_readsetting);
        headBar = (HeadBar) findViewById(R.id.headBar);
        pageWayLayout = (RelativeLayout) findViewById(R.id.ly_readsetting_item1);
        pageWayText = (TextView) findViewById(R.id.tv_readsetting_content1);
        autoBuyCheckBox = (CheckBox) findViewById(R.id.tv_readsetting_content3);

    }

    @Override
    protected void initListeners() {
        headBar.setHeadBarListener(this);
        pageWayLayout.setOnClickListener(this);
        // Checked maps to buy flag "0" and unchecked to "1", the same mapping onApiSuccess reads
        // back from the server.
        autoBuyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setAutoBuy("0");
                } else {
                    setAutoBuy("1");
                }
            }
        });
    }

    @Override
    public void onApiSuccess(int flag, Object data) {
        switch (flag) {
            case -2: {
                // The untyped payload is read as a Gson LinkedTreeMap. A buy_flag that is not a
                // String leaves buy_flag at 0, so the box ends up checked. A numeric string other
                // than 0 or 1 leaves the box unchanged, and a non-numeric string throws
                // NumberFormatException.
                Object object = ((LinkedTreeMap) data).get("buy_flag");
                int buy_flag = 0;
                if (object instanceof String) {
                    buy_flag = Integer.parseInt((String) object);
                }
                if (buy_flag == 0) {
                    // setChecked fires the listener set in initListeners whenever the state
                    // actually changes, and that listener sends an update request with the
                    // matching flag.
                    autoBuyCheckBox.setChecked(true);
                } else if (buy_flag == 1) {
                    autoBuyCheckBox.setChecked(false);
                }
            }
            break;
        }
    }

    @Override
    protected void initData() {
        // A missing BOOK_ID extra yields bookId "0". loadReadSettings writes to pageWayText, so
        // the views must already be bound by initView.
        bookId = String.valueOf(getIntent().getIntExtra("BOOK_ID", 0));
        bookInfoJson = getIntent().getStringExtra("BOOK_INFO_JSON");
        loadReadSettings();

    }

    private void loadReadSettings() {

        if (ReadingSettings.pageMode.equals("仿真翻页")) {
            pageWayText.setText("覆盖");
        } else if (ReadingSettings.pageMode.equals("水平滑屏")) {
            pageWayText.setText("平移");
        } else if (ReadingSettings.pageMode.equals("上下滑屏")) {
            pageWayText.setText("上下");
        }

        request(-2, api.getBookAutoBuy(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), bookId, "1"));

    }

    private void setAutoBuy(String buyflag) {
        request(-1, api.updateAutoBuy(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), bookId, buyflag, "1"));
    }

    @Override
    public void onClick(View v) {
        if (v == pageWayLayout) {
            PageWayDialog pageWayDialog = new PageWayDialog(this, R.style.ThirdShareDialog);
            pageWayDialog.setListener(this);
            pageWayDialog.show();
        }
    }

    @Override
    public void onWayClicked(String pageView) {
        pageWayText.setText(pageView);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
