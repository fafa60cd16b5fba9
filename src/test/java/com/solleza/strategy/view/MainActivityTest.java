/*
 * Runs MainActivity under Robolectric on a 360 by 640 dp xxhdpi screen and gives the board view's
 * shadow surface a 1080 by 1920 size, so the game loop draws frames into a bitmap that the tests
 * read pixels from. Helpers map board cells to pixels through the activity's BoardRenderer to tap
 * the board and read the frame. Others find a board's selection field through PhoneLauncher's id
 * tables, and read the preferences stored under "duration-N" and "current-section-key". The game
 * loop advances in real time, so every check goes through waitFor or idle, which step the main
 * looper and sleep. The static resumed flags of SelectionFooterFragment and OverlayFragment tell
 * which screen is up.
 */
package com.solleza.strategy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solleza.strategy.R;
import com.solleza.strategy.sim.Hook;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.World;
import com.solleza.strategy.util.Clock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import phone.PhoneLauncher;
import phone.ShadowBoardSurfaceView;

/**
 * The app's jobs as a player meets them: MainActivity with its real fragments and game loop, the
 * stand-in surface, taps on views and on the board, the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

	/**
	 * Set by launch; null means there is nothing for close to tear down.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ShadowBoardSurfaceView.BitmapSurfaceHolder surface;

	@After
	public void close() {
		// close is also called partway through some tests before a second launch; that launch
		// replaces the controller, so the teardown after the test closes the second activity.
		if (controller != null) {
			controller.pause().stop().destroy();
			// Gives pending main-looper work time to run after destroy.
			idle(300);
		}
	}

	@Test
	public void launchShowsTheSelectionOverTheRunningDemo() {
		launch();
		// Seed 0 is the demo, running behind the selection.
		assertEquals(0, activity.game.seed);
		assertTrue(SelectionFooterFragment.resumed);
		for (int board = 1; board <= 12; board++) {
			assertEquals(Integer.toString(board), text(field(board), R.id.BoardNumber));
		}
		// With no stored times the section total shows as --:--:--.
		assertEquals("--:--:--", text(header(), R.id.TimeLabel));
		long time = activity.game.time;
		// Game time must pass 500 ms beyond its value here, and a frame must be drawn.
		waitFor(() -> activity.game.time > time + 500 && surface.getFrame() != null);
	}

	@Test
	public void selectionShowsTimesHighlightAndSwitchesSections() {
		prefs().edit().putLong("duration-2", 65_000).commit();
		launch();
		assertEquals("01:05", text(field(2), R.id.BoardTime));
		// A board with a stored time shows its number in #A0A0A0; one without shows it in black
		// with --:--.
		assertEquals(Color.parseColor("#A0A0A0"), numberColor(2));
		assertEquals("--:--", text(field(3), R.id.BoardTime));
		assertEquals(Color.BLACK, numberColor(3));
		assertEquals(View.GONE, activity.findViewById(R.id.LastSection).getVisibility());

		startBoard(5);
		pressBack();
		waitFor(() -> SelectionFooterFragment.resumed && "5".equals(text(field(5), R.id.BoardNumber)));
		// Back from board 5, its field is highlighted in #FFE066, while the others keep #E8EEF4.
		assertEquals(Color.parseColor("#FFE066"), background(5));
		assertEquals(Color.parseColor("#E8EEF4"), background(6));

		activity.findViewById(R.id.NextSection).performClick();
		// The same twelve fields now show boards 13 to 24, and the section index 1 is stored.
		waitFor(() -> "13".equals(text(field(1), R.id.BoardNumber)));
		assertEquals("24", text(field(12), R.id.BoardNumber));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LastSection).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.NextSection).getVisibility());
		assertEquals(1, prefs().getInt("current-section-key", 0));

		close();
		// A new launch reads the stored section and opens on boards 13 to 24.
		launch();
		waitFor(() -> "13".equals(text(field(1), R.id.BoardNumber)));
	}

	@Test
	public void sectionTotalShowsOnceEveryBoardHasATime() {
		SharedPreferences.Editor editor = prefs().edit();
		// Twelve boards at 10 minutes each give 120 minutes, shown as 02:00:00.
		for (int board = 1; board <= 12; board++) {
			editor.putLong("duration-" + board, 10 * 60_000);
		}
		editor.commit();
		launch();
		waitFor(() -> "02:00:00".equals(text(header(), R.id.TimeLabel)));
	}

	@Test
	public void tappingABoardStartsItsLevel() {
		launch();
		startBoard(5);
		// While a board plays, the selection lines and the header's time label are gone.
		assertNull(activity.findViewById(R.id.SelectionFooterContainer).findViewById(R.id.BoardSelectionLine1));
		assertNull(header().findViewById(R.id.TimeLabel));
		// The HUD clock reads between 00:01 and 00:09, and the population label matches moveCount.
		waitFor(() -> hud(R.id.TimeLabel).matches("00:0[1-9]")
				&& hud(R.id.PopulationLabel).equals(Integer.toString(activity.game.moveCount)));
		// Red holds e1, nobody c1: both villages show in their owner's colour.
		waitFor(() -> pixelAt(90, 15) == Color.parseColor("#D02828"));
		// An unowned village shows in #202020.
		assertEquals(Color.parseColor("#202020"), pixelAt(50, 10));
	}

	@Test
	public void tappingANodeSelectsItAndShowsItsLimits() {
		launch();
		startBoard(5);
		Node a5 = activity.game.current;
		Node a4 = nodeAt(10, 70);
		a4.ownTally().warriorLimit = 7;
		a4.ownTally().workerLimit = 3;

		tapBoard(30, 30); // between nodes: nothing changes
		idle(300);
		assertSame(a5, activity.game.current);
		// The warrior bar still shows 5, the value it had for a5.
		assertEquals(5, seekBar(R.id.WarriorSetup).getProgress());

		tapBoard(10, 70);
		// Tapping a4's cell makes it current, and the bars take its limits, 7 and 3.
		waitFor(() -> activity.game.current == a4 && seekBar(R.id.WarriorSetup).getProgress() == 7);
		assertEquals(3, seekBar(R.id.WorkerSetup).getProgress());
		assertEquals(Integer.toString(a4.ownTally().lastWarriors), hud(R.id.WarriorCountLabel));
	}

	@Test
	public void draggingTheSeekBarsSetsTheLimitsAndMovesUnits() {
		launch();
		startBoard(5);
		Node a4 = nodeAt(10, 70);
		tapBoard(10, 70);
		waitFor(() -> activity.game.current == a4);
		drag(seekBar(R.id.WarriorSetup), 1f);
		drag(seekBar(R.id.WorkerSetup), 0.5f);
		// A full track gives the limit 100 and a half track gives 50.
		waitFor(() -> a4.ownTally().warriorLimit == 100 && a4.ownTally().workerLimit == 50);
		// With the limits raised, warriors are counted at a4.
		waitFor(() -> a4.ownTally().lastWarriors > 0);
	}

	@Test
	public void aWonGameShowsTheResultAndStoresTheBestTime() {
		launch();
		startBoard(5);
		// Setting status 1 by hand counts as a win.
		activity.game.status = 1;
		waitFor(() -> OverlayFragment.resumed);
		long stored = prefs().getLong("duration-5", Long.MAX_VALUE);
		assertNotEquals(Long.MAX_VALUE, stored);
		// The label shows the played time as "Zeit: mm:ss", and the button's centre is green.
		assertTrue(text(overlay(), R.id.OverlayLabel).matches("Zeit: \\d\\d:\\d\\d"));
		assertEquals(Color.parseColor("#2EAA3C"), centre(overlay().findViewById(R.id.OverlayButton)));

		overlay().findViewById(R.id.OverlayView).performClick();
		// Tapping the result returns to the selection, where board 5 shows the stored time in
		// minutes and seconds.
		waitFor(() -> SelectionFooterFragment.resumed
				&& Clock.formatMinutesSeconds(stored).equals(text(field(5), R.id.BoardTime)));
		assertFalse(OverlayFragment.resumed);
	}

	@Test
	public void aLossStoresNothingAndASlowerWinKeepsTheBest() {
		// A best time of 1 ms for board 5, which no real win can beat.
		prefs().edit().putLong("duration-5", 1).commit();
		launch();
		startBoard(6);
		activity.game.status = -1;
		waitFor(() -> OverlayFragment.resumed);
		// A loss shows a red button and stores no time.
		assertEquals(Color.parseColor("#D02828"), centre(overlay().findViewById(R.id.OverlayButton)));
		assertFalse(prefs().contains("duration-6"));
		overlay().findViewById(R.id.OverlayView).performClick();
		waitFor(() -> SelectionFooterFragment.resumed && field(5) != null);

		startBoard(5);
		activity.game.status = 1;
		waitFor(() -> OverlayFragment.resumed);
		// The slower win leaves the stored 1 ms in place.
		assertEquals(1, prefs().getLong("duration-5", 0));
	}

	@Test
	public void tutorialShowsHintsAndPassesOnWhatThePlayerDoes() {
		launch();
		startBoard(1);
		// Board 1 with no stored time starts the tutorial at its first hint, with the bars'
		// highlights hidden.
		waitFor(() -> hint().equals(activity.getString(R.string.tutorial_001_01_text)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.BoardHintContainer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.WarriorSetupBackground).getVisibility());
		Node b1 = activity.game.start;

		// Cell 10,30 is b1, so the tap moves the tutorial to step 2.
		tapBoard(10, 30);
		waitFor(() -> hint().equals(activity.getString(R.string.tutorial_001_02_text)));
		assertSame(b1, activity.game.start);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.WarriorSetupBackground).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.WorkerSetupBackground).getVisibility());

		// The highlight covers just its row, both rows stay below the board, and the hint box
		// covers no node nor its marker.
		View highlight = activity.findViewById(R.id.WarriorSetupBackground);
		// The highlight's height is known only after layout.
		waitFor(() -> highlight.getHeight() > 0);
		assertTrue(highlight.getHeight() <= ((View) seekBar(R.id.WarriorSetup).getParent()).getHeight());
		MainActivity.BoardRenderer board = activity.boardRenderer;
		// toPixelY(height) is the board's lower edge in pixels; both bars must start below it.
		assertTrue(top(seekBar(R.id.WarriorSetup)) > board.toPixelY(activity.game.height));
		assertTrue(top(seekBar(R.id.WorkerSetup)) > board.toPixelY(activity.game.height));
		View hint = activity.findViewById(R.id.BoardHintContainer);
		int marker = board.terrainRenderer.hintSize / 2;
		for (Node node : activity.game.nodes) {
			int y = board.toPixelY(node.col);
			// Each node's marker, from y - marker to y + marker, must lie wholly above or wholly
			// below the hint box.
			assertTrue(y + marker < top(hint) || y - marker > top(hint) + hint.getHeight());
		}
	}

	@Test
	public void aTutorialWithAStoredTimeStartsWithoutHints() {
		// A stored time for board 1 turns the tutorial off: no hook, no start node, no hint.
		prefs().edit().putLong("duration-1", 60_000).commit();
		launch();
		startBoard(1);
		idle(500);
		assertNull(activity.game.hook);
		assertNull(activity.game.start);
		assertEquals(View.GONE, activity.findViewById(R.id.BoardHintContainer).getVisibility());
	}

	@Test
	public void backKeyTogglesTheSelectionClosesTheDemoAndSkipsTheResult() {
		launch();
		startBoard(5);
		World game = activity.game;
		pressBack();
		waitFor(() -> SelectionFooterFragment.resumed && header().findViewById(R.id.TimeLabel) != null);
		long time = game.time;
		waitFor(() -> game.time > time + 300);
		// Going back to the selection keeps the same world running instead of restarting the demo.
		assertSame(game, activity.game);

		pressBack();
		waitFor(() -> !SelectionFooterFragment.resumed);
		// A second back closes the selection without finishing the activity.
		assertFalse(activity.isFinishing());

		game.status = 1;
		waitFor(() -> OverlayFragment.resumed);
		pressBack();
		idle(300);
		// While the result shows, back changes nothing.
		assertTrue(OverlayFragment.resumed);
		assertFalse(SelectionFooterFragment.resumed);

		close();
		launch();
		pressBack();
		// Over the demo with the selection showing, back finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingTheAppWhileTheSelectionLoadsLeavesItsViewsAlone() throws InterruptedException {
		launch();
		activity.findViewById(R.id.NextSection).performClick();
		// The loader reads the times on its own thread and hands the views to the main looper,
		// which runs it only after the app has closed.
		Thread.sleep(300);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// Set to null so the teardown after the test does not destroy the activity a second time;
		// the idle then runs the late loader task against the closed activity.
		controller = null;
		idle(300);
	}

	@Test
	public void theDemoRestartsWhenItEnds() {
		launch();
		World demo = activity.game;
		// A lost demo is replaced by a new running world with seed 0.
		demo.status = -1;
		waitFor(() -> activity.game != demo);
		assertEquals(0, activity.game.seed);
		assertFalse(activity.game.isStopped());
	}

	@Test
	public void pauseEndsTheLoopAndANewSurfaceStartsIt() {
		launch();
		// The first tick builds the background and takes longest.
		waitFor(() -> activity.game.time > 0);
		controller.pause();
		idle(400);
		long time = activity.game.time;
		idle(400);
		// After pause, game time stands still for 400 ms.
		assertEquals(time, activity.game.time);

		controller.resume();
		// Resuming alone is not checked; a new surface is given to start the loop again.
		surface.emitSurface(1080, 1920);
		waitFor(() -> activity.game.time > time + 300);

		// A new size while the loop runs starts no second loop, so game time keeps to real time.
		surface.emitSurface(1080, 1800);
		long gameStart = activity.game.time;
		long start = System.currentTimeMillis();
		idle(1500);
		// Game time may run ahead of real time by at most 200 ms over the 1.5 s.
		assertTrue(activity.game.time - gameStart <= System.currentTimeMillis() - start + 200);
	}

	void launch() {
		// setup creates, starts and resumes the activity; 1080 by 1920 px is 360 by 640 dp at
		// xxhdpi's factor of 3.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ShadowBoardSurfaceView view = Shadow.extract(activity.findViewById(R.id.BoardView));
		surface = view.getBitmapHolder();
		surface.emitSurface(1080, 1920);
		// Returns once the game exists and the first field shows its number.
		waitFor(() -> activity.game != null && field(1) != null && !text(field(1), R.id.BoardNumber).isEmpty());
	}

	void startBoard(int board) {
		// The field must show its own number before the click, or the click could land on a field
		// from another section.
		waitFor(() -> field(board) != null && Integer.toString(board).equals(text(field(board), R.id.BoardNumber)));
		field(board).performClick();
		// Waits for the board's world, a closed selection and the title "Spielfeld N".
		waitFor(() -> activity.game.seed == board && !SelectionFooterFragment.resumed
				&& hud(R.id.TitleLabel).equals("Spielfeld " + board));
	}

	/** The field of board N in the selection as it stands, or null while none is shown. */
	View field(int board) {
		// Board 17: (17 - 1) % 12 is 4, and 4 / 4 is 1, so LINES[1]; 16 % 4 is 0, so FIELDS[0].
		// The line is missing while no selection is shown.
		View line = activity.findViewById(R.id.SelectionFooterContainer)
				.findViewById(PhoneLauncher.LINES[(board - 1) % 12 / 4]);
		return line == null ? null : line.findViewById(PhoneLauncher.FIELDS[(board - 1) % 4]);
	}

	View header() {
		return activity.findViewById(R.id.SelectionHeaderContainer);
	}

	View overlay() {
		return activity.findViewById(R.id.OverlayContainer);
	}

	String hud(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String hint() {
		return hud(R.id.BoardHintText);
	}

	SeekBar seekBar(int id) {
		return activity.findViewById(id);
	}

	static int top(View view) {
		int[] location = new int[2];
		// The view's top in window coordinates.
		view.getLocationInWindow(location);
		return location[1];
	}

	int numberColor(int board) {
		return ((TextView) field(board).findViewById(R.id.BoardNumber)).getCurrentTextColor();
	}

	int background(int board) {
		// The colour of the background bitmap's top-left pixel.
		return ((BitmapDrawable) field(board).findViewById(R.id.BoardSelectionField).getBackground())
				.getBitmap().getPixel(0, 0);
	}

	int centre(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	Node nodeAt(int row, int col) {
		for (Node node : activity.game.nodes) {
			if (node.row == row && node.col == col) {
				return node;
			}
		}
		// Ends the test with the cell that had no node.
		throw new AssertionError("no node at " + row + "," + col);
	}

	int pixelAt(int row, int col) {
		Bitmap frame = surface.getFrame();
		// A cell's row maps to x and its col to y, as in tapBoard.
		return frame.getPixel(activity.boardRenderer.toPixelX(row), activity.boardRenderer.toPixelY(col));
	}

	/** A finger on the board at the pixel of board cell row, col. */
	void tapBoard(int row, int col) {
		float x = activity.boardRenderer.toPixelX(row);
		float y = activity.boardRenderer.toPixelY(col);
		long now = SystemClock.uptimeMillis();
		View board = activity.findViewById(R.id.BoardView);
		// Down and up at the same point, 50 ms apart, make a tap.
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger that takes the seek bar's thumb and drags it to the given share of its track. */
	void drag(SeekBar seekBar, float share) {
		float track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
		// The thumb's current place: with progress 5 of max 100 on a 900 px track, it sits 45 px
		// past the left padding.
		float from = seekBar.getPaddingLeft() + track * seekBar.getProgress() / seekBar.getMax();
		float to = seekBar.getPaddingLeft() + track * share;
		float y = seekBar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down on the thumb, a move to the target share, then up.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// idle(0) still runs one round, as its loop tests the time only after the first pass.
		idle(0);
	}

	static SharedPreferences prefs() {
		// The preferences file the tests seed before launch and read afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	static String text(View parent, int id) {
		TextView view = parent.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** Lets the main looper and the game loop run until the condition holds, for 15 s at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// Fails after 15 s of real time, checking about every 20 ms.
				fail("condition not met in time");
			}
			idle(20);
		}
	}

	static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The do-while makes at least one round even for 0 ms.
		do {
			// Advances the main looper's clock by 10 ms and runs what falls due, then sleeps 10 ms
			// of real time for the game loop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
