/*
 * Binds each exchange option to an item_recharge_money row: the amount paid, the coins received,
 * and a bonus badge that shows only when there is a bonus.
 */
package com.hw.sixread.recharge.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.RechargeConstants;
import com.hw.sixread.recharge.databinding.ItemRechargeMoneyBinding;
import com.hw.sixread.recharge.entity.RechargeExchangInfo;

import java.util.List;

public class RechargeExchangAdapter extends BaseAdapter2<RechargeExchangInfo> {
    Context context;
    public RechargeExchangAdapter( Context context, List<RechargeExchangInfo> exchangeList) {
        super(context,exchangeList);
        this.context = context;
    }

    /**
     * The base class uses this id to bind each RechargeExchangInfo item.
     */
    @Override
    protected int getBindingVariable() {
        return RechargeConstants.ITEM_SPACE_LARGE;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_money;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, RechargeExchangInfo data) {
        // The base binding runs first, and the three texts are then set by hand from the item's
        // fields.
        super.bindItem(binding,data);
        final ItemRechargeMoneyBinding itemBinding = (ItemRechargeMoneyBinding) binding;
        itemBinding.tvRechargeMoney.setText(context.getString(R.string.rechargetype_tips4,data.getPay_money()));
        // Coins are pay_money times exchange_rate. For example, "30" and "100" give "3000".
        itemBinding.tvRechargeCoin.setText(context.getString(R.string.rechargecoin,computeCoinAmount(data.getPay_money(), data.getExchange_rate())));
        itemBinding.tvSendMoney.setText(context.getString(R.string.recharge_send_money,data.getGive_money()));
        itemBinding.tvSendMoney.setDegrees(-30);

        // The badge is hidden only when give_money is exactly "0". INVISIBLE keeps its space, so
        // every cell keeps the same size. Both branches set visibility because RecyclerView reuses
        // rows.
        if(data.getGive_money().equals("0")){
            itemBinding.tvSendMoney.setVisibility(View.INVISIBLE);
            itemBinding.ivSendMoney.setVisibility(View.INVISIBLE);
        }else{
            itemBinding.tvSendMoney.setVisibility(View.VISIBLE);
            itemBinding.ivSendMoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both strings must parse as ints. A value such as "9.9" throws NumberFormatException, and
     * because the product is int arithmetic, it wraps past Integer.MAX_VALUE.
     */
    private String computeCoinAmount(String pay_money, String exchange_rate) {
        return String.valueOf(Integer.valueOf(pay_money)* Integer.valueOf(exchange_rate));
    }
}
