/*
 * Shows a home screen whose four bottom tabs each switch one lazily created fragment into a shared
 * content frame, hiding the one shown before. onCreate first recovers fragments the fragment
 * manager already holds under their "tab" + index tags. It then runs user setup and the update
 * check at once if the consent flag is stored; otherwise it shows the consent dialog, whose accept
 * stores the flag and runs the same two steps and whose reject finishes. Both outcomes of the user
 * request check the shelf tab, and that check reaches onCheckedChanged, which shows the first
 * fragment.
 */
package com.hw.sixread.activity;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.bookfragment.AccountFragment;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.bookfragment.BookstoreFragment;
import com.hw.sixread.bookfragment.ChoicenessEventHandler;
import com.hw.sixread.comment.entity.BaseDataEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.ApiRequest;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.http.IApiResponse;
import com.hw.sixread.comment.update.UpdateChecker;
import com.hw.sixread.databinding.HomeBinding;
import com.hw.sixread.entity.RegisterInfo;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.whole.CBApplication;

import retrofit2.Call;

/**
 * The launcher: four bottom tabs (shelf, store, featured, mine) over one content frame. Each tab's
 * fragment is added once (under its tag, so a recreated screen finds it again) and then hidden or
 * shown. On first start the consent dialog is shown; once it is accepted the device registers its
 * user.
 */
public class HomeActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Preference key for the consent answer; once true, later starts skip the dialog entirely.
     */
    private static final String KEY_AGREED = "key_agreed_privacy";

    private HomeBinding binding;
    /**
     * Slots 0 to 3 are shelf, store, featured and mine, matching the index mapping in
     * onCheckedChanged; a slot stays null until its tab is first chosen or recovered by tag.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * The fragment on screen, hidden before the next one is shown; null until the first tab is
     * chosen.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the fragment manager already holds these fragments, so re-reading
            // them by tag avoids adding a second copy; the one not hidden becomes current so the
            // next switch hides it.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (tabs[i] != null && !tabs[i].isHidden()) current = tabs[i];
        }
        // The listener is attached before initUser runs, because its answer checks the shelf tab
        // and relies on this listener to show the first fragment.
        binding.bottomTabGroup.setOnCheckedChangeListener(this);
        final SharedPreferences prefs = getSharedPreferences("home", MODE_PRIVATE);
        // Consent already given: no dialog, and registration and the update check start at once.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            initUser();
            checkUpdate();
            return;
        }
        HhDialog dialog = new HhDialog(this);
        dialog.setListener(new HhDialog.DialogListener() {
            @Override
            public void onReject() {
                finish();
            }

            @Override
            public void onAccept() {
                // The flag is saved before any request, so a later start skips the dialog even if
                // this one is cut short.
                prefs.edit().putBoolean(KEY_AGREED, true).apply();
                initUser();
                checkUpdate();
            }
        });
        dialog.show();
    }

    /**
     * A new install registers by device id; a known user is checked again. The user id, flag and
     * sign key the server answers are kept in UserSession, then the shelf tab opens.
     */
    private void initUser() {
        ApiService api = ApiFactory.create(ApiService.class);
        String devId = CommonUtils.getDeviceId(this);
        // A stored user id of "0" marks a device without an account, which registers with its
        // device id and that id's MD5; any other id is rechecked with its sign token.
        Call<HttpResult<BaseDataEntity<RegisterInfo>>> call = "0".equals(UserSession.getUserId())
                ? api.register(devId, "", "1", CommonUtils.md5(devId))
                : api.checkUser(UserSession.getUserId(), UserSession.getSignToken(), "1", devId);
        new ApiRequest(new IApiResponse<BaseDataEntity<RegisterInfo>>() {
            @Override
            public void onApiSuccess(int flag, BaseDataEntity<RegisterInfo> data) {
                RegisterInfo info = data.getData();
                UserSession.setUserId(info.getUser_id());
                UserSession.setUserFlag(info.getUser_flag());
                UserSession.setSignKey(info.getSign_key());
                // Checking the shelf button fires onCheckedChanged and opens the first fragment;
                // the failure branch does the same so the screen is not left empty, keeping
                // whatever user was stored.
                binding.bookshelfTab.setChecked(true);
            }

            @Override
            public void onApiFailure(int flag, int code, String errorMsg) {
                binding.bookshelfTab.setChecked(true);
            }
        }).onApiRequest(0, call, false);
    }

    private void checkUpdate() {
        new UpdateChecker(this).checkUpdate(CBApplication.getUserId_2(), CBApplication.getMd5UserSignKey());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The store, featured and mine buttons map to 1, 2 and 3; any other id, the shelf button
        // included, maps to 0.
        int index = checkedId == R.id.rbBookstore ? 1 : checkedId == R.id.rbChoiceness ? 2 : checkedId == R.id.rbMine ? 3 : 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // The first visit adds the fragment under its tag; later visits only show it, so each
        // fragment keeps its state across switches.
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? new BookEventHandler() : index == 1 ? new BookstoreFragment()
                    : index == 2 ? new ChoicenessEventHandler() : new AccountFragment();
            transaction.add(R.id.loContent, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        current = tabs[index];
        // The hide and the add or show go in one transaction, so the outgoing and incoming tabs
        // change together.
        transaction.commit();
    }
}
