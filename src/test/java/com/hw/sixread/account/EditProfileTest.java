/*
 * Drives the profile editor end to end against the stub server: a freshly bound account opens the
 * editor from the mine tab, changes nickname, address, QQ, gender, birthday and avatar, saves, and
 * then checks that both the mine tab and a second opening of the editor read the stored values
 * back. The helpers reach the editor's data binding and drive the birthday dialog, running the
 * paused main looper through TestServer so server answers arrive.
 */
package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.my.activity.EditPersonalDataActivity;
import com.hw.sixread.my.binding.EditPersonalDataBinding;
import com.hw.sixread.whole.CBApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Tapping the user area starts an Intent that Flow.follow builds into the editor; the binding
     * is taken from the layout inflated as the first child of the content view.
     */
    private static EditPersonalDataBinding open(Activity home) throws Exception {
        home.findViewById(R.id.loUser1).performClick();
        Activity edit = Flow.follow(home);
        assertTrue(edit instanceof EditPersonalDataActivity);
        final EditPersonalDataBinding b = (EditPersonalDataBinding) ViewDataBinding.getBinding(
                ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0));
        // A non-empty nickname is the sign the profile request has answered; the wait's result is
        // not checked, so a load that never arrives shows up in the assertions that follow.
        TestServer.idleUntil(() -> b.etNickName.length() > 0);
        return b;
    }

    /**
     * Takes the most recently shown dialog as the date picker, so nothing else may show a dialog
     * between the tap and this read. The month is zero-based: (1992, 2, 8) is shown as "1992-3-8".
     */
    private static void pickDate(EditPersonalDataBinding b, int year, int month, int day) {
        b.etBirthday.performClick();
        TestServer.settle(50);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle(50);
    }

    @Test
    public void loadsEditsBirthdayAvatarAndSaves() throws Exception {
        // The mobile comes from nanoTime, so each run gets a new account whose nickname defaults
        // to "书友" plus its user id and whose QQ is empty.
        Activity home = Flow.startWithNewMobile();
        EditPersonalDataBinding b = open(home);
        Activity edit = (Activity) b.getRoot().getContext();
        assertEquals("书友" + UserSession.getUserId(), b.etNickName.getText().toString());
        assertTrue(b.tvPersonaldataMan.isSelected());
        assertEquals("", b.etQq.getText().toString());

        b.etNickName.setText("改名书友");
        b.etAddress.setText("云南大理");
        b.etQq.setText("12345678");
        b.tvPersonaldataWoman.performClick();
        // A future date is refused with a toast and the field keeps its old value; the valid date
        // is picked afterwards.
        pickDate(b, 2999, 0, 1);
        assertEquals("生日不能晚于今天", ShadowToast.getTextOfLatestToast());
        pickDate(b, 1992, 2, 8);
        assertEquals("1992-3-8", b.etBirthday.getText().toString());
        Flow.pickAvatar(edit, R.id.iv_userimage, Flow.photo(tmp.getRoot()));

        // tvHeadRight is the save action; the editor closes only once the server has answered the
        // save.
        edit.findViewById(R.id.tvHeadRight).performClick();
        assertTrue(Flow.waitFinished(edit));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Shown again, the tab and the profile read back what the server stored.
        Flow.reshowMine(home);
        assertEquals("改名书友", text(home, R.id.tvNick));
        // An image path holding "/upload/" is taken as proof that the picked photo reached the
        // server and not just the local file.
        assertTrue(CBApplication.getmUserInfo().getUser_image().contains("/upload/"));
        // Reopening the editor fetches the profile again, so these checks read what the server
        // stored, not what this screen kept.
        EditPersonalDataBinding again = open(home);
        assertEquals("改名书友", again.etNickName.getText().toString());
        assertEquals("1992-3-8", again.etBirthday.getText().toString());
        assertEquals("云南大理", again.etAddress.getText().toString());
        assertEquals("12345678", again.etQq.getText().toString());
        assertTrue(again.tvPersonaldataWoman.isSelected());
        assertFalse(again.tvPersonaldataMan.isSelected());
    }
}
