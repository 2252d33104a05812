/*
 * Animates ViewPager pages by position: pages at negative positions shrink, fade and shift down,
 * pages in (0, 1] are reset, and pages further out are hidden.
 */
package ui.effects;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager.PageTransformer
{
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		final int pageHeight = view.getHeight();

		// Out-of-range pages get only alpha 0; their scale and translation stay as last set.
		if ((position <= -1) || (position > 1))
		{
			view.setAlpha(0);

		} else if (position <= 0)
		{
			view.setTranslationY(-position * pageHeight * 0.8f);
			// Example: position -0.5 gives scale and alpha 0.75 and, for a 1000 px page, a
			// translation of 400 px.
			final float alpha = 0.5f * position + 1f;
			view.setScaleX(alpha);
			view.setScaleY(alpha);
			view.setAlpha(alpha);

		} else if (position <= 1)
		{
			// Pages in (0, 1] have their translation, alpha and scale reset.
			view.setTranslationY(0);
			view.setAlpha(1f);
			view.setScaleX(1f);
			view.setScaleY(1f);
		}
	}
}
