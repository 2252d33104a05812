/*
 * Supplies spacing for the four-column entrance grid. getOffset derives the column from position %
 * 4: every row after the first gets a 10 dp top gap, and columns 1 to 3 get a 10 dp left gap.
 * onOffset does nothing beyond its null checks.
 */
package app.home.adapter;

import androidx.annotation.NonNull;

import app.util.DimensionUtils;

import decoration.OffsetDecoration;

import kotlin.jvm.internal.Intrinsics;

/**
 * 入口网格（每行4个）的间隔
 */
public final class EntranceItemDecoration extends OffsetDecoration {

	@Override
	public void onOffset(@NonNull Direction direction, @NonNull OffsetInfo info, int position) {
		Intrinsics.checkNotNullParameter(direction, "direction");
		Intrinsics.checkNotNullParameter(info, "info");
	}

	@Override
	public OffsetInfo getOffset(@NonNull Direction direction, int position) {
		Intrinsics.checkNotNullParameter(direction, "direction");
		// Example: position 5 is column 1 of the second row, so it gets a 10 dp top gap and a 10
		// dp left gap. Position 4 gets only the top gap, and positions 0 to 3 get no top gap.
		switch (position % 4) {
			case 0:
				if (direction == Direction.Top && position > 3) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				}
				break;
			case 1:
				if (direction == Direction.Top && position > 3) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				} else if (direction == Direction.Left) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				}
				break;
			case 2:
				if (direction == Direction.Top && position > 3) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				} else if (direction == Direction.Left) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				}
				break;
			case 3:
				if (direction == Direction.Top && position > 3) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				} else if (direction == Direction.Left) {
					return new OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
				}
				break;
			default:
				break;
		}
		// Other sides, the first row's top and column 0's left all fall through to null.
		return null;
	}

}
