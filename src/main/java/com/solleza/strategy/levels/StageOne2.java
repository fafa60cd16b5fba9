/*
 * Builds a fixed level on World: the constructor adds nodes, then paths, then blue, red and yellow
 * tokens, then resources. Four chains meet end to end at e3, e6, a5 and b1, forming one loop
 * around the map with three cross links. Blue starts at e1. Red holds a6 and yellow holds e6, the
 * two bottom corners, and both spread counts of 10 and 33 over every node.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageOne2 extends World {
	
	
	
	/**
	 * The token setups loop over `nodes`, so every node must already be added when they run.
	 */
	public StageOne2(int seed) { super(seed, 100, 120);

		addNodes();
		definePaths();

		setStartNode();
		setSideGoal();
		setExitNode();

		addResources();

	}





	/**
	 * The values after each leading number are x, y pairs. Stone and grass take them as varargs,
	 * while trees take them as an int array.
	 */
	private void addResources() {

		addStone(0.6,
			5, 6,
			10, 15,
			15, 38,
			6, 64,
			17, 95,
			15, 101,
			34, 115,

			37, 96,
			31, 77,
			37, 57,
			39, 17,
			61, 36,
			58, 22,
			75, 16,
			83, 40,
			94, 60,
			93, 84,
			79, 103,
			81, 117,
			50, 59
		);



		addGrass(0.6,
			12, 3,
			5, 12,
			11, 17,
			28, 13,
			38, 20,
			39, 34,
			64, 35,
			40, 55,
			37, 65,
			11, 75,
			17, 82,
			21, 99,
			75, 37,
			81, 47,
			85, 59,
			95, 78,
			93, 90,
			80, 76,
			58, 96,
			75, 115
		);


		addTrees(0.9, new int[] {
			40, 30,
			37, 36,
			39, 40,
			34, 59,
			36, 70,
			88, 61,
			78, 79,
			43, 113
		});

		addTrees(0.6, new int[] {
			11, 4,
			7, 8,
			36, 1,
			43, 16,
			44, 22,
			18, 34,
			13, 40,
			15, 46,
			62, 42,
			2, 68,
			4, 75,
			2, 85,
			42, 95,
			46, 99,
			40, 110,
			28, 114
		});


		addTrees(0.8, new int[] {
			4, 15,
			3, 17,
			15, 22,
			29, 13,
			25, 17,
			28, 19,
			22, 36,
			17, 40,
			19, 44,
			1, 39,
			3, 42,
			1, 46,
			1, 51,

			13, 61,
			11, 64,
			29, 68,
			27, 71,
			26, 76,
			30, 80,
			17, 102,
			2, 105,
			2, 109
		});


		addTrees(0.6, new int[] {
			55, 3,
			57, 13,
			62, 24,
			74, 3,
			69, 17,
			85, 43,
			52, 56,
			50, 62,
			51, 66,
			51, 77,
			50, 81,
			71, 98,
			71, 101,
			83, 103,
			90, 80,
			95, 102
		});


		addTrees(0.8, new int[] {
			79, 3,
			80, 15,
			84, 19,
			84, 23,
			83, 28,
			79, 35,
			76, 40,
			76, 47,
			76, 60,
			79, 63,
			58, 60,
			61, 63,
			61, 80,
			64, 84,
			73, 86,
			76, 91,
			58, 100,
			60, 105,
			60, 108,
			63, 114
		});

	}





	/**
	 * a1 and a4 are not added, so the a column holds only a2, a3, a5 and a6.
	 */
	private void addNodes() {

		addChargeNode("b1", 20, 10);
		addGrowthNode("c1", 45,  8);
		addGrowthNode("d1", 65, 10);
		addChargeNode("e1", 90, 10);

		addChargeNode("a2", 10, 25);
		addGrowthNode("b2", 30, 30);
		addGrowthNode("c2", 50, 35);
		addChargeNode("d2", 74, 30);
		addGrowthNode("e2", 94, 30);

		addGrowthNode("a3", 10, 55);
		addChargeNode("b3", 30, 45);
		addChargeNode("c3", 50, 50);
		addGrowthNode("d3", 70, 55);
		addChargeNode("e3", 90, 50);

		addGrowthNode("b4", 20, 70);
		addChargeNode("c4", 45, 70);
		addGrowthNode("d4", 70, 74);
		addChargeNode("e4", 90, 70);

		addGrowthNode("a5", 10, 85);
		addChargeNode("b5", 30, 90);
		addGrowthNode("c5", 50, 90);
		addChargeNode("d5", 66, 94);
		addGrowthNode("e5", 86, 90);

		addChargeNode("a6", 10, 110);
		addGrowthNode("b6", 30, 105);
		addChargeNode("c6", 54, 113);
		addGrowthNode("d6", 70, 110);
		addChargeNode("e6", 90, 110);

	}





	/**
	 * The cross links d2 to d3, b3 to c3, and b5, c5, c4 tie the loop's sides together. Every node
	 * in these links also lies on the loop, so the links act as shortcuts.
	 */
	private void definePaths() {

		connectChain(new String[] { "b1", "c1", "c2", "d2", "d1", "e1", "e2", "e3" });
		connectChain(new String[] { "e3", "d3", "c3", "c4", "d4", "e4", "e5", "e6" });
		connectChain(new String[] { "e6", "d6", "d5", "c5", "c6", "b6", "a6", "a5" });
		connectChain(new String[] { "a5", "b5", "b4", "b3", "a3", "a2", "b2", "b1" });

		connectAll(true, new String[] { "d2", "d3" });
		connectAll(true, new String[] { "b3", "c3" });
		connectAll(true, new String[] { "b5", "c5", "c4" });

	}





	/**
	 * e1 lies between d1 and e2 on the first chain.
	 */
	private void setStartNode() {

		Token token = addToken(Color2.BLUE, true);

		Node node = findNode("e1");
		node.enlistWarriors(token, 10);
		node.enlistWorkers(token, 20);
		node.setCounts(token, 5, 5);

		current = node;

	}





	/**
	 * Red holds 20 warriors and 40 workers at a6, which lies between b6 and a5 on the third chain.
	 */
	private void setSideGoal() {
		
		Token token = addToken(Color2.RED);
		
		Node node = findNode("a6");
		
		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 40);
		
		for (Node other : nodes)
			other.setCounts(token, 10, 33);

	}





	/**
	 * Yellow at e6 sits where the second and third chains join. Its setup differs from red's only
	 * in the node and its 30 workers.
	 */
	private void setExitNode() {
		
		Token token = addToken(Color2.YELLOW);
		
		Node node = findNode("e6");
		
		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 30);
		
		for (Node other : nodes)
			other.setCounts(token, 10, 33);

	}





}
