/*
 * Purchase dialog for one chapter, shown at the bottom. It displays the cover, names, word count
 * and price, lets the reader toggle auto-buy, and on confirm hands the listener a ReadInfo that
 * describes the chapter. The base constructor calls initView, which builds the content only when a
 * listener was passed. Both click handlers read autoBuy at click time. Analytics events fire on
 * open, on confirm and on each toggle, and volume keys are swallowed while volume-key paging is
 * on.
 */
package com.hw.sixread.reading.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IDialogClickListener;
import com.umeng.analytics.MobclickAgent;

public class FeeDialog extends BaseDialog{
	public static final String TAG = FeeDialog.class.getSimpleName();
	
	/**
	 * Its initializer runs after the base constructor has already built the view; only the click
	 * handlers read it.
	 */
	private boolean autoBuy = true;

	public FeeDialog(Context context, int themeResId, ChapterInfo chapterInfo,IDialogClickListener iDialogListener) {
		super(context, themeResId, chapterInfo,iDialogListener);
		Log.d("========", "FeeListDialog.FeeListDialog chapter_name"+chapterInfo.getChapter_name());

		MobclickAgent.onEvent(context, "um_event_subscribe");
	}

	@Override
	protected void initView(final Context context) {
		// Without a listener no content view is set at all.
		if(listener!=null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(buildView(context, this,chapterInfo,listener));

            // Width is set to fill the parent and height to wrap the content.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
			winParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
			winParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
			getWindow().setGravity(Gravity.BOTTOM);
		}
	}
	
	public View buildView(final Context context,final Dialog dialog,final ChapterInfo chapterInfo,final IDialogClickListener listener){
        context.getResources();
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_chapter_buy_dialog, null);
	
		final TextView tv_book_name = (TextView)view.findViewById(R.id.tv_buy_dialog_book_name);
		final ImageView iv_book_cover = (ImageView)view.findViewById(R.id.iv_tv_buy_dialog_book_cover);
		final TextView tv_chapter_name = (TextView)view.findViewById(R.id.tv_buy_dialog_chapter_name);
		final TextView tv_chapter_word = (TextView)view.findViewById(R.id.tv_buy_dialog_chapter_word);
		final TextView tv_chapter_money = (TextView)view.findViewById(R.id.tv_buy_dialog_chapter_money);
		final ImageView iv_auto_buy = (ImageView)view.findViewById(R.id.iv_tv_buy_dialog_checkbox);
		Button bt_chapter_buy = (Button)view.findViewById(R.id.bt_buy_dialog_chapter_buy);
		
		// A null chapter leaves the text fields as the layout has them and is only logged.
		if (chapterInfo!=null){
			ImageLoader.loadImage(chapterInfo.getBook_cover(), iv_book_cover );
			tv_book_name.setText(chapterInfo.getBook_name());
			tv_chapter_name.setText(chapterInfo.getChapter_name());
			tv_chapter_word.setText(context.getString(R.string.string_word_count,chapterInfo.getWord_count()));
			tv_chapter_money.setText(context.getString(R.string.string_money,chapterInfo.getPrice()));
		}else{
			Log.d("========", "FeeListDialog.FeeListDialog chapterInfo null");
		}

		bt_chapter_buy.setOnClickListener( new  View.OnClickListener(){
			public void onClick(View v) {

				MobclickAgent.onEvent(context, "um_event_subscribe_ok");

				ReadInfo readInfo = new ReadInfo();
				readInfo.setBook_id(chapterInfo.getBook_id());
                readInfo.setBook_name(chapterInfo.getBook_name());
                readInfo.setChapter_id(chapterInfo.getChapter_id());
                readInfo.setChapter_name(chapterInfo.getChapter_name());
				// start_word -1, read_flag 2 and open_pos 2 are fixed. is_buy is 1 while auto-buy
				// is checked and 2 otherwise; for example, after one toggle autoBuy is false, so
				// is_buy becomes 2.
				readInfo.setStart_word(-1);
				readInfo.setRead_flag(2);

				if (autoBuy){
					readInfo.setIs_buy(1);
				}else{
					readInfo.setIs_buy(2);
				}

				readInfo.setOpen_pos(2);

				// The listener receives this dialog and zero for both int arguments, and the
				// dialog closes afterwards.
				listener.onClick(dialog,readInfo,0,0);
				dismiss();
			}
		});
		iv_auto_buy.setOnClickListener( new  View.OnClickListener(){
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "um_event_subscribe_continue");
						// Each tap flips autoBuy and swaps the image to match: true shows the
						// selected drawable, false the normal one.
						if (autoBuy){
                            autoBuy = false;
							iv_auto_buy.setImageDrawable(context.getResources().getDrawable(R.mipmap.chapter_buy_dialog_checkbox_nomal));
						}else{
                            autoBuy = true;
							iv_auto_buy.setImageDrawable(context.getResources().getDrawable(R.mipmap.chapter_buy_dialog_checkbox_selected));
						}
			}
		});
		return view;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true, consuming the event, for either volume key while
		// ReadingSettings.volumeKeySwitch is on; any other key goes to the default handling.
		return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
				&& ReadingSettings.volumeKeySwitch ? true
				: super.onKeyDown(keyCode, event);
	}

	// Volume keys are consumed while volume-key paging is on; the search key is always consumed
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && ReadingSettings.volumeKeySwitch)
                || keyCode == KeyEvent.KEYCODE_SEARCH ? true
                : super.onKeyUp(keyCode, event);
    }
}
