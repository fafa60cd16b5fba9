/*
 * Builds a fixed level on World: the constructor adds nodes, then paths, then three tokens, then
 * resources. Three chains share their end nodes e2, c6 and b1, so together they make one closed
 * loop. The a3, c3, c5 group adds a shortcut across that loop, and a5 hangs off b5 alone. Blue
 * starts at e1, red is stacked at e5 and yellow at a2.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageFour extends World {
	
	
	
	/**
	 * addNodes must come first, because the token setups fetch nodes by name and loop over
	 * `nodes`.
	 */
	public StageFour(int seed) { super(seed, 100, 120);

		addNodes();
		definePaths();

		setStartNode();
		setSideGoal();
		setExitNode();

		addResources();

	}





	/**
	 * The values after each leading number are x, y pairs. The blank lines in the tree arrays only
	 * split the list and change no values.
	 */
	private void addResources() {

		addStone(0.6,
			8, 9,
			36, 20,
			37, 37,
			20, 40,
			6, 49,
			6, 54,
			26, 59,
			37, 64,
			25, 80,
			27, 85,
			7, 99,
			6, 107,
			31, 110,
			55, 100,
			61, 80,
			55, 64,
			74, 54,
			79, 42,
			76, 15,
			83, 21
		);



		addGrass(0.7,
			5, 11,
			43, 19,
			42, 23,
			34, 41,
			8, 58,
			39, 55,
			17, 74,
			9, 101,
			14, 104,
			58, 10,
			62, 19,
			73, 18,
			80, 26,
			77, 46,
			55, 68,
			58, 85,
			55, 90,
			72, 106,
			85, 77,
			93, 39
		);


		addTrees(0.7, new int[] {
			13, 5,
			13, 11,
			16, 19,

			2, 33,
			4, 40,
			1, 49,

			11, 50,
			10, 55,
			1, 75,

			5, 79,
			16, 78,
			18, 84,

			21, 88,
			5, 103,
			12, 106,

			19, 105,
			24, 108,
			43, 98,

			78, 96,
			75, 104


		});

		addTrees(0.8, new int[] {
			24, 3,
			35, 3,
			31, 14,
			29, 18,

			47, 20,
			28, 53,
			24, 61,
			34, 64,

			42, 57,
			43, 62,
			80, 13,

			76, 18,
			86, 24,
			83, 27,
			80, 33,

			82, 40,
			79, 48,
			77, 55,

			83, 57,
			78, 61
		});

		addTrees(1.0, new int[] {
			40, 29,
			42, 34,
			40, 38,

			22, 39,
			61, 5,
			57, 12,
			60, 19,
			62, 24,
			63, 31,
			60, 34,
			62, 39,
			57, 43,
			59, 63,
			56, 69,
			60, 74,
			56, 78,
			58, 84,
			59, 91,
			57, 95,
			61, 101,
			
			42, 73,
			40, 80
		});

		addTrees(1.0, new int[] {
			34, 37,
			31, 39,
			28, 40,
			21, 75,
			23, 80,
			25, 85,
			32, 107,
			31, 109,
			
			1, 6,
			1, 11,
			0, 16
		});

	}
	
	

	/**
	 * No a1, b3, c4, a6 or b6 is added, so paths may name only the remaining nodes.
	 */
	private void addNodes() {

		addGrowthNode("b1", 24, 14);
		addChargeNode("c1", 50, 10);
		addGrowthNode("d1", 70, 10);
		addChargeNode("e1", 90, 10);

		addGrowthNode("a2", 10, 24);
		addChargeNode("b2", 30, 30);
		addGrowthNode("c2", 54, 34);
		addChargeNode("d2", 74, 30);
		addGrowthNode("e2", 94, 30);

		addChargeNode("a3", 20, 50);
		addChargeNode("c3", 50, 50);
		addGrowthNode("d3", 66, 55);
		addChargeNode("e3", 90, 50);

		addGrowthNode("a4", 10, 70);
		addChargeNode("b4", 34, 74);
		addChargeNode("d4", 70, 70);
		addGrowthNode("e4", 94, 74);

		addChargeNode("a5", 10, 90);
		addGrowthNode("b5", 30, 98);
		addChargeNode("c5", 50, 85);
		addGrowthNode("d5", 70, 94);
		addChargeNode("e5", 90, 90);
		
		addGrowthNode("c6", 45, 110);
		addChargeNode("d6", 70, 114);
		addGrowthNode("e6", 90, 110);

	}
	
	

	/**
	 * The loop runs from b1 to e2, from e2 to c6, and from c6 back to b1. a5 is reachable only
	 * through its single link to b5.
	 */
	private void definePaths() {

		connectChain(new String[] { "b1", "c1", "c2", "c3", "d3", "d2", "d1", "e1", "e2" });
		connectChain(new String[] { "e2", "e3", "e4", "d4", "d5", "e5", "e6", "d6", "c6" });
		connectChain(new String[] { "c6", "c5", "b5", "b4", "a4", "a3", "a2", "b2", "b1" });
		
		connectAll(true, new String[] { "a3", "c3", "c5" });
		
		connect("a5", "b5");

	}
	
	

	/**
	 * Blue alone gets the true flag. e1 sits between d1 and e2 on the first chain.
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
	 * Red's 20 warriors and 30 workers sit at e5, and every node gets red counts of 10 and 15.
	 */
	private void setSideGoal() {

		Token token = addToken(Color2.RED);

		Node node = findNode("e5");

		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 30);

		for (Node other : nodes)
			other.setCounts(token, 10, 15);

	}




	/**
	 * Yellow mirrors the red setup at a2, but with 20 workers and counts of 10 and 33 on every
	 * node.
	 */
	private void setExitNode() {

		Token token = addToken(Color2.YELLOW);

		Node node = findNode("a2");

		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 20);

		for (Node other : nodes)
			other.setCounts(token, 10, 33);

	}

	
	
}
