/*
 * Builds a 100 by 120 map with a four-column by six-row grid of nodes, seeded with blue and red.
 * The constructor first registers the nodes. It then links them, puts blue in one corner and red
 * in the opposite one, and scatters resources. Paths and both color setups find nodes by name, so
 * the nodes must exist before those steps run.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageThree extends World {

	public StageThree(int seed) {
		super(seed, 100, 120);

		addNodes();
		addPaths();
		configureStart();
		configureTarget();
		addResources();
	}

	private void addNodes() {
		addChargeNode("a1", 10, 10);
		addGrowthNode("b1", 40, 15);
		addGrowthNode("c1", 60, 10);
		addChargeNode("d1", 90, 10);
		
		addGrowthNode("a2", 15, 35);
		addChargeNode("b2", 30, 30);
		addChargeNode("c2", 65, 35);
		addGrowthNode("d2", 85, 30);
		
		addChargeNode("a3", 10, 55);
		addGrowthNode("b3", 30, 50);
		addGrowthNode("c3", 60, 55);
		addChargeNode("d3", 80, 50);
		
		addGrowthNode("a4", 10, 75);
		addChargeNode("b4", 40, 70);
		addChargeNode("c4", 65, 75);
		addGrowthNode("d4", 90, 70);
		
		addChargeNode("a5", 15, 95);
		addGrowthNode("b5", 30, 90);
		addGrowthNode("c5", 70, 95);
		addChargeNode("d5", 85, 90);
		
		addGrowthNode("a6", 10, 110);
		addChargeNode("b6", 30, 110);
		addChargeNode("c6", 50, 110);
		addGrowthNode("d6", 90, 110);
	}

	/**
	 * Each column is a vertical chain. Only rows 2 and 5 cross between columns, so moving sideways
	 * means passing through one of those rows. From a1 to d6, the route through row 2 (a1, a2, b2,
	 * c2, d2, d3, d4, d5, d6) and the route through row 5 (a1 down to a5, then b5, c5, d5, d6)
	 * both take eight steps.
	 */
	private void addPaths() {
		connectChain(new String[]{"a1", "a2", "a3", "a4", "a5", "a6"});
		connectChain(new String[]{"b1", "b2", "b3", "b4", "b5", "b6"});
		connectChain(new String[]{"c1", "c2", "c3", "c4", "c5", "c6"});
		connectChain(new String[]{"d1", "d2", "d3", "d4", "d5", "d6"});
		connectChain(new String[]{"a2", "b2", "c2", "d2"});
		connectChain(new String[]{"a5", "b5", "c5", "d5"});
	}

	/**
	 * Blue has a single start node, a1, with twice the enlist amounts used on the other maps. That
	 * node also becomes current.
	 */
	private void configureStart() {
		Token blue = addToken(Color2.BLUE, true);
		Node a1 = findNode("a1");
		a1.enlistWarriors(blue, 20);
		a1.enlistWorkers(blue, 20);
		a1.setCounts(blue, 10, 10);
		current = a1;
	}

	/**
	 * Red enlists only at d6. The loop then calls setCounts with 5 and 5 for red on every node, d6
	 * included, after the enlist calls.
	 */
	private void configureTarget() {
		Token red = addToken(Color2.RED);
		Node d6 = findNode("d6");
		d6.enlistWarriors(red, 20);
		d6.enlistWorkers(red, 20);
		
		for(Node n : nodes)
			n.setCounts(red, 5, 5);
		
	}

	/**
	 * Blank lines split the calls into three blocks. Read as pairs, the first numbers move
	 * rightward from block to block, roughly matching the left, middle and right columns.
	 */
	private void addResources() {
		addStone(.7,14, 4, 26, 15, 23, 40, 18, 61, 29, 71, 24, 99, 2, 100);
		addGrass(.5,21, 24, 36, 4, 3, 46, 26, 69, 19, 85, 2, 4);
		addTrees(.5, new int[]{8, 20, 4, 62, 24, 36, 31, 5});
		addTrees(.7, new int[]{28, 11, 9, 22, 3, 39, 30, 59, 19, 72, 22, 101, 7, 85});
		addTrees(1, new int[]{24, 4, 20, 9, 25, 18, 6, 26, 19, 45, 20, 56, 28, 63, 21, 64, 23, 75, 5, 92, 19, 109});
		
		addStone(.5,42, 6, 50, 14, 52, 42, 48, 66, 57, 70, 45, 79, 62, 87, 44, 102);
		addStone(.7,38, 26, 53, 29, 49, 2, 51, 40, 39, 45, 49, 51, 46, 64, 40, 84, 56, 85, 36, 101);
		addGrass(.5,49, 10, 49, 18, 60, 20, 38, 41, 47, 53, 46, 59, 51, 81, 58, 90, 40, 109);
		addTrees(.5, new int[]{55, 23, 46, 26, 46, 44, 53, 68, 48, 86, 40, 104, 50, 100});
		
		addStone(.5,82, 3, 93, 34, 70, 45, 92, 51, 81, 70, 95, 86, 78, 101, 72, 109);
		addGrass(.5,72, 25, 96, 18, 67, 43, 92, 47, 72, 60, 96, 79, 77, 100, 62, 105);
		addTrees(.5, new int[]{82, 8, 95, 28, 71, 56, 96, 60, 78, 83, 95, 100, 72, 105});
		addTrees(.7, new int[]{73, 18, 92, 21, 74, 39, 80, 63, 89, 80, 66, 108, 82, 102});
		addTrees(1, new int[]{71, 6, 75, 6, 77, 16, 69, 46, 75, 64, 76, 74, 77, 106, 90, 39, 93, 87});
	}

}
