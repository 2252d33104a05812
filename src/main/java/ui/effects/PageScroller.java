/*
 * A Scroller whose scrolls take the duration field, 3000 ms unless changed, whatever duration the
 * caller passes.
 */
package ui.effects;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class PageScroller extends Scroller
{
	public int duration = 3000;

	public PageScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	@Override
	public void startScroll(int x, int y, int dx, int dy)
	{
		super.startScroll(x, y, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The duration parameter is ignored in favour of the field.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
