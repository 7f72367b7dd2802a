/*
 * Wraps another RecyclerView adapter, forwarding view creation, binding, item count and view types
 * to it, and runs subclass-supplied animators on item views as they are bound. With firstOnly
 * true, only positions beyond the highest one animated so far play animations. Other positions
 * have their properties reset instead.
 */
package com.hw.sixread.comment.widgets.recyclerview;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class BaseAnimationAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private int duration = 300;
	private Interpolator interpolator = new LinearInterpolator();
	private int lastPosition = -1;
	private boolean firstOnly = true;
	private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

	public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		wrappedAdapter = adapter;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return wrappedAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		wrappedAdapter.onBindViewHolder(holder, position);
		// lastPosition starts at -1, so position 0 animates on its first bind. Scrolling back to
		// position 3 after position 10 was shown resets rather than animates.
		if (!firstOnly || position > lastPosition) {
			for (Animator anim : getAnimators(holder.itemView)) {
				anim.setDuration(duration).start();
				anim.setInterpolator(interpolator);
			}
			lastPosition = position;
		} else {
			// Undoes any half-finished animated state left on a recycled view.
			AnimationResetHelper.reset(holder.itemView);
		}
	}

	@Override
	public int getItemCount() {
		return wrappedAdapter.getItemCount();
	}

	/**
	 * Returns the animators to run on a newly shown item view.
	 */
	protected abstract Animator[] getAnimators(View view);

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public int getItemViewType(int position) {

		return wrappedAdapter.getItemViewType(position);
	}
}
