package com.hw.sixread.comment.widgets.recyclerview;

import android.support.v4.view.ai;
import android.view.View;
import android.view.animation.Interpolator;

public final class AnimationResetHelper {

	public static void reset(View v) {
		ai.c(v, 1.0F);
		ai.h(v, 1.0F);
		ai.g(v, 1.0F);

		ai.b(v, 0.0F);
		ai.a(v, 0.0F);
		ai.d(v, 0.0F);

		ai.f(v, 0.0F);
		ai.e(v, 0.0F);
		// Pivot goes to the centre of the measured size, e.g. 200x80 gives pivot 100, 40.
		v.setPivotY(v.getMeasuredHeight() / 2);
		ai.i(v, v.getMeasuredWidth() / 2);

		ai.s(v).a((Interpolator) null);
	}

}
