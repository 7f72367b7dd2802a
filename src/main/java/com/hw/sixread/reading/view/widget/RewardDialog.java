/*
 * Lets the user reward a book with one of five preset amounts or a typed amount, checked against
 * the coin balance read from UserSession when the dialog is built. The constructor inflates the
 * layout, and bindViews wires every view to this class as click and text listener, then preselects
 * the first preset. Each selection goes through selectItem and updateSubmitButton, which store 0
 * (submit) or 1 (recharge) as the submit button's tag. onClick reads that tag and either calls
 * submitReward, which leads to sendReward and its asynchronous server call, or opens the recharge
 * screen.
 */
package com.hw.sixread.reading.view.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.StringUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.view.api.ReadingApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 书籍打赏弹出框
 */
public class RewardDialog extends BaseDialog implements android.text.TextWatcher, View.OnClickListener {

    //标志位
    /*用于标志一次打赏行为是否已经开始,防止多次繁琐的点击*/
    private boolean hasSubmitted = false;
    /*用户所有书币数*/
    private int userMoney = 0;

    /*每次点击确定按钮时的打赏金额*/
    private int pendingAmount = 0;

    /**
     * Read once from UserSession in the constructor and sent as a request argument with every
     * reward.
     */
    private String userName = "";

    private ImageView closeView;
    private TextView bookNameView;
    private ImageView coverView;
    private TextView authorView;
    private TextView rewardCountView;

    private TextView rewardItem1;
    private TextView rewardItem2;
    private TextView rewardItem3;
    private TextView rewardItem4;
    private TextView rewardItem5;
    private EditText customAmountInput;
    private TextView userMoneyView;
    private TextView rechargeView;
    private Button submitButton;

    //可选的打赏金额视图
    private List<TextView> amountViews;

    //context
    private Context context;

    //打赏书籍信息
    private BookInfo bookInfo;

    StringBuilder textBuilder = new StringBuilder();

    public RewardDialog(Context context, BookInfo bookInfo) {
        super(context, R.style.dialog_tran);
        this.context = context;
        this.bookInfo = bookInfo;
        getWindow().setGravity(Gravity.CENTER);
        // Must come before setContentView below, since Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        //视图
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_book_reward_dialog, null);
        setContentView(layout);
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //用户书币信息
        userMoney = UserSession.getUserInfo().getMoney();
        userName = UserSession.getUserInfo().getUser_name();
        //绑定视图
        bindViews(layout);
    }


    @Override
    protected void initView(Context context) {
        // The list is created only here and filled by bindViews, so initView must have run before
        // the constructor reaches bindViews.
        amountViews = new ArrayList<>();
    }


    /**
     * 绑定视图
     *
     * @param view
     */
    private void bindViews(View view) {
        //初始化视图
        closeView = (ImageView) view.findViewById(R.id.iv_reward_dialog_close);
        bookNameView = (TextView) view.findViewById(R.id.tv_reward_dialog_book_name);
        coverView = (ImageView) view.findViewById(R.id.iv_reward_dialog_book_cover);
        authorView = (TextView) view.findViewById(R.id.tv_reward_dialog_book_author);
        rewardCountView = (TextView) view.findViewById(R.id.tv_reward_dialog_reward_count);
        //书籍信息
        if (null != bookInfo) {
            bookNameView.setText(bookInfo.getBook_name());
            authorView.setText(context.getString(R.string.reading_book_reward_tips3, bookInfo.getAuthor_name()));
            ImageLoader.loadImage(bookInfo.getCover_url(), coverView);

        }

        //打赏列表
        rewardItem1 = (TextView) view.findViewById(R.id.dialog_book_reward_item1);
        rewardItem2 = (TextView) view.findViewById(R.id.dialog_book_reward_item2);
        rewardItem3 = (TextView) view.findViewById(R.id.dialog_book_reward_item3);
        rewardItem4 = (TextView) view.findViewById(R.id.dialog_book_reward_item4);
        rewardItem5 = (TextView) view.findViewById(R.id.dialog_book_reward_item5);
        customAmountInput = (EditText) view.findViewById(R.id.dialog_book_reward_item6);
        userMoneyView = (TextView) view.findViewById(R.id.dialog_book_reward_user_money);
        rechargeView = (TextView) view.findViewById(R.id.dialog_book_reward_gorecharge);
        submitButton = (Button) view.findViewById(R.id.dialog_book_reward_btn);

        //设置打赏数额
        setStyledText(rewardItem1, this.context.getResources().getString(R.string.reading_book_reward_item1));
        setStyledText(rewardItem2, this.context.getResources().getString(R.string.reading_book_reward_item2));
        setStyledText(rewardItem3, this.context.getResources().getString(R.string.reading_book_reward_item3));
        setStyledText(rewardItem4, this.context.getResources().getString(R.string.reading_book_reward_item4));
        setStyledText(rewardItem5, this.context.getResources().getString(R.string.reading_book_reward_item5));

        //初始化tag val属性
        rewardItem1.setTag(100);
        rewardItem2.setTag(500);
        rewardItem3.setTag(1000);
        rewardItem4.setTag(5000);
        rewardItem5.setTag(10000);
        //初始化列表
        amountViews.add(rewardItem1);
        amountViews.add(rewardItem2);
        amountViews.add(rewardItem3);
        amountViews.add(rewardItem4);
        amountViews.add(rewardItem5);
        amountViews.add(customAmountInput);

        //设置监听事件
        closeView.setOnClickListener(this);
        rewardItem1.setOnClickListener(this);
        rewardItem2.setOnClickListener(this);
        rewardItem3.setOnClickListener(this);
        rewardItem4.setOnClickListener(this);
        rewardItem5.setOnClickListener(this);
        customAmountInput.setOnClickListener(this);
        customAmountInput.addTextChangedListener(this);
        rechargeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //预选打赏金额
        rewardItem1.setSelected(true);
        selectItem(rewardItem1);
        customAmountInput.setCursorVisible(false);

        //用户余额
        userMoneyView.setText(context.getString(R.string.reading_book_reward_tips8, String.valueOf(userMoney)));
    }

    /**
     * 文本输入监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only numeric text is parsed; a digit string beyond int range leaves the tag empty and
        // turns the button into the recharge action.
        if (s.toString() != null && StringUtils.isNumeric(String.valueOf(s))) {
            int amount = parseAmount(s.toString());
            // The tag becomes the parsed Integer, or "" when the digits overflow int, which
            // selectItem treats the same as no amount.
            customAmountInput.setTag(amount >= 0 ? (Object) amount : "");
            updateSubmitButton(amount);
        } else {
            //数据未合法
            customAmountInput.setTag("");
            // Non-numeric text keeps the custom box selected and leaves the button as it was. An
            // empty box greys the button out and makes it unclickable, but its previous tag stays
            // in place.
            if (customAmountInput.getText().toString().trim() != null && !customAmountInput.getText().toString().trim().equals("")) {
                selectItem(customAmountInput);
            } else {
                //非法输入，直接设置不可点击
                submitButton.setText(context.getResources().getString(R.string.reading_book_reward_tips6));
                submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_primary_button_noable));
                submitButton.setClickable(false);
            }
        }
    }

    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        if (view == closeView) {
            if (isShowing()) {
                dismiss();
            }
        } else if (view instanceof TextView && amountViews.contains(view)) {
            selectItem(view);
            if (view == customAmountInput) {
                //自定义打赏数额输入框，非法的时候不可点击
                if (customAmountInput.getText().toString().trim() == null || customAmountInput.getText().toString().trim().equals("")) {
                    //非法输入，直接设置不可点击
                    submitButton.setText(context.getResources().getString(R.string.reading_book_reward_tips6));
                    submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_primary_button_noable));
                    submitButton.setClickable(false);
                } else {
                    selectItem(view);
                }
                customAmountInput.setCursorVisible(true);
                showKeyboard(context, view);
            } else {
                customAmountInput.setCursorVisible(false);
                hideKeyboard(context, view);
            }
        } else if (view instanceof TextView && view == rechargeView) {
            //跳转到充值页面
            Intent i = new Intent("android.intent.action.sixread_recharge_way");
            context.startActivity(i);
            if (isShowing()) {
                dismiss();
            }
        } else if (view == submitButton) {
            // Tag 0 means the chosen amount fits the balance, and tag 1 means it does not. After
            // the first submission, every tap with tag 0 only shows the tips5 toast, because this
            // class has no path that clears hasSubmitted.
            if ((int) view.getTag() == 0) {
                if (hasSubmitted) {
                    ToastUtils.show(R.string.reading_book_reward_tips5);
                } else {
                    submitReward();
                }
            } else if ((int) view.getTag() == 1) {
                Intent i = new Intent("android.intent.action.sixread_recharge_way");
                context.startActivity(i);
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

    private void showKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(Context context, View editText) {
        if (context != null && editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns -1 for digit strings that do not fit an int, such as "99999999999". Callers treat
     * that as invalid: it fails the amount >= 0 check in updateSubmitButton and the 100 minimum in
     * submitReward.
     */
    private int parseAmount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /*-----------------------------业务逻辑区域---------------------------------------*/


    /**
     * 提交打赏
     */
    private void submitReward() {
        // Only the selected entry submits. A preset sends its tag value directly, while an empty
        // custom box sends nothing. For example, a typed "50" shows the tips10 toast, and a typed
        // "250" calls sendReward with 250.
        for (View view : amountViews) {
            if (view.isSelected()) {
                if (view instanceof EditText) {
                    String value = ((EditText) view).getText().toString().trim();
                    if (null != value && !value.equals("")) {
                        int amount = parseAmount(value);
                        // This also catches -1 from an overflowing entry, so the toast appears
                        // instead of a request.
                        if (amount < 100) {
                            ToastUtils.show(R.string.reading_book_reward_tips10);
                            break;
                        } else {
                            //submit reward
                            hasSubmitted = true;
                            sendReward(bookInfo.getBook_id(), amount);
                        }
                    }
                } else if (!(view instanceof EditText) && view instanceof TextView) {
                    int value = (int) view.getTag();
                    //submit reward
                    hasSubmitted = true;
                    sendReward(bookInfo.getBook_id(), value);
                }
            }
        }
    }

    //调用打賞，更新余额
    private void sendReward(int book_id, int money) {
        // A zero book id or zero amount sends nothing, yet hasSubmitted has already been set by
        // the caller.
        if (book_id != 0 && money != 0) {

            // Kept in a field so the response callback applies the amount that was actually sent.
            pendingAmount = money;
            ReadingApi api_vc = ApiFactory.create(ReadingApi.class);
            Call<HttpResult<Object>> call;
            // is_vc picks one of two endpoints that take the same arguments, with the id and the
            // amount sent as decimal strings.
            if (bookInfo.is_vc()) {
                //vc模式
                call = api_vc.doRewardVc(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), userName, Integer.toString(book_id), Integer.toString(money), "1");
            } else {
                //书币模式
                call = api_vc.doReward(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), userName, Integer.toString(book_id), Integer.toString(money), "1");
            }
            // Only an answer the server flags as done lowers the local balance; any other takes
            // the failure path.
            call.enqueue(new Callback<HttpResult<Object>>() {
                @Override
                public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                    if (response.body() == null || !response.body().isFlag()) {
                        // Reuses the failure path with a null Throwable; onFailure never reads it.
                        onFailure(call, null);
                        return;
                    }
                    //decrease user money
                    UserSession.changeMoney(pendingAmount, false);
                    ToastUtils.show(R.string.reading_book_reward_tips11);
                    if (isShowing()) dismiss();
                }

                @Override
                public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                    ToastUtils.show(R.string.reading_book_reward_tips12);
                    // Failure also closes the dialog, so a retry means opening it again.
                    if (isShowing()) dismiss();
                }
            });
        }
    }

    /**
     * 设置打赏文本金额
     *
     * @param item
     * @param str
     */
    private void setStyledText(TextView item, String str) {

        SpannableString sp = new SpannableString(str);
        // Text from the first newline onward is drawn at 60% size. For "100\ncoins", the index is
        // 3, so the span covers 3 to 9. The index > 0 test skips strings with no newline (-1) and
        // a leading newline (0).
        int index = str.indexOf("\n");
        if (index > 0) {
            sp.setSpan(new RelativeSizeSpan(.6f), index, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        item.setText(sp);
    }

    /**
     * 选择打赏金额
     *
     * @param tv
     */
    private void selectItem(View tv) {
        // Marks only tv as selected and clears every other entry. Presets always carry an Integer
        // tag and go straight to updateSubmitButton. Only the EditText reaches the cast below,
        // with a null tag before any typing or "" after invalid text. An empty box then gets
        // updateSubmitButton(-1), which means recharge mode, while non-empty invalid text leaves
        // the button unchanged.
        for (View item : amountViews) {
            if (tv == item) {
                tv.setSelected(true);
                if (null != tv.getTag() && !tv.getTag().equals("")) {
                    updateSubmitButton((int) tv.getTag());
                } else if (null == tv.getTag() || tv.getTag().equals("")) {
                    if (null == ((EditText) tv).getText().toString().trim()
                            || ((EditText) tv).getText().toString().trim().equals("")
                            ) {
                        updateSubmitButton(-1);
                    }
                }
            } else {
                item.setSelected(false);
            }
        }
    }

    /**
     * 依据余额控制按钮的点击事件
     *
     * @param amount
     */
    private void updateSubmitButton(int amount) {
        // With userMoney 300, an amount of 100 gives the submit label and tag 0, while 500 or -1
        // gives the recharge label and tag 1. Both branches make the button clickable again,
        // undoing the disabled state set in afterTextChanged and onClick.
        if (userMoney >= amount && amount >= 0) {
            submitButton.setText(context.getResources().getString(R.string.reading_book_reward_submit));
            submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_primary_btn));
            submitButton.setClickable(true);
            submitButton.setTag(0);
        } else {
            submitButton.setText(context.getResources().getString(R.string.reading_book_reward_recharge));
            submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_primary_btn));
            submitButton.setClickable(true);
            submitButton.setTag(1);
        }
    }

}
