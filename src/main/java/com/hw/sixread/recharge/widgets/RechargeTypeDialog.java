/*
 * Bottom sheet that shows the current user's avatar, name and balance above a list of payment
 * types, and routes a tapped type to the next step. Taps reach onViewEvent through the Instances
 * listener given to the adapter, and then go to onTypeSelected. Types 15 and 17 open
 * RechargeDetailDialog. Type 19 opens a web page when its status is "2"; otherwise it opens the
 * detail dialog if the com.tencent.mm package is installed, or else shows a toast. Before each
 * detail dialog opens, the hosting context is told the chosen type if it implements
 * ResultCallback.
 */
package com.hw.sixread.recharge.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.sixread.comment.entity.Instances;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.activity.RechargeWebViewActivity;
import com.hw.sixread.recharge.adapter.RechargeWayAdapter;
import com.hw.sixread.recharge.callback.ResultCallback;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;
import com.hw.sixread.recharge.util.PackageChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RechargeTypeDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener, ViewEventListener {
    private ImageView closeButton;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView moneyView;
    private RecyclerView recyclerView;
    private RechargeWayAdapter adapter;
    private Context context;
    private ArrayList<RechargeTypeInfo> typeList;
    /**
     * Built with each dialog, so the user id and token in the URL are those of the current session.
     */
    public final String wxPayUrl = "https://reader.example/pay/app_wxpay?user_id="
            + UserSession.getUserId() + "&user_sign=" + UserSession.getSignToken();

    @Override
    public void onViewEvent(View view, Object o) {
        // The payload must be a RechargeTypeInfo, or the cast throws.
        onTypeSelected(view, (RechargeTypeInfo) o);
    }

    public RechargeTypeDialog(Context context, int theme, ArrayList<RechargeTypeInfo> rechargeTypeInfoList) {
        super(context, theme);
        this.context = context;
        typeList = rechargeTypeInfoList;
        // Logged once for each dialog built, not for each time it is shown.
        MobclickAgent.onEvent(context, "um_event_recharge_window");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_share_dialog);
        // Stretches the sheet across the screen, with the height following the content.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setContentView(R.layout.dialog_recharge);
        // Empty hook for subclasses. It runs after the layout is set and before the views are
        // looked up.
        onPrepare();
        initViews();
        bindListeners();
    }

    protected void onPrepare() {

    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_delete);

        avatarView = (CircleImageView) findViewById(R.id.iv_userportrait);
        nameView = (TextView) findViewById(R.id.tv_username);
        moneyView = (TextView) findViewById(R.id.tv_usermoney);
        recyclerView = (RecyclerView) findViewById(R.id.ry_recharge);
        // Must run after the lookups above, since it fills these views and attaches the adapter.
        refreshUserInfo();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    /**
     * The callback runs before the detail dialog is built, and it is skipped when the context does
     * not implement ResultCallback.
     */
    private void showDetailDialog(String pay_type) {
        if (context instanceof ResultCallback) {
            ((ResultCallback) context).onResult(pay_type);
        }
        RechargeDetailDialog dialog = new RechargeDetailDialog(context);
        dialog.setRechargeType(pay_type);
        dialog.show();
    }

    public void refreshUserInfo() {
        // Expects getUserInfo to return a user even when not logged in. For a guest, the name is
        // wrapped in the temporary_User string.
        ImageLoader.loadImage(UserSession.getUserInfo().getUser_image(), avatarView);
        if (UserSession.isLoggedIn()) {
            nameView.setText(UserSession.getUserInfo().getUser_name());
        } else {
            nameView.setText(context.getString(R.string.temporary_User, UserSession.getUserInfo().getUser_name()));
        }

        // Colors characters 3 up to the balance length plus 5 of the formatted text. For example,
        // a balance of 120 has length 3, so the range is 3 to 8.
        moneyView.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.primary_color),
                context.getString(R.string.recharge_user_money,
                        String.valueOf(UserSession.getUserInfo().getMoney())), 3,
                String.valueOf(UserSession.getUserInfo().getMoney()).length() + 5));
        nameView.setCompoundDrawables(null, null, null, null);
        // The adapter and listener are rebuilt on every call, so calling refreshUserInfo again
        // also rebinds the list to typeList.
        adapter = new RechargeWayAdapter(typeList);
        Instances<RechargeTypeInfo> instances = new Instances<RechargeTypeInfo>(context);
        instances.setOnclick(this);
        adapter.setEventListener(instances);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void onTypeSelected(View view, RechargeTypeInfo data) {
        // pay_type must be a numeric string, or parseInt throws NumberFormatException. Types other
        // than 15, 17 and 19 do nothing.
        int type = Integer.parseInt(data.getPay_type());

        if (type == 15) {
            showDetailDialog(data.getPay_type());
        } else if (type == 19) {
            // A status of "2" sends type 19 to the web page whether or not the package is
            // installed.
            if ("2".equals(data.getStatus())) {
                Intent intent = new Intent(context, RechargeWebViewActivity.class);
                intent.putExtra("linkurl", wxPayUrl);
                context.startActivity(intent);
            } else if (PackageChecker.isAppInstalled(context, "com.tencent.mm")) {
                showDetailDialog(data.getPay_type());
            } else {
                Toast.makeText(context, "目前你的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
            }
        } else if (type == 17) {
            showDetailDialog(data.getPay_type());
        }
    }
}
