package com.hw.sixread.activity;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.AccountFragment;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.bookfragment.BookstoreFragment;
import com.hw.sixread.bookfragment.ChoicenessEventHandler;
import com.hw.sixread.comment.update.UpdateChecker;
import com.hw.sixread.databinding.HomeBinding;
import com.hw.sixread.whole.CBApplication;

/**
 * The launcher: four bottom tabs (shelf, store, featured, mine) over one content frame. Each tab's
 * fragment is added once and then hidden or shown. On first start the consent dialog is shown.
 */
public class HomeActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String KEY_AGREED = "key_agreed_privacy";

    private HomeBinding binding;
    private final Fragment[] tabs = new Fragment[4];
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.bottomTabGroup.setOnCheckedChangeListener(this);
        binding.bookshelfTab.setChecked(true);
        final SharedPreferences prefs = getSharedPreferences("home", MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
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
                prefs.edit().putBoolean(KEY_AGREED, true).apply();
                checkUpdate();
            }
        });
        dialog.show();
    }

    private void checkUpdate() {
        new UpdateChecker(this).checkUpdate(CBApplication.getUserId_2(), CBApplication.getMd5UserSignKey());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = checkedId == R.id.rbBookstore ? 1 : checkedId == R.id.rbChoiceness ? 2 : checkedId == R.id.rbMine ? 3 : 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? new BookEventHandler() : index == 1 ? new BookstoreFragment()
                    : index == 2 ? new ChoicenessEventHandler() : new AccountFragment();
            transaction.add(R.id.loContent, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        current = tabs[index];
        transaction.commit();
    }
}
