/*
 * Binds a phone number to the signed-in account, and also serves as the first step of
 * registration. The user types a number, requests an SMS code, then submits the number and the
 * code. Each network call goes through request with its own flag, and onApiSuccess switches on
 * that flag to react. A successful bind sets the application's user flag to "1", opens
 * CompleteDataActivity and closes this screen.
 */
package com.hw.sixread.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.databinding.ActivityBindmobBinding;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.ui.CountDownButton;
import com.hw.sixread.whole.CBApplication;

public class BindMobActivity extends BaseNetActivity<ApiService, Object> {

    ActivityBindmobBinding binding;

    @Override
    protected void initLayout() {

        binding = (ActivityBindmobBinding) DataBindingUtil.setContentView(this, R.layout.activity_bindmob);
    }

    @Override
    protected void initListeners() {

        binding.ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The title-bar next button and the save button both submit, so either wording mode set in
        // initData leads to the same bind request.
        binding.tvTitleNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitBind();
            }
        });

        binding.btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onGetCodeClick(view);
            }
        });
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitBind();
            }
        });

        binding.edtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitBind();
                }
                // Returning false leaves the editor action unconsumed, so default handling of the
                // done key still runs after submitBind.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        // The launching intent must carry a registerFlag extra. "1" shows registration wording and
        // hides the save button, leaving title-bar next as the submit control; any other value
        // puts the bind wording on the save button.
        if (getIntent().getStringExtra("registerFlag").equals("1")) {
            binding.tvTitleText.setText(getString(R.string.register_first_text));
            binding.tvTitleNext.setText(getString(R.string.register_next_text));
            binding.tvSave.setVisibility(View.GONE);
        } else {
            binding.tvTitleText.setText(getString(R.string.bindmob_text));
            binding.tvSave.setText(getString(R.string.confirmbind_text));
        }
        binding.edtMob.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.edtCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void onGetCodeClick(View view) {

        String strMob = binding.edtMob.getText().toString();
        // The countdown and the SMS request start only for a number that passes
        // CommonUtils.isMobile; otherwise only a toast shows. The countdown starts before the
        // request and does not depend on its outcome.
        if (CommonUtils.isMobile(strMob)) {
            CountDownButton countDownButton = new CountDownButton((Button) view, getResources().getString(R.string.getcode_text), getResources().getString(R.string.second_text),
                    60, 1);
            countDownButton.start();
            // Flag -1 tags this response so that onApiSuccess shows the code-sent toast.
            request(-1, api.sendSmsCode(UserSession.getUserId(), UserSession.getSignToken(), strMob, "1", CommonUtils.getDeviceId(this)));
        } else {
            ToastUtils.show(getString(R.string.bindmob_tips4));
        }
    }

    private void submitBind() {

        String strMob = binding.edtMob.getText().toString();
        String strCode = binding.edtCode.getText().toString();
        if (validateInputs(strMob, strCode)) {
            request(-7, api.bindMobile(UserSession.getUserId(), UserSession.getSignToken(), strMob, CommonUtils.getDeviceId(this), strCode, "1"));
        }
    }

    private boolean validateInputs(String strMob, String strCode) {

        // Checks run in order: empty number, malformed number, empty code. Only the first failure
        // shows a toast, so an empty number with an empty code reports only the number.
        if (TextUtils.isEmpty(strMob)) {
            ToastUtils.show(getString(R.string.bindmob_tips1));
        } else if (!CommonUtils.isMobile(strMob)) {
            ToastUtils.show(R.string.bindmob_tips4);
        } else if (TextUtils.isEmpty(strCode)) {
            ToastUtils.show(R.string.getcode_tips1);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onApiSuccess(int flag, Object data) {

        switch (flag) {
            case -1:
                ToastUtils.show(getString(R.string.getcode_tips2));
                break;
            case -7:
                ToastUtils.show(getString(R.string.bindmob_tips3));
                // Records the bound state before leaving; finish then removes this screen, so back
                // does not return to it.
                CBApplication.setUserFlag("1");
                startActivity(new Intent(this, CompleteDataActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onApiFailure(int flag, int code, String errorMsg) {

        super.onApiFailure(flag, code, errorMsg);
    }
}
