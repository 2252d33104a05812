package ui.effects;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import ok.l_2;

import v1.f_2;

public final class CrossFadeTransition implements f_2<Drawable>
{
	@Override
	public boolean a(Drawable current, f_2.a_2 adapter)
	{
		l_2.e(current, "current");
		l_2.e(adapter, "adapter");
		// Fades from transparent to the loaded drawable over 300 ms. adapter.b receives the
		// transition in place of current.
		TransitionDrawable transition = new TransitionDrawable(new Drawable[]
		{
				new ColorDrawable(Color.TRANSPARENT), current
		});
		// With cross-fade on, the transparent layer fades out while current fades in.
		transition.setCrossFadeEnabled(true);
		transition.startTransition(300);
		adapter.b(transition);
		return true;
	}
}
