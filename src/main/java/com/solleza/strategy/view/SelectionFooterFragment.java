/*
 * Footer listing twelve boards of the current section with their best stored times, plus arrows
 * for moving between sections. onStart reads the saved section index and starts a
 * BoardSectionLoader on a background thread. The loader reads the times, reposts itself to the UI
 * thread to bind the views, and then passes the section total to Notifier.notifyMessage. Each
 * arrow tap changes sectionIndex, saves it and starts a fresh loader. Any status callback removes
 * the fragment.
 */
package com.solleza.strategy.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solleza.strategy.R;
import com.solleza.strategy.util.Clock;
import com.solleza.strategy.util.Log;
import com.solleza.strategy.view.fragment.BaseFragment;
import com.solleza.strategy.view.notify.Notifier;

import java.util.ArrayList;
import java.util.List;

public class SelectionFooterFragment extends BaseFragment {

	static public boolean resumed;
	       /**
	        * Read by the loaders and changed by the arrow listeners. The arrow visibility rules
	        * keep it at 0 or 1.
	        */
	       int sectionIndex;

	@Override
	public void setAnimations(FragmentTransaction transaction) {
		transaction.setCustomAnimations(R.anim.frombottom, R.anim.tobottom, 0, 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.selectionfooterfragment;
	}

	@Override
	public int getContainerId() {
		return R.id.SelectionFooterContainer;
	}

	@Override
	public void onStatus(int status) {
		getMainActivity().removeFragment(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		resumed = true;

		sectionIndex = getMainActivity().loadCurrentSection();

		Clock.runInBackground(new BoardSectionLoader());
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false;
	}

	
	/**
	 * Runs twice. The first run happens on a background thread and reads the stored times. It then
	 * reposts itself to the UI thread, where the second run binds the views. Either run does nothing
	 * once the fragment has lost its view.
	 */
	class BoardSectionLoader implements Runnable {

		private List<BoardClickListener> boards;
		/**
		 * firstRun chooses which half of run executes. totalMillis and complete are built up
		 * across the twelve loadBoard calls.
		 */
		boolean firstRun;
		long totalMillis;
		boolean complete;

		public BoardSectionLoader() {
			firstRun = true;
		}

		void loadBoards() {
			// Reset before the rows are loaded, so the sum and completeness reflect only this
			// section.
			totalMillis = 0;
			complete = true;

			boards = new ArrayList<>();

			// This runs on the background thread and looks up the row views there; the views are
			// changed only in the second run.
			View view = getView();

			loadRow(view, R.id.BoardSelectionLine1, 1);
			loadRow(view, R.id.BoardSelectionLine2, 2);
			loadRow(view, R.id.BoardSelectionLine3, 3);
		}

		void loadRow(View view, int rowId, int rowNumber) {

			view = view.findViewById(rowId);

			// Each row holds four boards, so row 2 covers local numbers 5–8.
			int boardOffset = (rowNumber - 1) * 4;

			loadBoard(view,  R.id.BoardSelectionField1, boardOffset + 1);
			loadBoard(view,  R.id.BoardSelectionField2, boardOffset + 2);
			loadBoard(view,  R.id.BoardSelectionField3, boardOffset + 3);
			loadBoard(view,  R.id.BoardSelectionField4, boardOffset + 4);
		}

		void loadBoard(View view, int fieldId, int boardNumber) {

			// Turns the local number into a global one. For example, section 1, row 2, field 3
			// gives 12 + 4 + 3 = 19.
			boardNumber = sectionIndex * 12 + boardNumber;

			BoardClickListener boardClickListener = new BoardClickListener();

			boardClickListener.view = view.findViewById(fieldId);
			boardClickListener.boardNumber = boardNumber;

			long time = getMainActivity().readLongPref("duration-" + boardNumber, Long.MAX_VALUE);

			if (time != Long.MAX_VALUE) {
				boardClickListener.timeText = Clock.formatMinutesSeconds(time);

				totalMillis += time;
			} else {
				// A single unplayed board makes the section total show as --:--:--.
				complete = false;
				boardClickListener.timeText = "--:--";
			}

			boards.add(boardClickListener);
		}

		@Override
		public void run() {
			MainActivity activity = getMainActivity();

			// A fragment that was removed before this run has no views left to load or fill.
			if (getView() == null) {
				return;
			}

			if (firstRun) {
				Log.logEvent(this, "load section:" + sectionIndex);
				loadBoards();
				firstRun = false;
				// Posts this same object back so the second run binds the views on the UI thread.
				activity.runOnUiThread(this);
			} else {
				// With no game, seed is 0. Board numbers start at 1, so no board is highlighted.
				int seed = (activity.game != null) ? activity.game.seed : 0;

				View last = getView().findViewById(R.id.LastSection);
				View next = getView().findViewById(R.id.NextSection);

				if (sectionIndex > 0) {
					last.setVisibility(View.VISIBLE);
					// Each listener works only once. A tap starts a new loader, which binds fresh
					// listeners.
					last.setOnClickListener(new IncrementClickListener(-1));
				} else {
					last.setVisibility(View.GONE);
				}

				// The next arrow appears only in section 0, so there are two sections, holding
				// boards 1–24.
				if (sectionIndex < 1) {
					next.setVisibility(View.VISIBLE);
					next.setOnClickListener(new IncrementClickListener(+1));
				} else {
					next.setVisibility(View.GONE);
				}

				// Boards
				int grayColor = Color.parseColor("#A0A0A0");
				int blackColor = Color.parseColor("#000000");

				for (BoardClickListener board : boards) {

					TextView boardNumberView = board.view.findViewById(R.id.BoardNumber);

					boardNumberView.setText(Integer.toString(board.boardNumber));

					boolean selected = board.boardNumber == seed;

					int backgroundResourceId = selected ? R.drawable.boardselectedbackground : R.drawable.boardselectionbuttonbackground;

					board.view.findViewById(R.id.BoardSelectionField).setBackgroundResource(backgroundResourceId);
					((TextView) board.view.findViewById(R.id.BoardTime)).setText(board.timeText);

					// Played boards get a gray number and unplayed ones black, decided by the
					// placeholder text.
					if (!"--:--".equals(board.timeText)) {
						boardNumberView.setTextColor(grayColor);
					} else {
						boardNumberView.setTextColor(blackColor);
					}

					board.view.setOnClickListener(board);
				}

				// For example, twelve times summing to 3,725,000 ms publish 01:02:05.
				Notifier.notifyMessage(complete ? Clock.formatHoursMinutesSeconds(totalMillis) : "--:--:--");
			}
		}
	}

	/**
	 * Holds a board's field view, its global number and the time text prepared in the background
	 * run. A tap selects that board.
	 */
	class BoardClickListener implements View.OnClickListener {
		View view;
		int boardNumber;
		String timeText;

		@Override
		public void onClick(View view) {
			getMainActivity().selectBoard(boardNumber);
		}
	}

	class IncrementClickListener implements View.OnClickListener {
		int amount;
		boolean consumed;

		public IncrementClickListener(int amount) {
			this.amount = amount;
		}

		@Override
		public void onClick(View view) {
			// Stops a double tap from moving two sections or starting two loaders.
			if (!consumed) {
				consumed = true;

				sectionIndex += amount;

				getMainActivity().saveCurrentSection(sectionIndex);

				Clock.runInBackground(new BoardSectionLoader());
			}
		}
	}
}
