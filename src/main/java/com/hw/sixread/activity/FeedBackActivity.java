/*
 * Lets the signed-in user send feedback text together with a contact. initData sets the title
 * texts and makes this activity the click listener for the back and submit views. Submit validates
 * both fields and, if they pass, sends request -1. When that request succeeds, a toast is shown
 * and the screen closes.
 */
package com.hw.sixread.activity;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.databinding.ActivityNewFeedbackBinding;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;

public class FeedBackActivity extends BaseNetActivity<ApiService, Object> implements View.OnClickListener {
    ActivityNewFeedbackBinding binding;
    @Override
    protected void initLayout() {
        // Inflates the layout with a null binding component as the third argument.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newfeedback, null);
    }

    @Override
    protected void initData() {
        bindTexts();
        // Attaches this activity as click listener for the back and submit views, so it needs
        // binding, which initLayout creates.
        getApiClass();
    }

    @Override
    public void onApiSuccess(int requestId, Object obj) {
        switch (requestId) {
            case -1:
                ToastUtils.show(getString(R.string.feedback_true_text));
                finish();
                break;
        }
    }

    protected void bindTexts() {
        binding.tvTitleText.setText(getString(R.string.newfeedback_text));
        binding.tvTitleSubmit.setText(getString(R.string.newfeedback_submit_text));
    }

    protected void getApiClass() {
        binding.ivTitleBack.setOnClickListener(this);
        binding.tvTitleSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_title_submit:
                String feedbackContentStr = binding.edtNewFeedback.getText().toString();
                String contactsStr = binding.edtNewContacts.getText().toString();
                boolean correctInput = isInputValid(feedbackContentStr, contactsStr);
                if (correctInput) {
                    // The two trailing "1" values are fixed and are sent with every submission.
                    request(-1, api.submitFeedback(UserSession.getUserId(), UserSession.getSignToken(),
                            feedbackContentStr, contactsStr, "1", "1"));
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty feedback, then empty contact, then
     * a contact rejected by CommonUtils.isValidContact. Each failure shows its own toast.
     */
    private boolean isInputValid(String sFeedback, String sContacts) {
        boolean result = true;
        if (TextUtils.isEmpty(sFeedback)) {
            ToastUtils.show(getString(R.string.feedback_empty_text));
            result = false;
        } else if (TextUtils.isEmpty(sContacts)) {
            ToastUtils.show(getString(R.string.contact_empty_text));
            result = false;
        } else if (!CommonUtils.isValidContact(sContacts)) {
            ToastUtils.show(R.string.contact_validation_text);
            result = false;
        }

        return result;
    }
}
