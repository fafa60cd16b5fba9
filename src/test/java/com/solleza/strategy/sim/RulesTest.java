/*
 * Builds small worlds by hand and drives single agents with tick, or one World.run, so that each
 * rule the boards rely on can be seen on its own. The rules covered are fights, visits that take a
 * node, leaving a node on the tenth visit, closed paths, production caps, spawning, the win and
 * loss status, and how connect lays out path cells. Each test gets a 100 by 100 world with seed 1,
 * blue added with the true flag that the win and loss test treats as the focus team, and red.
 */
package com.solleza.strategy.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that the boards rest on, on small worlds built the way the levels build theirs.
 */
public class RulesTest {

	/**
	 * JUnit makes a new instance for every test method, so each test starts with a fresh world and
	 * fresh tokens.
	 */
	final World world = new World(1, 100, 100);
	final Token blue = world.addToken(Color2.BLUE, true);
	final Token red = world.addToken(Color2.RED);

	@Test
	public void aWarriorFightsAWarriorToOneDeathAndAlwaysBeatsAWorker() {
		world.addGrowthNode("a", 0, 0);
		Node a = world.findNode("a");
		Warrior defender = new Warrior(a, red);
		// The red warrior is put in as a's occupant, so the blue attacker's tick meets it.
		a.occupant = defender;
		Warrior attacker = new Warrior(a, blue);
		attacker.tick();
		// Exactly one of the two keeps its moves: the fight ends with one death.
		assertTrue(defender.hasMoves() != attacker.hasMoves());

		Warrior warrior = new Warrior(a, blue);
		Worker worker = new Worker(a, red);
		a.occupant = worker;
		warrior.tick();
		// A warrior's tick against a worker occupant leaves the worker without moves.
		assertFalse(worker.hasMoves());
		Worker visitor = new Worker(a, red);
		visitor.tick();
		// A second red worker arriving also loses its moves while the blue warrior keeps its own.
		assertFalse(visitor.hasMoves());
		assertTrue(warrior.hasMoves());
	}

	@Test
	public void aVisitGivesTheNodeToTheVisitorsTeam() {
		world.addChargeNode("a", 0, 0);
		Node a = world.findNode("a");
		a.owner = red;
		// One tick of a blue worker on a red-owned charge node hands the node to blue and counts
		// that worker in blue's tally.
		new Worker(a, blue).tick();
		assertSame(blue, a.owner);
		assertEquals(1, a.tallyFor(blue).workers);
	}

	@Test
	public void anAgentLeavesFromItsTenthVisitForTheNeighbourItsLimitsPrefer() {
		world.addGrowthNode("a", 10, 10);
		world.addGrowthNode("b", 10, 14);
		world.addGrowthNode("c", 14, 10);
		world.connect("a", "b");
		world.connect("a", "c");
		Node a = world.findNode("a"), b = world.findNode("b"), c = world.findNode("c");
		// b asks for 8 and 5, c for 5 and 1; red owns b.
		b.setCounts(blue, 8, 5);
		c.setCounts(blue, 5, 1);
		b.owner = red;

		Warrior warrior = new Warrior(a, blue);
		// Visits 1 to 9 keep the warrior on a.
		for (int visit = 1; visit < 10; visit++) {
			warrior.tick();
			assertSame(a, warrior.location);
		}
		// On the tenth visit the warrior heads for b, which has the higher first count (8 against
		// 5), even though red owns it, and stands on a PathStep.
		warrior.tick();
		assertSame(b, warrior.node);
		assertTrue(warrior.location instanceof PathStep);
		warrior.tick();

		// b wants more workers, but red holds it: the worker takes c.
		Worker worker = new Worker(a, blue);
		// The tenth tick sends the worker off; b asks for more workers (5 against 1), but it goes
		// to c.
		for (int visit = 1; visit <= 10; visit++) {
			worker.tick();
		}
		assertSame(c, worker.node);
	}

	@Test
	public void aClosedPathHoldsUnitsForItsDelayAndOpensOnceOneReachesItsEnd() {
		world.addChargeNode("a", 0, 0);
		world.addChargeNode("b", 2, 0);
		// The true flag makes the path closed. Laid out as connect does, a at 0,0 to b at 2,0
		// gives the cells 0,0, 1,0 and 2,0, hence three closed edges.
		world.connect("a", "b", true);
		Node a = world.findNode("a"), b = world.findNode("b");
		b.setCounts(blue, 5, 5);
		assertEquals(3, world.closedEdges.size());

		Warrior warrior = new Warrior(a, blue);
		Worker worker = new Worker(a, blue);
		// Both limits at b are 5. After ten visits the warrior is still on a, while the worker has
		// stepped onto the closed path.
		for (int visit = 1; visit <= 10; visit++) {
			warrior.tick();
			worker.tick();
		}
		assertSame(a, warrior.location);
		Point first = worker.location;
		assertTrue(first instanceof PathStep);
		// The worker is held on its first step for 20 ticks and moves on at the 21st.
		for (int wait = 1; wait <= 20; wait++) {
			worker.tick();
			assertSame(first, worker.location);
		}
		worker.tick();
		assertNotEquals(first, worker.location);
		// At most 100 further ticks for the worker to reach b.
		for (int tick = 0; tick < 100 && worker.location != b; tick++) {
			worker.tick();
		}
		assertSame(b, worker.location);
		// Once a unit has reached the far end, pruneEdges drops all three closed edges.
		world.pruneEdges();
		assertEquals(0, world.closedEdges.size());

		a.reset();
		warrior.tick();
		// With the path open, the warrior now leaves a onto it.
		assertTrue(warrior.location instanceof PathStep);
	}

	@Test
	public void productionIsCappedAt35AndSpawnsAUnitAboveCapacity() {
		world.addGrowthNode("castle", 0, 0);
		world.addChargeNode("village", 5, 5);
		Node castle = world.findNode("castle"), village = world.findNode("village");
		assertEquals(2.4, castle.weight(8), 1e-9);
		castle.owner = blue;
		village.owner = blue;
		// Each turn sets blue's workers to 100 on both nodes and calls reset. The castle's value
		// grows by only 35 a turn: 35, 70 and 105 after turns 1 to 3.
		for (int turn = 1; turn <= 4; turn++) {
			assertTrue(world.queued.isEmpty());
			for (Node node : world.nodes) {
				node.tallyFor(blue).workers = 100;
				node.reset();
			}
			if (turn < 4) {
				assertEquals(35.0 * turn, castle.value, 1e-9);
			}
		}
		// The fourth turn goes over capacity: one warrior and one worker are queued and both
		// values drop to 0.
		assertEquals(2, world.queued.size());
		assertTrue(world.queued.get(0).isWarrior() != world.queued.get(1).isWarrior());
		assertEquals(0, castle.value, 1e-9);
		assertEquals(0, village.value, 1e-9);
	}

	@Test
	public void aStoppedWorldSpawnsNothing() {
		world.addGrowthNode("a", 0, 0);
		// With the world stopped, enlisting three warriors and three workers queues nothing.
		world.stopped = true;
		world.findNode("a").enlistWarriors(blue, 3);
		world.findNode("a").enlistWorkers(blue, 3);
		assertTrue(world.queued.isEmpty());
	}

	@Test
	public void theFocusTeamWinsWhenOnlyItMovesAndLosesWithoutUnits() {
		world.addGrowthNode("a", 0, 0);
		world.addGrowthNode("b", 50, 50);
		world.findNode("a").enlistWarrior(blue);
		world.findNode("b").enlistWarrior(red);
		world.run();
		// Status stays 0 while both teams have units that move.
		assertEquals(0, world.status);
		for (Agent agent : world.agents) {
			if (agent.token == red) {
				// Taking every red agent's moves away leaves only the focus team moving, and the
				// next run finishes the world.
				agent.moves = 0;
			}
		}
		world.run();
		assertTrue(world.isFinished());

		// A second world where the focus team has no unit and red has one worker: status -1,
		// stopped but not finished.
		World lost = new World(2, 100, 100);
		lost.addToken(Color2.BLUE, true);
		lost.addGrowthNode("a", 0, 0);
		lost.findNode("a").enlistWorker(lost.addToken(Color2.RED));
		lost.run();
		assertEquals(-1, lost.status);
		assertTrue(lost.isStopped() && !lost.isFinished());
	}

	@Test
	public void connectStepsDiagonallyThenStraight() {
		world.addGrowthNode("a", 0, 0);
		world.addGrowthNode("b", 3, 1);
		world.addGrowthNode("c", 1, 4);
		world.connect("a", "b");
		// From 0,0 to 3,1: one diagonal step to 1,1, then straight along the row to 3,1. Both end
		// cells are included, four steps in all.
		assertEquals(List.of("0,0", "1,1", "2,1", "3,1"), cells());
		PathStep last = world.edges.get(3);
		// The last step leads to b and is listed among b's edges; the first step leads back to a.
		assertSame(world.findNode("b"), last.next);
		assertTrue(world.findNode("b").edges.contains(last));
		assertSame(world.findNode("a"), world.edges.get(0).prev);

		// The edges are cleared so only the second path's cells are listed: 0,0 to 1,4 takes one
		// diagonal step, then three steps along the col.
		world.edges.clear();
		world.connect("a", "c");
		assertEquals(List.of("0,0", "1,1", "1,2", "1,3", "1,4"), cells());
	}

	List<String> cells() {
		// Each path step as "row,col", in the order of world.edges.
		List<String> cells = new ArrayList<>();
		for (PathStep step : world.edges) {
			cells.add(step.row + "," + step.col);
		}
		return cells;
	}
}
