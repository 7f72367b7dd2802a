/*
 * Fills a book's introduction page from strings passed in as fragment arguments: a description, up
 * to three reward givers, up to two comments and up to three recommended books. setListeners
 * copies the arguments into fields and creates the lists. initView then finds every view and runs
 * parseRewards, parseRecommends and parseComments, and each of these maps its JSON string into
 * Gson entities and shows the matching rows. lazyLoad attaches click handling afterwards, and
 * onClick routes taps to the reward ranking, the comment list or a recommended book's detail
 * screen. The reward button instead uses a listener supplied from outside through
 * setClickListener.
 */
package com.hw.sixread.bookfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookCommentActivity;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.CheckBookRewardActivity;
import com.hw.sixread.base.BaseFragment;
import com.hw.sixread.entity.NewBookCommentInfo;
import com.hw.sixread.entity.NewBookRewardInfo;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍介绍
 */
public class NewBookIntroductionFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Sent to the reward and comment screens from onClick; it is null when no arguments were set.
     */
    String bookId;

    /**
     * Raw argument strings: the description is shown as plain text, while reward, comment and
     * recommend hold JSON parsed in initView.
     */
    String bookDescription;
    String bookReward;
    String bookComment;
    String bookRecommend;
    private String bookInfo;

    /**
     * Filled by parseComments; only its first two entries are ever displayed.
     */
    private LinkedList<NewBookCommentInfo> commentList;
    private NewBookCommentInfo firstComment;
    private NewBookCommentInfo secondComment;

    /**
     * Hold the parsed reward givers and recommended books; rows are filled from indexes 0 to 2
     * only.
     */
    private LinkedList<NewBookRewardInfo> rewardList;
    private LinkedList<CommonBookInfo> commonBookList;


    private TextView descriptionView;
    private TextView emptyCommentTips;

    private View firstCommentLayout;
    private CircleImageView firstCommentUserImage;
    private TextView firstCommentName;
    private TextView firstCommentTime;
    private TextView firstCommentContent;
    private TextView firstCommentReply;
    private TextView firstCommentSupport;
    private View secondCommentLayout;
    private View commentSplitLine;
    private CircleImageView secondCommentUserImage;
    private TextView secondCommentName;
    private TextView secondCommentTime;
    private TextView secondCommentContent;
    private TextView secondCommentReply;
    private TextView secondCommentSupport;
    private TextView emptyRewardTips;
    private RelativeLayout rewardLayout1;
    private CircleImageView rewardUserCover1;
    private TextView rewardUserName1;
    private TextView rewardDesc1;
    private RelativeLayout rewardUserLayout2;
    private CircleImageView rewardUserCover2;
    private TextView rewardUserName2;
    private TextView rewardDesc2;
    private RelativeLayout rewardUserLayout3;
    private CircleImageView rewardUserCover3;
    private TextView rewardUserName3;
    private TextView rewardDesc3;


    private View recommendBookLayout1;
    private View recommendBookLayout2;
    private View recommendBookLayout3;
    private ImageView recommendBookCover1;
    private ImageView recommendBookCover2;
    private ImageView recommendBookCover3;
    private ImageView recommendVipIcon1;
    private ImageView recommendVipIcon2;
    private ImageView recommendVipIcon3;
    private TextView recommendBookName1;
    private TextView recommendBookName2;
    private TextView recommendBookName3;

    private TextView rankDetailView;
    private TextView rewardButton;
    private View commentMoreLayout;
    /**
     * Handed to the reward button in lazyLoad. The value held at that moment is used, so calling
     * setClickListener afterwards does not rebind the button.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Builds and returns a separate fragment holding the six strings under the keys that
     * setListeners reads back.
     */
    public NewBookIntroductionFragment newInstance(String bookinfo, String bookId, String bookdescription, String bookreward, String bookcomment, String bookrecommend) {
        Bundle args = new Bundle();
        args.putString("bookinfo", bookinfo);
        args.putString("bookid", bookId);
        args.putString("bookdescription", bookdescription);
        args.putString("bookreward", bookreward);
        args.putString("bookcomment", bookcomment);
        args.putString("bookrecommend", bookrecommend);
        NewBookIntroductionFragment fragment = new NewBookIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setListeners() {

        // Besides reading the arguments, this creates the three lists the parse methods append to,
        // so the parse calls in initView would hit null lists if this had not run first.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookInfo = arguments.getString("bookinfo");
            bookId = arguments.getString("bookid");
            bookDescription = arguments.getString("bookdescription");
            bookReward = arguments.getString("bookreward");
            bookComment = arguments.getString("bookcomment");
            bookRecommend = arguments.getString("bookrecommend");
        }

        commonBookList = new LinkedList<>();
        rewardList = new LinkedList<>();
        commentList = new LinkedList<>();
    }

    @Override
    protected void initView(View view) {
        descriptionView = (TextView) view.findViewById(R.id.tv_bookdescription);
        emptyRewardTips = (TextView) view.findViewById(R.id.tv_empty_reward_tips);
        rankDetailView = (TextView) view.findViewById(R.id.tv_fansrankdetail);
        rewardButton = (TextView) view.findViewById(R.id.tv_reward);
        commentMoreLayout = view.findViewById(R.id.ly_commentmore);
        emptyCommentTips = (TextView) view.findViewById(R.id.tv_empty_comment_tips);
        commentSplitLine = view.findViewById(R.id.comment_split_line);
        firstCommentLayout = view.findViewById(R.id.ly_comment1);
        firstCommentUserImage = (CircleImageView) view.findViewById(R.id.iv_userimage1);
        firstCommentName = (TextView) view.findViewById(R.id.tv_commentname1);
        firstCommentTime = (TextView) view.findViewById(R.id.tv_commenttime1);
        firstCommentContent = (TextView) view.findViewById(R.id.tv_commentcontent1);
        firstCommentReply = (TextView) view.findViewById(R.id.tv_comment1);
        firstCommentSupport = (TextView) view.findViewById(R.id.tv_support1);
        secondCommentLayout = view.findViewById(R.id.ly_comment2);
        secondCommentUserImage = (CircleImageView) view.findViewById(R.id.iv_userimage2);
        secondCommentName = (TextView) view.findViewById(R.id.tv_commentname2);
        secondCommentTime = (TextView) view.findViewById(R.id.tv_commenttime2);
        secondCommentContent = (TextView) view.findViewById(R.id.tv_commentcontent2);
        secondCommentReply = (TextView) view.findViewById(R.id.tv_comment2);
        secondCommentSupport = (TextView) view.findViewById(R.id.tv_support2);
        emptyRewardTips = (TextView) view.findViewById(R.id.tv_empty_reward_tips);
        rewardLayout1 = (RelativeLayout) view.findViewById(R.id.ly_rewarduser1);
        rewardUserCover1 = (CircleImageView) view.findViewById(R.id.iv_rewardusercover1);
        rewardUserName1 = (TextView) view.findViewById(R.id.tv_rewardusername1);
        rewardDesc1 = (TextView) view.findViewById(R.id.tv_rewarddescription1);
        rewardUserLayout2 = (RelativeLayout) view.findViewById(R.id.ly_rewarduser2);
        rewardUserCover2 = (CircleImageView) view.findViewById(R.id.iv_rewardusercover2);
        rewardUserName2 = (TextView) view.findViewById(R.id.tv_rewardusername2);
        rewardDesc2 = (TextView) view.findViewById(R.id.tv_rewarddescription2);
        rewardUserLayout3 = (RelativeLayout) view.findViewById(R.id.ly_rewarduser3);
        rewardUserCover3 = (CircleImageView) view.findViewById(R.id.iv_rewardusercover3);
        rewardUserName3 = (TextView) view.findViewById(R.id.tv_rewardusername3);
        rewardDesc3 = (TextView) view.findViewById(R.id.tv_rewarddescription3);

        recommendBookLayout1 = view.findViewById(R.id.ly_recommendbook1);
        recommendBookLayout2 = view.findViewById(R.id.ly_recommendbook2);
        recommendBookLayout3 = view.findViewById(R.id.ly_recommendbook3);
        recommendBookCover1 = (ImageView) view.findViewById(R.id.iv_recommendbookcover1);
        recommendBookCover2 = (ImageView) view.findViewById(R.id.iv_recommendbookcover2);
        recommendBookCover3 = (ImageView) view.findViewById(R.id.iv_recommendbookcover3);
        recommendVipIcon1 = (ImageView) view.findViewById(R.id.iv_recommendvip1);
        recommendVipIcon2 = (ImageView) view.findViewById(R.id.iv_recommendvip2);
        recommendVipIcon3 = (ImageView) view.findViewById(R.id.iv_recommendvip3);
        recommendBookName1 = (TextView) view.findViewById(R.id.tv_recommendbookname1);
        recommendBookName2 = (TextView) view.findViewById(R.id.tv_recommendbookname2);
        recommendBookName3 = (TextView) view.findViewById(R.id.tv_recommendbookname3);

        // Parsing runs only after every view above is found, because each parse method writes
        // straight into these views. A JSONException in one string is caught inside its own
        // method, so the later sections are still parsed.
        descriptionView.setText(bookDescription);
        parseRewards(bookReward);
        parseRecommends(bookRecommend);
        parseComments(bookComment);

    }

    private void parseComments(String bookComment) {

        JSONArray commentArray = null;
        try {
            // Expects an object whose list member is an array; each element is turned back into
            // text and mapped by Gson. If the string is not such an object, the exception is
            // logged and commentList stays empty, which takes the no-comment branch below.
            commentArray = new JSONObject(bookComment).getJSONArray("list");
            for (int i = 0; i < commentArray.length(); i++) {
                com.hw.sixread.entity.NewBookCommentInfo newBookCommentInfo = new com.google.gson.Gson().fromJson(commentArray.get(i).toString(), NewBookCommentInfo.class);
                commentList.add(newBookCommentInfo);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // With no comments the tips replace both rows and the divider. With one comment only the
        // first row is filled; the divider and second row are not touched here, so they keep the
        // visibility the layout gives them.
        if (commentList.size() == 0) {
            emptyCommentTips.setVisibility(View.VISIBLE);
            commentSplitLine.setVisibility(View.GONE);
            firstCommentLayout.setVisibility(View.GONE);
            secondCommentLayout.setVisibility(View.GONE);
        } else if (commentList.size() > 0) {
            firstComment = commentList.get(0);
            firstCommentLayout.setVisibility(View.VISIBLE);
            // A null or empty nick name falls back to the default account text.
            if (TextUtils.isEmpty(firstComment.getNick_name())) {
                firstCommentName.setText(getString(R.string.account_default_text));
            } else {
                firstCommentName.setText(firstComment.getNick_name());
            }
            ImageLoader.loadImage(firstComment.getUser_image(), firstCommentUserImage);
            firstCommentTime.setText(firstComment.getCreate_date());
            firstCommentContent.setText(firstComment.getContent());
            firstCommentReply.setText(firstComment.getReplys());
            firstCommentSupport.setText(firstComment.getSupport());
            firstCommentSupport.setOnClickListener(this);

            // Passing null for all four sides clears any drawables around the name.
            firstCommentName.setCompoundDrawables(null, null, null, null);
        }

        // Three or more comments still fill only these two rows; entries after index 1 are
        // ignored.
        if (commentList.size() > 1) {
            secondComment = commentList.get(1);
            secondCommentLayout.setVisibility(View.VISIBLE);
            commentSplitLine.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(secondComment.getNick_name())) {
                secondCommentName.setText(getString(R.string.account_default_text));
            } else {
                secondCommentName.setText(secondComment.getNick_name());
            }
            ImageLoader.loadImage(secondComment.getUser_image(), secondCommentUserImage);
            secondCommentTime.setText(secondComment.getCreate_date());
            secondCommentContent.setText(secondComment.getContent());
            secondCommentReply.setText(secondComment.getReplys());
            secondCommentSupport.setText(secondComment.getSupport());
            secondCommentReply.setOnClickListener(this);
            secondCommentName.setCompoundDrawables(null, null, null, null);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newbookintroduction;
    }

    @Override
    protected void lazyLoad() {



        // Uses views found in initView, so this must run after initView or these calls hit null
        // fields. The reward button gets the external clickListener, not this fragment.
        commentMoreLayout.setOnClickListener(this);
        rankDetailView.setOnClickListener(this);
        // The recommend rows get listeners even when fewer than three books were parsed. Tapping a
        // row whose book is null does nothing in onClick.
        recommendBookLayout1.setOnClickListener(this);
        recommendBookLayout2.setOnClickListener(this);
        recommendBookLayout3.setOnClickListener(this);
        // The second reply view may already carry this listener from parseComments; setting it
        // again only replaces it with the same one.
        firstCommentReply.setOnClickListener(this);
        secondCommentReply.setOnClickListener(this);
        rewardButton.setOnClickListener(clickListener);

    }

    @Override
    protected void loadData() {

    }


    /**
     * The rewards shown in rows 1 to 3; each stays null when the list is too short to reach it.
     */
    private NewBookRewardInfo reward1, reward2, reward3;

    private void parseRewards(String bookReward) {
        JSONArray rewardArray = null;
        try {
            // Unlike the comment and recommend strings, the reward string must be a top-level JSON
            // array.
            rewardArray = new JSONArray(bookReward);
            for (int i = 0; i < rewardArray.length(); i++) {
                com.hw.sixread.entity.NewBookRewardInfo newBookRewardInfo = new com.google.gson.Gson().fromJson(rewardArray.get(i).toString(), NewBookRewardInfo.class);
                rewardList.add(newBookRewardInfo);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Rows are only made visible here, never hidden, so a row that gets no reward keeps its
        // layout visibility. For example, two rewards fill rows 1 and 2 and leave row 3 as
        // inflated, while an empty list shows only the empty tips.
        if (rewardList.size() > 0) {
            rewardLayout1.setVisibility(View.VISIBLE);
            reward1 = rewardList.get(0);
            ImageLoader.loadImage(reward1.getUser_image(), rewardUserCover1);
            rewardUserName1.setText(reward1.getNick_name());
            // The score is passed as a format argument to the voice_reward_text string resource.
            rewardDesc1.setText(getString(R.string.voice_reward_text, reward1.getScore()));
        } else {
            emptyRewardTips.setVisibility(View.VISIBLE);
        }

        if (rewardList.size() > 1) {
            rewardUserLayout2.setVisibility(View.VISIBLE);
            reward2 = rewardList.get(1);
            ImageLoader.loadImage(reward2.getUser_image(), rewardUserCover2);
            rewardUserName2.setText(reward2.getNick_name());
            rewardDesc2.setText(getString(R.string.voice_reward_text, reward2.getScore()));
        }
        if (rewardList.size() > 2) {
            rewardUserLayout3.setVisibility(View.VISIBLE);
            reward3 = rewardList.get(2);
            ImageLoader.loadImage(reward3.getUser_image(), rewardUserCover3);
            rewardUserName3.setText(reward3.getNick_name());
            rewardDesc3.setText(getString(R.string.voice_reward_text, reward3.getScore()));
        }
    }


    private void parseRecommends(String bookRecommend) {

        JSONArray bookRecommendArray = null;
        try {
            // Same shape as the comment JSON: an object whose list member is an array of book
            // entries.
            bookRecommendArray = new JSONObject(bookRecommend).getJSONArray("list");
            for (int i = 0; i < bookRecommendArray.length(); i++) {
                com.hw.sixread.lib.entity.CommonBookInfo commonBookInfo = new com.google.gson.Gson().fromJson(bookRecommendArray.get(i).toString(), com.hw.sixread.lib.entity.CommonBookInfo.class);
                commonBookList.add(commonBookInfo);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Runs even when parsing failed; an empty list then leaves every recommend row unfilled.
        onVisibleHidden();
    }

    /**
     * Set only for positions that exist in commonBookList; onClick treats null as no book in that
     * row.
     */
    private CommonBookInfo recommendBook1;
    private CommonBookInfo recommendBook2;
    private CommonBookInfo recommendBook3;

    private void onVisibleHidden() {

        // Fills up to three recommend rows by index. The VIP icon is shown only when month_vip
        // equals "1" and is never hidden here, so in any other case it keeps its layout
        // visibility. For example, two books fill rows 1 and 2 and leave recommendBook3 null.
        if (commonBookList.size() > 0) {
            recommendBook1 = commonBookList.get(0);
            // A null month_vip throws here.
            if (recommendBook1.getMonth_vip().equals("1")) {
                recommendVipIcon1.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(recommendBook1.getCover_url(), recommendBookCover1);
            recommendBookName1.setText(recommendBook1.getBook_name());
        }

        if (commonBookList.size() > 1) {
            recommendBook2 = commonBookList.get(1);
            if (recommendBook2.getMonth_vip().equals("1")) {
                recommendVipIcon2.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(recommendBook2.getCover_url(), recommendBookCover2);
            recommendBookName2.setText(recommendBook2.getBook_name());
        }

        if (commonBookList.size() > 2) {
            recommendBook3 = commonBookList.get(2);

            if (recommendBook3.getMonth_vip().equals("1")) {
                recommendVipIcon3.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(recommendBook3.getCover_url(), recommendBookCover3);
            recommendBookName3.setText(recommendBook3.getBook_name());
        }


    }


    /**
     * Dispatches by view id. Both reply views and the more-comments row open the same comment list
     * for bookId, and the rank detail view opens the reward ranking. Ids with no case, such as the
     * first support counter that parseComments gave this listener, reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_fansrankdetail:

                CheckBookRewardActivity.start(context, bookId);

                break;
            case R.id.tv_comment1:
                BookCommentActivity.start(context, bookId);
                break;

            case R.id.tv_comment2:
                BookCommentActivity.start(context, bookId);
                break;
            case R.id.ly_commentmore:

                BookCommentActivity.start(context, bookId);
                break;

            case R.id.ly_recommendbook1:
                if (recommendBook1 != null) {
                    BookDetailActivity.start(context, recommendBook1.getBook_id());
                }
                break;
            case R.id.ly_recommendbook2:

                if (recommendBook2 != null) {
                    BookDetailActivity.start(context, recommendBook2.getBook_id());
                }
                break;

            case R.id.ly_recommendbook3:
                if (recommendBook3 != null) {
                    BookDetailActivity.start(context, recommendBook3.getBook_id());
                }
                break;

            default:
                break;

        }
    }


}
