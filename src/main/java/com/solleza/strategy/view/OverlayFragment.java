/*
 * Overlay shown over the game board. When its view is created, it takes the World from the
 * activity's finishedGame holder, chooses a win, lose or play image, stores a new best time for
 * that seed, and labels the elapsed time. Tapping the overlay removes it, and if the game has
 * stopped, it brings in the selection header and footer. The static resumed flag is true only
 * between onStart and onStop.
 */
package com.solleza.strategy.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solleza.strategy.R;
import com.solleza.strategy.sim.World;
import com.solleza.strategy.util.Clock;
import com.solleza.strategy.util.Log;
import com.solleza.strategy.view.fragment.BaseFragment;

public class OverlayFragment extends BaseFragment {

	public static boolean resumed;
	       World game;


	@Override
	public int getLayoutId() {
		return R.layout.overlayfragment;
	}

	@Override
	public int getContainerId() {
		return R.id.OverlayContainer;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// game must be non-null here, because both update calls below dereference it.
		game = getMainActivity().finishedGame.getValue();

		setupOverlayClick(view);
		updateButtonImage(view);
		updateLabel(view);
	}

	@Override
	public void onStart() {
		super.onStart();

		resumed = true;
	}

	@Override
	public void onStop() {
		super.onStop();

		resumed = false;
	}


	void setupOverlayClick(View view) {
		view.findViewById(R.id.OverlayView).setOnClickListener(new OverlayView_ClickListener());
	}

	void updateButtonImage(View view) {
		MainActivity mainActivity = getMainActivity();

		ImageView button = view.findViewById(R.id.OverlayButton);

		int id;

		if (game.isStopped()) {
			if (game.isFinished()) {
				// Win time?
				String preferenceKey = "duration-" + game.seed;
				// Long.MAX_VALUE stands for "no time stored", so the first finish is always saved.
				// With a stored 95,000 ms, a new 80,000 ms replaces it and a new 100,000 ms does
				// not. The footer reads times under this same "duration-" key.
				long   existingTime = mainActivity.readLongPref(preferenceKey, Long.MAX_VALUE);
				long   newTime = game.time;

				if (newTime < existingTime) {
					mainActivity.writePrefLong(preferenceKey, newTime);
				}

				id = R.drawable.smileywin;
			} else {
				id = R.drawable.smileylose;
			}
		} else {
			id = R.drawable.play;
		}

		button.setImageResource(id);
	}

	void updateLabel(View view) {
		TextView label = view.findViewById(R.id.OverlayLabel);

		if (game.isStopped()) {
			// Uses mm:ss, so a run of an hour or more shows only its minutes and seconds within
			// the hour.
			label.setText("Zeit: " + Clock.formatMinutesSeconds(game.time));
		}
	}


	class OverlayView_ClickListener implements View.OnClickListener {

		boolean clicked;

		@Override
		public void onClick(View view) {
			// Ignores repeated taps so the fragment is removed only once and the header and footer
			// are not added twice.
			if (clicked) {
				return;
			}

			clicked = true;

			Log.logEvent(this, "on clicked");

			MainActivity mainActivity = getMainActivity();

			mainActivity.removeFragment(getSelf());

			if (game.isStopped()) {
				mainActivity.showFragment(new SelectionHeaderFragment());
				mainActivity.showFragment(new SelectionFooterFragment());
			}
		}
	}
}
