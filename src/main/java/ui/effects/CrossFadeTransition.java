/*
 * A Glide transition that fades a newly loaded drawable in from transparent instead of showing it
 * at once.
 */
package ui.effects;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransition implements Transition<Drawable>
{
	@Override
	public boolean transition(Drawable current, Transition.ViewAdapter adapter)
	{
		Intrinsics.checkNotNullParameter(current, "current");
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		// Fades from transparent to the loaded drawable over 300 ms. adapter.setDrawable receives the
		// transition in place of current.
		TransitionDrawable transition = new TransitionDrawable(new Drawable[]
		{
				new ColorDrawable(Color.TRANSPARENT), current
		});
		// With cross-fade off, the first layer would stay fully drawn beneath the second.
		transition.setCrossFadeEnabled(true);
		transition.startTransition(300);
		adapter.setDrawable(transition);
		// Returning true tells Glide that the transition has set the drawable itself, so Glide
		// does not also set current.
		return true;
	}
}
