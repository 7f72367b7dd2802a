/*
 * Resets a view's animatable properties to neutral values so a recycled item view shows no
 * leftover animation state.
 */
package com.hw.sixread.comment.widgets.recyclerview;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

public final class AnimationResetHelper {

	public static void reset(View v) {
		ViewCompat.setAlpha(v, 1.0F);
		ViewCompat.setScaleY(v, 1.0F);
		ViewCompat.setScaleX(v, 1.0F);

		ViewCompat.setTranslationY(v, 0.0F);
		ViewCompat.setTranslationX(v, 0.0F);
		ViewCompat.setRotation(v, 0.0F);

		ViewCompat.setRotationY(v, 0.0F);
		ViewCompat.setRotationX(v, 0.0F);
		// The pivot is centred from the measured size, so a view that has not been measured yet
		// gets pivot 0,0.
		v.setPivotY(v.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);

		ViewCompat.animate(v).setInterpolator((Interpolator) null);
	}

}
