/*
 * Builds and fills one carousel page for ConvenientBanner. createView inflates the layout once and
 * keeps its image and title views, and UpdateUI then binds each BannerInfo to those views.
 */
package com.hw.sixread.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.hw.sixread.lib.utils.ImageLoader;

public class BannerViewHolder implements Holder<BannerInfo> {
    private ImageView imageView;
    private TextView titleView;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied.
        View bannerLayout = LayoutInflater.from(context).inflate(R.layout.list_item_banner, null);
        imageView = (ImageView) bannerLayout.findViewById(R.id.iv_banner);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView = (TextView) bannerLayout.findViewById(R.id.tv_banner_title);
        return bannerLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        ImageLoader.loadImage(data.getImg_url(), imageView);
        titleView.setText(data.getTitle());
    }
}
