/*
 * Lays every adapter view out at the gallery's full size in one horizontal row. The row is offset
 * so that the page at mCurrentPosition sits at x 0. onInterceptTouchEvent records where each
 * gesture starts and takes the gesture from a child once it moves sideways. onGalleryTouchEvent
 * turns a fast enough horizontal release into a page change, followed by a new layout.
 */
package tong.ge;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows its adapter's views one page at a time, side by side with a gap between them, and moves
 * to the next or previous page on a horizontal fling.
 */
public class FlingGallery extends FrameLayout {
	/**
	 * Gap in pixels between neighbouring pages, added to the page width in each child's offset.
	 */
	private int mPaddingWidth = 0;
	private int mCurrentPosition = 0;
	private float mDownX;
	private float mDownY;
	private long mDownTime;
	private int mTouchSlop;
	private int mMinFlingVelocity;

	public FlingGallery(Context context) {
		super(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setPaddingWidth(int paddingWidth) {
		mPaddingWidth = paddingWidth;
		requestLayout();
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		mCurrentPosition = 0;
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			// the current page fills the gallery, the others wait beside it off screen
			int x = (i - mCurrentPosition) * (width + mPaddingWidth);
			getChildAt(i).layout(x, 0, x + width, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A page that takes clicks keeps the touches that start on it: a horizontal move takes
		// them back, and the activity hands the rest of them on through onGalleryTouchEvent.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			onGalleryTouchEvent(event);
		return (event.getActionMasked() == MotionEvent.ACTION_MOVE) && isHorizontalMove(event);
	}

	public boolean onGalleryTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mDownTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getRawX() - mDownX;
			// Clamped to 1 ms so that a down and an up with the same time never divide by zero.
			// Velocity is in pixels per second, so 200 px in 80 ms gives 2500.
			long duration = Math.max(1, event.getEventTime() - mDownTime);
			if (isHorizontalMove(event) && (Math.abs(dx) * 1000 / duration >= mMinFlingVelocity)) {
				// A leftward drag (negative dx) shows the next page and a rightward one the
				// previous page. At either end the position stays put, but a layout is still
				// requested.
				if ((dx < 0) && (mCurrentPosition < getChildCount() - 1))
					mCurrentPosition++;
				else if ((dx > 0) && (mCurrentPosition > 0))
					mCurrentPosition--;
				requestLayout();
			}
			break;
		}
		return true;
	}

	private boolean isHorizontalMove(MotionEvent event) {
		float dx = Math.abs(event.getRawX() - mDownX);
		// A move counts as horizontal only when the sideways distance beats both the touch slop
		// and the vertical distance; dx 30 with dy 40 does not.
		return (dx > mTouchSlop) && (dx > Math.abs(event.getRawY() - mDownY));
	}
}
