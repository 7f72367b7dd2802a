/*
 * Binds each RechargeTypeInfo to an item_recharge_way row and uses Glide to load the icon for its
 * pay type.
 */
package com.hw.sixread.recharge.adapter;

import android.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.RechargeConstants;
import com.hw.sixread.recharge.databinding.ItemRechargeWayBinding;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;

import java.util.List;

public class RechargeWayAdapter extends BaseAdapter2<RechargeTypeInfo> {
    public RechargeWayAdapter( List<RechargeTypeInfo> rechargeTypes) {
        super(rechargeTypes);
    }

    /**
     * The base class gets two different ids: this one for the item and the next one for event
     * handling.
     */
    @Override
    protected int getBindingVariable() {
        return RechargeConstants.ITEM_SPACE_MEDIUM;
    }

    @Override
    protected int getEventVariable() {
        return RechargeConstants.ITEM_SPACE_SMALL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_way;
    }

    /**
     * Unlike the exchange adapter, this does not call super.bindItem. "15" loads recharge_alipay,
     * "19" recharge_weixin and "17" recharge_union. Any other type loads nothing, so a reused row
     * keeps its earlier icon. Putting the literal first makes a null pay_type fall through without
     * throwing.
     */
    @Override
    protected void bindItem(ViewDataBinding binding, RechargeTypeInfo data) {
        final ItemRechargeWayBinding itemBinding = (ItemRechargeWayBinding) binding;
        if("15".equals(data.getPay_type())){
            Glide.with(UserSession.appContext.getApplicationContext()).load(R.mipmap.recharge_alipay).centerCrop().into(itemBinding.ivRechargeTypeIcon);
        }else if("19".equals(data.getPay_type())){
            Glide.with(UserSession.appContext.getApplicationContext()).load(R.mipmap.recharge_weixin).centerCrop().into(itemBinding.ivRechargeTypeIcon);
        }else if("17".equals(data.getPay_type())) {
            Glide.with(UserSession.appContext.getApplicationContext()).load(R.mipmap.recharge_union).centerCrop().into(itemBinding.ivRechargeTypeIcon);
        }
    }
}
