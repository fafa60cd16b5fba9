/*
 * Builds a 100 by 100 map whose nodes form one ring, with single-link side nodes hanging off it.
 * Blue starts at one side node and red at the one opposite. The constructor registers nodes before
 * linking them by name. It then seeds both colors and adds resources last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageTwo extends World {

	public StageTwo(int seed) {
		super(seed, 100, 100);

		addNodes();
		addPaths();
		configureStart();
		configureTarget();
		addResources();
	}

	private void addNodes() {
		addGrowthNode("a1", 10, 10);
		addChargeNode("b1", 30, 15);
		addGrowthNode("c1", 50, 10);
		addChargeNode("d1", 80, 10);

		addGrowthNode("a2", 20, 30);
		addGrowthNode("c2", 60, 30);
		addGrowthNode("e2", 90, 30);

		addChargeNode("a3", 10, 50);
		addChargeNode("b3", 30, 55);
		addChargeNode("d3", 70, 50);
		addChargeNode("e3", 90, 50);

		addGrowthNode("a4", 10, 70);
		addGrowthNode("c4", 55, 70);
		addGrowthNode("e4", 90, 70);

		addChargeNode("b5", 15, 90);
		addGrowthNode("c5", 50, 90);
		addChargeNode("d5", 70, 80);
		addGrowthNode("e5", 90, 90);

	}

	/**
	 * The main chain ends at b1, where it began, so it closes into a loop of twelve nodes. The
	 * other six nodes each get exactly one link to that loop. Blue at b3 hangs off a3 and red at
	 * d3 hangs off e3. Either way around the loop the trip is eight steps, for example b3, a3, a2,
	 * b1, c1, d1, e2, e3, d3.
	 */
	private void addPaths() {
		connectChain(new String[]{"b1", "c1", "d1", "e2", "e3", "e4", "d5", "c5", "b5", "a4", "a3", "a2", "b1"});
		connect("c2", "c1");
		connect("b3", "a3");
		connect("d3", "e3");
		connect("c4", "c5");

		connect("a2", "a1");
		connect("d5", "e5");
	}

	private void configureStart() {
		Token blue = addToken(Color2.BLUE, true);
		Node b3 = findNode("b3");
		b3.enlistWarriors(blue, 10);
		b3.enlistWorkers(blue, 10);
		b3.setCounts(blue, 5, 5);
		current = b3;
	}

	/**
	 * Red enlists more here than blue does at b3 (15 against 10). The loop gives red counts of 10
	 * and 10 on every node, d3 included.
	 */
	private void configureTarget() {
		Token red = addToken(Color2.RED);
		Node d3 = findNode("d3");
		d3.enlistWarriors(red, 15);
		d3.enlistWorkers(red, 15);

		for(Node n : nodes)
			n.setCounts(red, 10, 10);

	}

	/**
	 * Blank lines split the calls into four blocks. Read as pairs, they sit in the four corners of
	 * the map.
	 */
	private void addResources() {
		addStone(.7, 12, 38, 32, 28, 51, 30, 11, 34, 49, 47);
		addGrass(.5, 14, 1, 38, 16, 11, 36, 43, 39, 46, 37, 11, 1);
		addTrees(.5, new int[]{43, 1, 21, 19, 1, 20, 30, 46, 37, 46, 37, 53});
		addTrees(.7, new int[]{15, 16, 25, 8, 41, 22, 50, 36, 50, 43, 10, 28, 52, 46, 3, 42, 29, 32});
		addTrees(1, new int[]{20, 6, 7, 32, 35, 26, 41, 33, 36, 36, 45, 50, 6, 1, 26, 41, 36, 2, 25, 41, 47, 27});
		
		addStone(.7, 65, 1, 94, 8, 84, 21, 84, 42, 44, 41);
		addGrass(.5,93, 7, 75, 19, 73, 40, 54, 16);
		addTrees(.5, new int[]{96, 3, 65, 37, 85, 38});
		addTrees(.7, new int[]{65, 3, 84, 2, 66, 17, 81, 26, 69, 42, 97, 42, 57, 40});
		addTrees(1, new int[]{59, 3, 73, 1, 90, 7, 95, 17, 61, 18, 71, 21, 78, 23, 71, 32, 78, 35, 80, 38, 62, 45, 59, 49});
		
		addStone(.7, 28, 80, 22, 97, 47, 71, 17, 77);
		addGrass(.5, 26, 65, 2, 60, 38, 94, 46, 71);
		addTrees(.5, new int[]{30, 94, 3, 57, 27, 64});
		addTrees(.7, new int[]{23, 69, 24, 81, 19, 81, 4, 81, 38, 59});
		addTrees(1, new int[]{16, 60, 34, 70, 46, 63, 38, 77, 2, 90, 24, 99, 36, 82, 41, 73, 48, 59});
		
		addStone(.7, 64, 94, 87, 81, 98, 59);
		addGrass(.5, 91, 98, 61, 78);
		addTrees(.5, new int[]{57, 55, 97, 59, 62, 96, 69, 60});
		addTrees(.7, new int[]{64, 71, 92, 80, 82, 59, 74, 92, 78, 97});
		addTrees(1, new int[]{62, 60, 76, 60, 80, 66, 68, 91, 58, 80, 75, 67});
	}

}
