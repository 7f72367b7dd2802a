/*
 * Shows an image carousel built from a BannerInfo list passed in the fragment arguments. A tap on
 * a page parses that item's link type and hands the type, the activity and the item to
 * BannerCommandDispatcher. Pages turn automatically only between onResume and onPause.
 * initListeners uses the banner field, so initViews must run before it.
 */
package com.hw.sixread.banner;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hw.sixread.banner.command.BannerCommandDispatcher;
import com.hw.sixread.banner.databinding.FragmentBannerBinding;
import com.hw.sixread.comment.fragment.BindingFragment;

import java.util.ArrayList;

public class BannerFragment extends BindingFragment<FragmentBannerBinding> {

    private ArrayList<BannerInfo> bannerList;
    private ConvenientBanner banner;

    @Override
    protected void initViews() {
        banner = binding.banner;
        // Expects a parcelable list stored under "BANNER_KEY". If no arguments were set,
        // getArguments() returns null and this line throws.
        bannerList = getArguments().getParcelableArrayList("BANNER_KEY");
        initBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    protected void initListeners() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    BannerInfo bannerInfo = bannerList.get(position);
                    // link_type must be a numeric string. Null, a non-number or a bad position
                    // throws, the catch below only prints it, and the tap then does nothing.
                    int type = Integer.parseInt(bannerInfo.getLink_type());
                    BannerCommandDispatcher.dispatch(type, getActivity(), bannerInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBanner() {
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.mipmap.banner_dot__unselected, R.mipmap.banner_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Looping is switched off when there is only one page.
        if (bannerList.size() == 1) {
            banner.setCanLoop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns to the next page every 3000 ms while the fragment is resumed.
        banner.startTurning(3000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer started in onResume so pages do not turn while the fragment is paused.
        banner.stopTurning();
    }
}
