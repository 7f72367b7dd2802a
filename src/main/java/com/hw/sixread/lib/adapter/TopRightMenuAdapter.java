/*
 * Shows the rows of a popup menu in a RecyclerView. Each row gets its entry's label and, if
 * enabled, its icon, and first, middle and last rows get their own pressed backgrounds.
 * onCreateViewHolder and onBindViewHolder forward to createMenuViewHolder and bindViewHolder,
 * which inflate the row layout and fill it. A row click closes the owning PopupMenu and reports
 * the entry's id and position to the listener set through setOnItemClickListener.
 */
package com.hw.sixread.lib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sixread.lib.R;
import com.hw.sixread.lib.entity.BasePopupEntity;
import com.hw.sixread.lib.ui.PopupMenu;
import com.hw.sixread.lib.ui.PopupMenu.OnMenuItemClickListener;

import java.util.List;

public class TopRightMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private PopupMenu menu;
    private List<BasePopupEntity> menuItems;
    private boolean showIcon;
    private OnMenuItemClickListener itemClickListener;

    public TopRightMenuAdapter(Context context, PopupMenu menu, List<BasePopupEntity> menuItems, boolean showIcon) {
        this.context = context;
        this.menu = menu;
        this.menuItems = menuItems;
        this.showIcon = showIcon;
    }

    /**
     * Redraws all rows, which also moves the top and bottom backgrounds to the new first and last
     * entries.
     */
    public void setMenuItems(List<BasePopupEntity> menuItems) {
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindViewHolder(MenuViewHolder holder, int position) {
        final BasePopupEntity menuItem = menuItems.get(position);
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            int resId = menuItem.getIcon();
            // A negative icon id is passed as 0, which leaves the ImageView without an image.
            holder.icon.setImageResource(resId < 0 ? 0 : resId);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.label.setText(menuItem.getLabel());

        // 修改背景
        if (position == 0) {
            holder.container.setBackgroundDrawable(createItemBackground(context, -1, R.drawable.trm_popup_top_pressed));
        } else if (position == menuItems.size() - 1) {
            holder.container.setBackgroundDrawable(createItemBackground(context, -1, R.drawable.trm_popup_bottom_pressed));
        } else {
            holder.container.setBackgroundDrawable(createItemBackground(context, -1, R.drawable.trm_popup_middle_pressed));
        }
        // The position is captured at bind time and reported on click; it is not read again when
        // the click happens.
        final int pos = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing and the menu stays open.
                if (itemClickListener != null) {
                    menu.dismiss();
                    itemClickListener.onMenuItemClick(menuItem.getId(), pos);
                }
            }
        });
    }

    private StateListDrawable createItemBackground(Context context, int normalId, int pressedId) {
        StateListDrawable sd = new StateListDrawable();
        // -1 means no drawable for that state; each call in this class passes -1 as normalId, so
        // rows have only a pressed background.
        Drawable normal = normalId == -1 ? null : context.getResources().getDrawable(normalId);
        Drawable pressed = pressedId == -1 ? null : context.getResources().getDrawable(pressedId);
        // The pressed state must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and an empty set matches any state.
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return menuItems == null ? 0 : menuItems.size();
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    /**
     * Holds the row views; the inflated root itself is the container whose background and click
     * listener bindViewHolder sets.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        TextView label;
        ImageView icon;

        MenuViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            icon = (ImageView) itemView.findViewById(R.id.trm_menu_item_icon);
            label = (TextView) itemView.findViewById(R.id.trm_menu_item_text);
        }
    }
}
