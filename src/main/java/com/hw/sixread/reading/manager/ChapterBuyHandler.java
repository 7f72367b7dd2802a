/*
 * Reacts when a chapter cannot be read. It uses the read flag and the chapter's buy flag to decide
 * whether to send the user to login, open a fee dialog, fetch recharge options or only show a tip.
 * The handler passes itself to the FeeDialog as its click listener. The callback stored in
 * onChapterFailure is therefore the one onClick later calls with the ReadInfo the dialog hands
 * back. Because that field links the two paths, onChapterFailure must run before a dialog click,
 * or onClick finds no callback to call.
 */
package com.hw.sixread.reading.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IChapterFailureListener;
import com.hw.sixread.reading.listener.IDialogClickListener;
import com.hw.sixread.reading.listener.ISubjectFailureCallBack;
import com.hw.sixread.reading.view.widget.FeeDialog;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;
import com.hw.sixread.recharge.widgets.RechargeTypeDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterBuyHandler implements IDialogClickListener,IChapterFailureListener{
    /**
     * Last failure callback received; kept so that onClick, which arrives later from the dialog,
     * can reach it.
     */
    private ISubjectFailureCallBack callback;
    @Override
    public void onChapterFailure(ISubjectFailureCallBack callback, Context context, ReadInfo readInfo, ChapterInfo chapter) {
        if (this.callback !=callback){
            this.callback =callback;
        }
        int requestFlag =readInfo.getRead_flag();
        int buyFlag =chapter.getIs_buy();
        // Only a read flag of 2 is handled; any other read flag, or a buy flag outside 1 to 3,
        // does nothing.
        if (requestFlag == 2) {
            switch (buyFlag) {
                case 1: {
                    // A VIP chapter with no logged-in session starts the login action and returns
                    // before any fee dialog is built.
                    if (!UserSession.isLoggedIn()&&chapter.getIs_vip()==1){
                        Intent mIntent = new Intent("android.intent.action.sixread_login");
                        context.startActivity(mIntent);
                        ToastUtils.show("请先登录后再进行阅读");
                        return;
                    }
                    // This handler is the dialog's listener, so the dialog's result comes back
                    // through onClick below.
                    FeeDialog mFeeDialog = new FeeDialog(context, R.style.dialog_tran,chapter,this);
                    mFeeDialog.show();
                }
                break;
                case 2:
                    ToastUtils.show(R.string.reading_chapter_buy_tips1);
                    // Buy flag 2 shows a tip first and then asks the server for recharge types;
                    // the dialog follows only if that request succeeds.
                    showRechargeDialog(context);
                    break;
                case 3:
                    ToastUtils.show(R.string.reading_chapter_buy_tips2);
                    break;
            }
        }
    }

    protected void showRechargeDialog(final Context ctx) {
        final RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> call = api.fetchRechargeTypes(UserSession.getUserId(), UserSession.getSignToken(), "1");
        call.enqueue(new Callback<HttpResult<BaseListEntity<RechargeTypeInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> call, Response<HttpResult<BaseListEntity<RechargeTypeInfo>>> response) {
                HttpResult<BaseListEntity<RechargeTypeInfo>> result = response.body();
                // A null body or a false flag shows no dialog, leaving only the tip already
                // displayed.
                if (result != null && result.isFlag()) {
                    ArrayList<RechargeTypeInfo> rechargeTypeInfoList = new ArrayList<>();
                    // The server's list is copied into a fresh ArrayList before it is given to the
                    // dialog.
                    rechargeTypeInfoList.addAll(result.getContent().getData());

                    RechargeTypeDialog rechargeDialog = new RechargeTypeDialog(ctx, R.style.ThirdShareDialog, rechargeTypeInfoList);
                    rechargeDialog.show();
                }
            }

            // A failed request shows nothing beyond the tip already displayed.
            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> call, Throwable t) {
            }
        });
    }
    @Override
    public void onClick(DialogInterface dialog, Object object,int funid,int actionid) {
        // Only function id 0 is acted on, and its object is cast to ReadInfo, so a dialog using id
        // 0 must pass one; actionid is not read.
        switch (funid) {
            case 0:
                if(callback != null){
                    callback.onCallBack((ReadInfo)object);
                }
                break;
        }
    }
}
