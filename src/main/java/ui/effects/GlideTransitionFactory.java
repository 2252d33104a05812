package ui.effects;

import android.graphics.drawable.Drawable;

import ok.l_2;

import v1.f_2;
import v1.g_2;

public final class GlideTransitionFactory implements g_2<Drawable>
{

	@Override
	public f_2<Drawable> a(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource)
	{
		l_2.e(dataSource, "dataSource");
		// Only memory-cache hits skip the fade. Every other source, including disk cache, gets a
		// new CrossFadeTransition.
		return dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE ? v1.e_2.b() : new CrossFadeTransition();
	}
}
