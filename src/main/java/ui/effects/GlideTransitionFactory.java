/*
 * Picks a Glide transition for each load: images from the memory cache appear with no animation,
 * and any other source gets a new CrossFadeTransition.
 */
package ui.effects;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class GlideTransitionFactory implements TransitionFactory<Drawable>
{

	@Override
	public Transition<Drawable> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource)
	{
		Intrinsics.checkNotNullParameter(dataSource, "dataSource");
		// A fresh transition object is built for every load that does not come from the memory
		// cache.
		return dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE ? com.bumptech.glide.request.transition.NoTransition.get() : new CrossFadeTransition();
	}
}
