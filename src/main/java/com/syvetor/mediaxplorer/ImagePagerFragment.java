/*
 * Fragment hosting the full-screen pager over the shared folder item list, with a timed slideshow.
 * loadPages builds a fresh adapter from ActivityBase.folderItems on each resume, jumps to the
 * activity's current position and, 500 ms later, replays page selection so the title and menu
 * follow. setSlideshow(true) reads the delay and loop settings and posts a SlideshowRunnable on
 * the fragment's handler. Each run calls advanceSlide, which reposts it until, with looping off,
 * it reaches the start position again. Pausing stops the slideshow.
 */
package com.syvetor.mediaxplorer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.views.MyViewPager;

import java.util.ArrayList;

public class ImagePagerFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pager;
	}

	/**
	 * SingleTapListener reads and sets this pager's system UI flags.
	 */
	MyViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;

	public static ImagePagerFragment newInstance() {
		ImagePagerFragment imageCarouselFragment = new ImagePagerFragment();

		return imageCarouselFragment;
	}

	/**
	 * Replaced by the shared list in loadPages; PagePageChangeListener reads item names from it by
	 * position.
	 */
	ArrayList<FolderItem> items = new ArrayList<FolderItem>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.viewPager = (MyViewPager) rootView.findViewById(R.id.pager);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Hides the navigation bar while keeping the layout stable, so content does not shift
			// when bars appear.
			this.viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pages are rebuilt on each resume, so the pager reflects the shared list as it is on
		// return.
		loadPages();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping on pause removes the pending callbacks, so slides do not advance while the
		// fragment is not shown.
		setSlideshow(false);
	}

	@Override
	public void onDestroy() {
		if (folderDatabase != null) {
			folderDatabase.closeDatabase();
			folderDatabase.close();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void loadPages() {
		items = ActivityBase.folderItems;
		// With an empty list nothing is set up and the pager keeps whatever adapter it had.
		if (items.size() > 0) {
			int startPos = this.activity.currentPosition;
			pagerAdapter = new ImagePagerAdapter(ImagePagerFragment.this, items);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setFilterTouchesWhenObscured(true);

			// One page on each side stays built, so the neighbours are ready for swiping and
			// slideshow steps.
			viewPager.setOffscreenPageLimit(1);

			viewPager.setPageTransformer(true, new ImagePageTransformer(this));
			OnPageChangeListener listener = new PagePageChangeListener(this);
			// addOnPageChangeListener adds rather than replaces, so the listener of an earlier
			// loadPages is cleared first.
			viewPager.clearOnPageChangeListeners();
			viewPager.addOnPageChangeListener(listener);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			// currentPosition is set directly, so advanceSlide and the delayed PageSelectRunnable
			// start from the activity's position.
			currentPosition = startPos;
			viewPager.setCurrentItem(startPos, false);
			// After 500 ms onPageSelected is replayed for the start page, so the title and menu
			// are set even if the pager raised no selection event.
			new Handler().postDelayed(new PageSelectRunnable(this, listener), 500);
		}
	}

	int currentPosition = 0;
	/**
	 * Milliseconds between slides, from the slideshowdelay preference with a default of 5000.
	 */
	private int slideshowDelay;
	private Runnable slideshowRunnable = null;
	Handler handler = new Handler();
	public boolean slideshowRunning = false;
	private boolean slideshowLoop = false;
	/**
	 * Position where the slideshow first started; -1 until then and not reset in this class, so
	 * later restarts keep the first start position.
	 */
	private int loopStartPosition = -1;
	/**
	 * When false, SlideshowRunnable puts the advance off and retries after 500 ms.
	 */
	boolean autoAdvance = true;
	/**
	 * The retry posted while autoAdvance is false; it is removed when the slideshow stops and at
	 * every advance.
	 */
	Runnable pendingRunnable = null;

	public void setSlideshow(boolean slideshow) {
		if (slideshow) {
			slideshowRunning = true;
			// Delay and loop settings are read again on each start, so changed settings apply at
			// the next slideshow.
			slideshowDelay = Integer.parseInt(activity.preferences.getString("slideshowdelay", "5000"));
			slideshowLoop = activity.preferences.getBoolean("slideshowloop", true);
			viewPager.setAutoSlide(true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			if (loopStartPosition == -1) {
				loopStartPosition = currentPosition;
			}
			slideshowRunnable = new SlideshowRunnable(this);
			// The first slide changes only after one full delay.
			handler.postDelayed(slideshowRunnable, slideshowDelay);
		} else {
			// Both the scheduled advance and any pending retry are removed, so neither fires after
			// stopping.
			handler.removeCallbacks(slideshowRunnable);
			handler.removeCallbacks(pendingRunnable);
			slideshowRunning = false;
			viewPager.setAutoSlide(false);
		}
	}

	public void advanceSlide() {
		handler.removeCallbacks(pendingRunnable);
		// Wraps past the last page to 0; e.g. with 5 pages at position 4, pos becomes 0.
		int pos = currentPosition + 1;
		if (pos >= pagerAdapter.getCount()) {
			pos = 0;
		}
		// With looping off the show ends on reaching the start again; e.g. started at 2 with 5
		// pages, it moves through 3, 4, 0, 1 and then to 2 without scheduling another advance.
		boolean stopAtEnd = pos == loopStartPosition && !slideshowLoop;
		if (stopAtEnd) {
			slideshowRunning = false;
			handler.removeCallbacks(slideshowRunnable);
			viewPager.setAutoSlide(false);
		} else {
			// Each advance schedules the next, so the show runs until stopped or until it ends at
			// the start.
			handler.postDelayed(slideshowRunnable, slideshowDelay);
		}

		// The wrap to page 0 jumps without animation; forward steps scroll smoothly.
		if (pos == 0) {
			viewPager.setCurrentItem(pos, false);
		} else {
			viewPager.setCurrentItem(pos, true);
		}
	}
}
