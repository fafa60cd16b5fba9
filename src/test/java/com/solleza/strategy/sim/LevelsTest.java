/*
 * Builds every board from 0 to 24 through ScenarioFactory and drives it with play, which calls
 * World.run and then adds 100 ms to world.time. The tests check four things: each board ends
 * within a turn limit with no error reaching the Log sink, nodes and resource spots lie within the
 * world's bounds, board 0 stops with no input, and red is a team on boards 4 to 9. A further test
 * checks that the tutorial's hooks pass in order when the test does what each step asks. The sink
 * is static state set by reflection, so removeSink clears it after every test.
 */
package com.solleza.strategy.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The boards as ScenarioFactory builds them, played turn by turn as the game loop plays them.
 */
public class LevelsTest {

	/**
	 * Filled by the sink's error method; it is never cleared, so it gathers errors across all
	 * boards in one run.
	 */
	final List<String> errors = new ArrayList<>();

	@After
	public void removeSink() throws Exception {
		// Puts the static sink back to null so a sink that writes into this instance's list does
		// not stay installed for later tests.
		sink(null);
	}

	@Test
	public void everyLevelPlaysToAnEndWithoutAnException() throws Exception {
		// Info messages are dropped; only error messages count against a board.
		sink(new Log.Sink() {
			public void info(String message) {
			}

			public void error(String message) {
				errors.add(message);
			}
		});
		// Boards 0 to 24 inclusive, 25 in all.
		for (int level = 0; level <= 24; level++) {
			World world = ScenarioFactory.create(level);
			// The factory stores the level number as the world's seed.
			assertEquals(level, world.seed);
			// At most 20,000 turns, that is 2,000,000 ms of game time at 100 ms a turn; the loop
			// ends early once the world stops.
			for (int turn = 0; turn < 20_000 && !world.isStopped(); turn++) {
				// A player who sends warriors everywhere, as the tutorial and board 5 need.
				if (turn % 50 == 0) {
					for (Node node : world.nodes) {
						// On turns 0, 50, 100 and so on, every node gets the counts 30 and 3 for
						// the focus team.
						node.setCounts(world.focus, 30, 3);
					}
				}
				play(world);
			}
			// Errors are checked after each board, so the message names the first board whose play
			// logged one.
			assertTrue("level " + level + " ended", world.isStopped());
			assertEquals("level " + level, List.of(), errors);
		}
	}

	@Test
	public void everyBoardKeepsItsNodesAndSceneryInsideItsWorld() {
		for (int level = 0; level <= 24; level++) {
			World world = ScenarioFactory.create(level);
			for (Node node : world.nodes) {
				// Row is bounded by width and col by height, both ends inclusive, so a node at row
				// == width passes.
				assertTrue("level " + level + " " + node, node.row >= 0 && node.row <= world.width
						&& node.col >= 0 && node.col <= world.height);
			}
			for (ResourceSpot spot : world.spots) {
				assertTrue("level " + level + " " + spot.row + "," + spot.col, spot.row >= 0
						&& spot.row <= world.width && spot.col >= 0 && spot.col <= world.height);
			}
		}
	}

	@Test
	public void demoEndsByItself() {
		// Board 0 runs with no player input and must stop within 5,000 turns, 500,000 ms of game
		// time.
		World world = ScenarioFactory.create(0);
		for (int turn = 0; turn < 5_000 && !world.isStopped(); turn++) {
			play(world);
		}
		assertTrue(world.isStopped());
	}

	@Test
	public void redIsATeamOnBoards4To9() {
		for (int level = 4; level <= 9; level++) {
			World world = ScenarioFactory.create(level);
			// One tick is enough for red's units to be counted.
			play(world);
			Token red = world.findToken(Color2.RED);
			assertNotNull("level " + level, red);
			assertTrue("level " + level, red.warriors > 0 && red.workers > 0);
			// moveCount must equal the focus team's and red's warriors and workers added together.
			assertEquals(world.moveCount, world.focus.warriors + world.focus.workers + red.warriors + red.workers);
		}
	}

	@Test
	public void tutorialPassesEveryStepOnWhatThePlayerDoes() {
		// Board 1 is the tutorial; the loop ends once the hook is the shared Hook.instance, or
		// after 5,000 turns.
		World world = ScenarioFactory.create(1);
		List<String> steps = new ArrayList<>();
		for (int turn = 0; turn < 5_000 && world.hook != Hook.instance; turn++) {
			String step = world.hook.getClass().getSimpleName();
			// A step name is recorded only when it differs from the last one, so a step that lasts
			// many turns shows once: Step1, Step1, Step2 gives [Step1, Step2].
			if (steps.isEmpty() || !steps.get(steps.size() - 1).equals(step)) {
				steps.add(step);
			}
			// What each step's text asks of the player.
			switch (step) {
				case "TutorialStep1":
					// Step 1 passes when b1 is the current node.
					world.current = world.findNode("b1");
					break;
				case "TutorialStep2":
					world.findNode("b1").ownTally().warriorLimit = 20;
					break;
				case "TutorialStep3":
					world.findNode("c1").ownTally().warriorLimit = 0;
					break;
				case "TutorialStep4":
					world.findNode("a1").ownTally().warriorLimit = 20;
					break;
				case "TutorialStep5":
					world.findNode("c1").ownTally().workerLimit = 0;
					// Workers are taken from c1, b1 is left at 1, and a1 is raised to 20.
					world.findNode("b1").ownTally().workerLimit = 1;
					world.findNode("a1").ownTally().workerLimit = 20;
					break;
				case "TutorialStep6":
					world.findNode("a1").ownTally().workerLimit = 0;
					world.findNode("a3").ownTally().workerLimit = 10;
					break;
				case "TutorialStep7":
					world.findNode("a3").ownTally().workerLimit = 0;
					world.findNode("a5").ownTally().workerLimit = 10;
					break;
				// Other steps, such as TutorialTimeoutStep, get no action and move on only through
				// play.
				default:
			}
			play(world);
		}
		assertSame(Hook.instance, world.hook);
		// The list must match exactly: a skipped step, or one that comes back after another,
		// breaks the equality.
		assertEquals(Arrays.asList("TutorialStep1", "TutorialStep2", "TutorialStep3", "TutorialStep4",
				"TutorialStep5", "TutorialStep6", "TutorialStep7", "TutorialTimeoutStep"), steps);
	}

	/** One tick of the game loop: a turn, then 100 ms of game time. */
	static void play(World world) {
		// run comes first, so the first turn sees the world's starting time and each later turn
		// sees 100 ms more.
		world.run();
		world.time += 100;
	}

	static void sink(Log.Sink sink) throws Exception {
		// Sets Log's static field named sink through reflection with setAccessible; passing null
		// removes the sink.
		Field field = Log.class.getDeclaredField("sink");
		field.setAccessible(true);
		field.set(null, sink);
	}
}
