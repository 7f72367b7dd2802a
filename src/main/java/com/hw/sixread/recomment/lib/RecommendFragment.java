/*
 * Shows one titled block of recommended books or authors as a RecyclerView with an optional footer
 * button. newInstance stores the title, icon, footer type, list type and items in the arguments.
 * initViews reads them back and picks a list or a three-column grid, and setupViews sets up the
 * title, the footer and a RecommendAdapter. Row taps reach openDetail, which starts a detail
 * screen by intent action; a footer tap rotates or shuffles the items in place, or hands off to
 * the BookClickListener.
 */
package com.hw.sixread.recomment.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hw.sixread.comment.fragment.BindingFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.binding.FragmentRecommendBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RecommendFragment extends BindingFragment<FragmentRecommendBinding> implements View.OnClickListener, ViewEventListener {

    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<BookRecommendInfo> datas;
    private String headText = "";
    /**
     * 0 means no icon beside the title.
     */
    private int headImageRes = 0;
    /**
     * 0 hides the footer, 1 shows the 更多 button, and 2 shows the 换一换 button only when there are
     * more than three items.
     */
    private int footerType = 0;
    private boolean showHeaderMore = true;
    private int itemCount = 0;
    private int listType = 1000;
    BookClickListener bookClickListener;

    public RecommendFragment() {

    }

    /**
     * listType is also kept in the arguments by newInstance; the listener lives only in a field,
     * so a fragment rebuilt through the no-argument constructor gets a null listener.
     */
    public RecommendFragment(int listType, BookClickListener bookClickListener) {
        this.listType = listType;
        this.bookClickListener = bookClickListener;
    }


    public interface BookClickListener {

        void onBookClick(View view);
    }

    public static RecommendFragment newInstance(int listType, String headString, int headImageResouces, int fotterType, ArrayList<BookRecommendInfo> datas, BookClickListener bookOnClick) {
        Bundle args = new Bundle();
        args.putString("RECOMMEND_HEAD", headString);
        args.putInt("RECOMMEND_SRC", headImageResouces);
        args.putInt("RECOMMEND_TYPE", fotterType);
        args.putInt("RECOMMEND_LIST_TYPE", listType);
        args.putParcelableArrayList("RECOMMEND_KEY", datas);
        RecommendFragment fragment = new RecommendFragment(listType, bookOnClick);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only takes effect if called before initViews, because setupViews builds the adapter there; a
     * non-zero value makes the adapter show exactly that many rows.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            // The argument overrides the constructor value; if the key is missing, the current
            // listType stays.
            listType = getArguments().getInt("RECOMMEND_LIST_TYPE", listType);
        }
        // Codes 1002, 1003 and 1004 get a vertical list; 1000, 1001 and any other code get a
        // three-column grid.
        switch (listType) {
            case 1003:
            case 1002:
            case 1004:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            default:
                layoutManager = new GridLayoutManager(getActivity(), 3);
                break;
        }
        recyclerView = binding.recommendList;
        datas = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Replaces the empty list; a missing key gives null, which the adapter counts as zero
            // rows when itemCount is 0.
            datas = bundle.getParcelableArrayList("RECOMMEND_KEY");
            headText = bundle.getString("RECOMMEND_HEAD");
            headImageRes = bundle.getInt("RECOMMEND_SRC");
            footerType = bundle.getInt("RECOMMEND_TYPE");
        }
        setupViews();
    }

    private void setupViews() {

        if (!showHeaderMore) {
            binding.titleText.setVisibility(View.GONE);
        }
        binding.titleText.setText(headText);
        if (headImageRes != 0) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(headImageRes), null, null, null);
        }

        switch (footerType) {
            case 0:
                binding.secondBookMoreLayout.setVisibility(View.GONE);
                break;
            case 1:
                binding.secondBookMoreLayout.setVisibility(View.VISIBLE);
                binding.footText.setText("更多");
                binding.footText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.list_item_more), null);
                break;
            case 2:
                if (datas.size() > 3) {
                    binding.secondBookMoreLayout.setVisibility(View.VISIBLE);
                    binding.footText.setText("换一换");
                    binding.footText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.change), null);
                } else {
                    binding.secondBookMoreLayout.setVisibility(View.GONE);
                }
                break;

        }
        if (itemCount == 0) {
            adapter = new RecommendAdapter(datas, listType);
        } else {
            adapter = new RecommendAdapter(datas, listType, itemCount);
        }
        // The fragment registers itself as the adapter's event listener, and onViewEvent casts
        // each event object to BookRecommendInfo.
        adapter.setEventListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initListeners() {
        binding.secondBookMoreLayout.setOnClickListener(this);
    }

    @Override
    public void onViewEvent(View v, Object object) {
        openDetail(v, (BookRecommendInfo) object);
    }

    /**
     *
     * @param view 根据条目的类型，传递不同的数据，跳转到不同的界面
     * @param book 条目的数据
     */
    public void openDetail(View view, BookRecommendInfo book) {

        // Codes 1000, 1002 and 1003 open the book detail action and 1001 the voice detail, each
        // with book_id as a String under bookid. Code 1004 sends name and user_id to the author
        // detail, and any other code starts nothing.
        switch (listType) {
            case 1000:
            case 1003:
            case 1002: {
                Intent intent = new Intent("android.intent.action.sixread_bookdetail");
                intent.putExtra("bookid", String.valueOf(book.getBook_id()));
                getActivity().startActivity(intent);
                break;
            }
            case 1001: {
                Intent intent = new Intent("android.intent.action.sixread_voice_datail");
                intent.putExtra("bookid", String.valueOf(book.getBook_id()));
                getActivity().startActivity(intent);
                break;
            }
            case 1004: {
                Intent intent= new Intent("android.intent.action.author_detail");
                intent.putExtra("typename", book.getName());
                intent.putExtra("typeid", String.valueOf(book.getUser_id()));
                getActivity().startActivity(intent);
                break;
            }

        }

    }

    /**
     * 为底部的
     * “更多” “换一换” 设定了不同的点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
       if (view.getId() == R.id.ly_secondbookmore) {
            switch (listType) {
                case 1000: {
                    // Rotation and shuffle change the same list object the adapter was given, so
                    // notifying the adapter is enough to redraw.
                    rotateItems(datas);
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 1003: {
                    // Under code 1003 the adapter shows at most four items, so a shuffle can bring
                    // a different four into view before the listener is told.
                    Collections.shuffle(datas);
                    adapter.notifyDataSetChanged();
                    bookClickListener.onBookClick(view);
                    break;
                }
                case 1002: {
                    // Code 1002 leaves the list unchanged and only notifies the listener; codes
                    // 1001 and 1004 ignore footer taps.
                    bookClickListener.onBookClick(view);
                    break;
                }

            }

        }
    }
    /**
     * Moves the first three items to the end and keeps their order: [a, b, c, d, e] becomes [d, e,
     * a, b, c]. With two items, [a, b] ends as [b, a]. The list must allow remove and add and must
     * not be empty, or get(0) throws.
     */
    public void rotateItems(List<?> collection) {
        List currentPosition = collection;
        LinkedList newPosition = new LinkedList();
        for (int i = 0; i < 3; i++) {
            newPosition.add(currentPosition.get(0));
            currentPosition.remove(0);
            currentPosition.add(newPosition.get(i));
        }
    }
}
