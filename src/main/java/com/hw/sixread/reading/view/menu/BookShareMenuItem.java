/*
 * Reading-menu item whose icon opens a popup with four entries: book detail, reward, add to
 * bookshelf and share. The popup listener tells the entries apart by the ids -1, -2, -3 and 0,
 * after it fetches the current book from the menu callback. Adding to the bookshelf writes a row
 * to the local shelf database, starts a download through the chapter manager and posts the
 * addition to the server in the background. The popup menu and the share dialog are built on first
 * use and kept in fields, so later taps reuse them.
 */
package com.hw.sixread.reading.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.BasePopupEntity;
import com.hw.sixread.lib.ui.PopupMenu;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.listener.IReadMenuCallback;
import com.hw.sixread.reading.listener.IReadMenuItem;
import com.hw.sixread.reading.manager.ChapterManager;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.widget.RewardDialog;
import com.hw.sixread.share.ShareDialog;
import com.hw.sixread.share.ShareInfo;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookShareMenuItem implements IReadMenuItem {
  private static final long serialVersionUID = 2L;
  private ImageView icon;
  private PopupMenu popupMenu;
  private Context context;
  private ShareDialog shareDialog = null;


  @Override
  public void onMenuItemClick(final Context ctx, ReadInfo data, final IReadMenuCallback iReadMenuView) {
    // The context is kept in a field because the popup listener and addToBookshelf use it after
    // this call returns.
    context = ctx;
    // The popup and its listener are built only once, so the listener keeps the callback passed on
    // that first call; a different callback passed later is not used.
    if (popupMenu == null) {
      ArrayList<BasePopupEntity> popupList = new ArrayList<BasePopupEntity>();
      BasePopupEntity detail = new BasePopupEntity(-1, R.mipmap.read_menu_bookdetail, "作品详情");
      BasePopupEntity reward = new BasePopupEntity(-2, R.mipmap.read_menu_bookreward, "打赏");
      BasePopupEntity bookshelf = new BasePopupEntity(-3, R.mipmap.read_menu_addbookshelf, "加入书架");
      BasePopupEntity share = new BasePopupEntity(0, R.mipmap.ic_post_share, "分享");
      popupList.add(detail);
      popupList.add(reward);
      popupList.add(bookshelf);
      popupList.add(share);
      // This cast requires the context to be an Activity.
      popupMenu = new PopupMenu((Activity) ctx);
      popupMenu.setWidth(320).setItems(popupList).setOnItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int id, int position) {
          // The book is fetched from the callback on each tap, not taken from the ReadInfo
          // argument.
          BookInfo bookInfo = iReadMenuView.getBookInfo();
          switch (id) {
            case -1:
              Intent i = new Intent("android.intent.action.sixread_bookdetail");
              String bookid = String.valueOf(bookInfo.getBook_id());
              i.putExtra("bookid", bookid);
              context.startActivity(i);
              break;
            case -2:
              RewardDialog rewardDialog = new RewardDialog(context, bookInfo);
              rewardDialog.show();
              break;
            case -3:
              addToBookshelf(bookInfo);
              break;
            case 0:
              // The share dialog is built from the book seen on the first share tap and reused
              // afterwards, so its title, text and image stay those of that book.
              if (shareDialog == null) {
                String bookId = String.valueOf(bookInfo.getBook_id());
                String bookName = bookInfo.getBook_name();

                ShareInfo info = new ShareInfo();
                info.setContent(context.getString(com.hw.sixread.share.R.string.share_bookinfo, bookName, bookId));
                info.setImageUrl(bookInfo.getCover_url());
                info.setTitle(context.getString(com.hw.sixread.share.R.string.share_bookname, bookName));
                info.setTitleUrl(context.getString(com.hw.sixread.share.R.string.share_bookurl, bookId));
                info.setSite("墨页书屋");
                info.setSiteUrl("http://books.example");
                info.setShareType(4);
                shareDialog = new ShareDialog(context, info);
              }
              shareDialog.show();
              break;
          }
        }
      });
    }
    // Anchors the popup on the cached icon, so menuItemView must have run before the first click.
    popupMenu.show(icon, -225, 0);
  }


  @Override
  public View menuItemView(Context ctx) {
    if (icon == null) {
      icon = new ImageView(ctx);
      int w = ReadingSettings.dipToPx(ctx, 48);
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
      icon.setLayoutParams(lp);
      icon.setScaleType(ImageView.ScaleType.CENTER);
      icon.setImageResource(R.mipmap.reading_menu_share_day);
    }
    return icon;
  }

  @Override
  public void onSwitchDayOrNight(int type) {
    // 1: day mode, 2: night mode
    switch (type) {
      case 1:
        icon.setImageResource(R.mipmap.reading_menu_share_day);
        break;
      case 2:
        icon.setImageResource(R.mipmap.reading_menu_share_night);
        break;
    }
  }

  /**
   * When data is null, the method only dismisses the share dialog. Otherwise the new shelf row
   * starts with chapter index 0, start word -1 and surplus 0, and takes its chapter total from the
   * book info.
   */
  private void addToBookshelf(Object data) {
    if (data != null) {
      BookInfo bookInfo = (BookInfo) data;
      BookData bookData = new BookData();
      bookData.setBook_id(bookInfo.getBook_id());
      bookData.setBook_name(bookInfo.getBook_name());
      bookData.setCover_url(bookInfo.getCover_url());
      bookData.setStart_word(-1);
      bookData.setCindex(0);
      bookData.setSurplus(0);
      bookData.setLast_update_chapter_date(new Date());
      bookData.setAll_chapter(bookInfo.getChapter_count());

      // 添加数据库数据
      BookShelfDao bookshelfDao = new BookShelfDao(UserSession.appContext);
      bookshelfDao.insert(bookData);
      // 下载第一章
      bookInfo.setFirst_chapter_id(0);
      // The chapter manager is a shared instance; init runs with the stored context on every add,
      // before downloadBook is called.
      ChapterManager.getInstance().init(context);
      ChapterManager.getInstance().downloadBook(bookInfo, 1, null);
      // 添加后台数据
      ReadingApi api = ApiFactory.create(ReadingApi.class);
      Call<HttpResult<Object>> call = api.addBookshelf(
              ReadingEnv.getUserId(),
              ReadingEnv.getUserSign(),
              Integer.toString(bookData.getBook_id()),
              Integer.toString(bookData.getLast_read_chapter_id()),
              "1"
      );
      // The request is queued asynchronously, so the local insert and the download have already
      // started whatever the server answers.
      call.enqueue(new Callback<HttpResult<Object>>() {
        @Override
        public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
          // Any HTTP response shows this toast; a network failure shows the other message.
          ToastUtils.show("添加书架成功");
        }

        @Override
        public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
          ToastUtils.show("已加入书架");
        }
      });
    }
    // Runs whether or not data was null, closing any share dialog created earlier.
    if (shareDialog != null) {
      shareDialog.dismiss();
    }
  }
}
