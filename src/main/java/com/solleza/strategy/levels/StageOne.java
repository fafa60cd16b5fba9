/*
 * Builds a fixed 100 by 140 map and seeds it with two colors, blue and red. The constructor runs
 * the setup in a set order. Nodes are registered by name first. Paths and both color setups then
 * look those names up. The setups also give every node a per-color limit of 10 warriors and 10
 * workers. Scattered stone, grass and trees are added last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

/**
 * Level on a 100 by 140 world with seven rows of nodes. Blue starts at b2 and a6, and red starts
 * at c2 and d6.
 */
public class StageOne extends World {

	/**
	 * Order matters here: addPaths and both configure methods find nodes by name, so addNodes must
	 * run first. The two per-node limit loops cover only the nodes already in the list when they
	 * run.
	 */
	public StageOne(int seed) {
		super(seed, 100, 140);

		addNodes();
		addPaths();
		configureStart();
		configureTarget();
		addResources();
	}

	private void addNodes() {
		addGrowthNode("a1", 10, 15);
		addChargeNode("b1", 30, 10);
		addGrowthNode("c1", 50, 15);
		addChargeNode("d1", 70, 10);
		addGrowthNode("e1", 90, 15);

		addChargeNode("a2", 20, 35);
		addGrowthNode("b2", 40, 30);
		addGrowthNode("c2", 60, 30);
		addChargeNode("d2", 80, 25);

		addGrowthNode("a3", 10, 50);
		addChargeNode("b3", 30, 50);
		addGrowthNode("c3", 50, 45);
		addChargeNode("d3", 70, 55);
		addGrowthNode("e3", 90, 45);

		addChargeNode("a4", 20, 70);
		addGrowthNode("b4", 40, 70);
		addGrowthNode("c4", 60, 70);
		addChargeNode("d4", 80, 70);

		addGrowthNode("a5", 10, 90);
		addChargeNode("b5", 30, 90);
		addGrowthNode("c5", 50, 95);
		addChargeNode("d5", 70, 90);
		addGrowthNode("e5", 90, 90);

		addChargeNode("a6", 20, 110);
		addGrowthNode("b6", 40, 110);
		addGrowthNode("c6", 60, 110);
		addChargeNode("d6", 80, 110);

		addChargeNode("a7", 10, 130);
		addGrowthNode("b7", 30, 130);
		addChargeNode("c7", 50, 125);
		addGrowthNode("d7", 70, 130);
		addChargeNode("e7", 90, 130);
	}

	/**
	 * The even rows join only a with b and c with d, so b2 has no direct link to c2. The odd rows
	 * link a through c and e through c, meeting at c. Two long chains at the end join the rows top
	 * to bottom. Traced through these links, b2 reaches c2 in eight steps: b2, a2, a3, b3, c3, d3,
	 * e3, d2, c2.
	 */
	private void addPaths() {
		connectChain(new String[]{"a1", "b1", "c1"});
		connectChain(new String[]{"e1", "d1", "c1"});
		
		connect("a2", "b2");
		connect("c2", "d2");

		connectChain(new String[]{"a3", "b3", "c3"});
		connectChain(new String[]{"e3", "d3", "c3"});

		connect("a4", "b4");
		connect("c4", "d4");

		connectChain(new String[]{"a5", "b5", "c5"});
		connectChain(new String[]{"e5", "d5", "c5"});

		connect("a6", "b6");
		connect("c6", "d6");

		connectChain(new String[]{"a7", "b7", "c7"});
		connectChain(new String[]{"e7", "d7", "c7"});

		// The left edge runs straight down the a nodes of every row. The even-row a nodes join the
		// rest of the map only through this chain, apart from their b neighbours.
		connectChain(new String[]{"a7", "a6", "a5", "a4", "a3", "a2", "a1"});
		// The right edge zigzags between e nodes in odd rows and d nodes in even rows. This is how
		// d2 and d6, the red side's even-row nodes, reach the odd rows.
		connectChain(new String[]{"e7", "d6", "e5", "d4", "e3", "d2", "e1"});
	}

	/**
	 * Blue gets two start nodes with the same counts, but only b2 becomes current. The loop then
	 * sets blue's limits on every node, not just the two held ones.
	 */
	private void configureStart() {
		Token blue = addToken(Color2.BLUE, true);
		Node b2 = findNode("b2");
		b2.enlistWarriors(blue, 10);
		b2.enlistWorkers(blue, 10);
		b2.setCounts(blue, 5, 5);
		current = b2;

		Node a6 = findNode("a6");
		a6.enlistWarriors(blue, 10);
		a6.enlistWorkers(blue, 10);
		a6.setCounts(blue, 5, 5);

		for (Node n : nodes) {
			n.tallyFor(blue).workerLimit = 10;
			n.tallyFor(blue).warriorLimit = 10;
		}
	}

	private void configureTarget() {
		Token red = addToken(Color2.RED);
		Node c2 = findNode("c2");
		c2.enlistWarriors(red, 10);
		c2.enlistWorkers(red, 10);

		Node d6 = findNode("d6");
		d6.enlistWarriors(red, 10);
		d6.enlistWorkers(red, 10);

		// Red gets the same 10 and 10 limits on every node as blue. Unlike blue, red's start nodes
		// get no setCounts call.
		for(Node n : nodes){
			n.tallyFor(red).workerLimit = 10;
			n.tallyFor(red).warriorLimit = 10;
		}
	}

	/**
	 * Blank lines split the calls into three blocks. Read as pairs, the second numbers in the
	 * blocks fall in bands near the top, middle and bottom rows of nodes.
	 */
	private void addResources() {
		addStone(.7, 48, 4, 12, 5, 91, 5, 93, 27, 36, 20, 21, 42, 57, 38, 80, 46);
		addGrass(.5, 21, 2, 64, 20, 70, 19, 93, 25, 18, 18, 39, 38, 75, 34);
		addTrees(.5, new int[]{7, 3, 59, 20, 68, 31, 90, 24, 11, 32, 96, 36});
		addTrees(.7, new int[]{40, 21, 88, 25, 23, 20, 76, 38, 27, 41});
		addTrees(.7, new int[]{40, 4, 59, 3, 78, 16, 32, 20, 6, 25, 28, 38, 31, 39, 63, 39});
		addTrees(1, new int[]{38, 8, 56, 8, 62, 4});
		addTrees(1, new int[]{19, 22, 27, 20, 50, 29, 70, 38, 75, 42, 89, 29, 5, 31, 9, 39});

		addGrass(.7, 47, 53, 3, 61, 39, 54, 54, 81, 97, 76);
		addGrass(.5, 71, 63, 4, 58, 74, 62, 97, 52, 73, 76, 31, 75);
		addTrees(.5, new int[]{36, 57, 40, 81, 97, 58, 51, 84, 34, 80, 9, 69, 38, 51});
		addTrees(.7, new int[]{7, 66, 26, 61, 31, 60, 52, 53, 82, 60, 93, 64, 73, 81, 11, 77});
		addTrees(1, new int[]{27, 78, 37, 84, 47, 80, 60, 85, 68, 79, 90, 70, 94, 78});
		addTrees(1, new int[]{5, 67, 6, 76, 19, 57, 43, 56, 49, 60, 59, 55, 49, 75, 58, 83});

		addStone(.5, 59, 101, 17, 95, 2, 103, 78, 96, 96, 98, 40, 118, 66, 115);
		addGrass(.5, 11, 107, 27, 117, 38, 100, 60, 100, 62, 118, 96, 117);
		addTrees(.7, new int[]{31, 100, 28, 116, 33, 118, 47, 104, 71, 117, 73, 120, 95, 102});
		addTrees(1, new int[]{21, 100, 6, 108, 10, 118, 50, 111, 70, 100, 77, 98, 93, 108, 90, 117});
	}

}
