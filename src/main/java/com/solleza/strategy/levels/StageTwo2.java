/*
 * Builds a fixed level on World: the constructor adds nodes, then paths, then blue, red and yellow
 * tokens, then resources. Three chains meet at a1 and e1, and the a6 to e6 link closes them into
 * one loop along the bottom. The c3 to d3 link crosses the middle, while c1 and e4 each hang off
 * the loop by one link. Blue starts at a4, and red and yellow sit on those two spurs.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageTwo2 extends World {
	
	
	
	/**
	 * The token setup needs every node already added, since it loops over `nodes`.
	 */
	public StageTwo2(int seed) { super(seed, 100, 120);

		addNodes();
		definePaths();

		setStartNode();
		setSideGoal();
		setExitNode();

		addResources();

	}





	/**
	 * The values after each leading number go in x, y pairs. The last tree list holds ten pairs,
	 * half as many as each of the others.
	 */
	private void addResources() {

		addStone(0.6,
			3, 6,
			4, 17,
			1, 32,
			4, 40,
			6, 57,
			3, 65,
			2, 79,
			21, 78,
			23, 98,
			58, 104,
			78, 96,
			56, 70,
			78, 51,
			92, 62,
			80, 68,
			57, 51,
			69, 60,
			51, 21,
			78, 4,
			91, 21
		);



		addGrass(0.7,
			18, 1,
			18, 16,
			20, 23,
			15, 41,
			21, 59,
			37, 77,
			23, 86,
			14, 96,
			5, 108,
			61, 100,
			75, 101,
			55, 74,
			64, 72,
			78, 55,
			84, 63,
			75, 16,
			79, 38,
			53, 37,
			54, 24,
			59, 6
		);


		addTrees(0.7, new int[] {
			2, 9,
			3, 22,
			5, 33,
			2, 45,
			3, 51,
			6, 60,
			4, 95,
			7, 110,

			20, 11,
			16, 28,
			16, 32,
			22, 42,
			22, 46,
			35, 60,
			39, 66,
			37, 69,
			39, 81,
			41, 91,
			46, 98,
			42, 101
		});

		addTrees(0.7, new int[] {
			38, 14,
			34, 20,
			37, 25,
			37, 36,
			42, 54,
			58, 54,
			61, 56,
			59, 74,
			60, 79,
			65, 82,
			54, 98,
			63, 102,
			94, 16,
			91, 23,
			93, 31,
			95, 41,
			95, 60,
			78, 58,
			93, 98,
			91, 104
		});


		addTrees(0.9, new int[] {
			56, 13,
			55, 17,
			58, 22,

			73, 19,
			77, 22,
			77, 26,

			59, 34,
			55, 39,

			80, 74,
			85, 77,
			82, 80,
			76, 81,

			15, 79,
			20, 82,
			17, 98,
			20, 100,
			25, 101,
			31, 101,

			88, 108,
			93, 109
		});


		addTrees(1.1, new int[] {

			41, 4,
			58, 3,
			75, 35,
			38, 40,
			35, 41,
			21, 59,
			41, 72,
			97, 67,
			2, 80,
			49, 100

		});

	}





	/**
	 * The b, c and d columns have no row 6, so a6 and e6 at y 110 are the only bottom nodes.
	 */
	private void addNodes() {

		addGrowthNode("a1", 13,  10);
		addChargeNode("b1", 33,   7);
		addChargeNode("c1", 50,  10);
		addGrowthNode("d1", 67,  14);
		addChargeNode("e1", 90,  10);

		addChargeNode("a2", 10,  26);
		addGrowthNode("b2", 26,  34);
		addGrowthNode("c2", 46,  30);
		addChargeNode("d2", 70,  30);
		addGrowthNode("e2", 86,  34);

		addGrowthNode("a3", 14,  50);
		addChargeNode("b3", 30,  54);
		addGrowthNode("c3", 50,  50);
		addGrowthNode("d3", 70,  46);
		addChargeNode("e3", 90,  54);

		addChargeNode("a4", 10,  70);
		addGrowthNode("b4", 30,  70);
		addGrowthNode("c4", 50,  66);
		addChargeNode("d4", 74,  74);
		addChargeNode("e4", 90,  70);

		addChargeNode("a5", 10,  86);
		addChargeNode("b5", 34,  94);
		addChargeNode("c5", 50,  86);
		addGrowthNode("d5", 70,  94);
		addChargeNode("e5", 94,  90);

		addGrowthNode("a6", 18, 110);
		addGrowthNode("e6", 80, 110);

	}




	/**
	 * a6 and e6 end separate chains, so the three-argument connect between them is what closes the
	 * loop. The c3 to d3 link joins the first chain to the second mid-way.
	 */
	private void definePaths() {

		connectChain(new String[] { "a1", "b1", "b2", "b3", "c3", "c2", "d2", "d1", "e1" });
		connectChain(new String[] { "e1", "e2", "e3", "d3", "d4", "c4", "c5", "d5", "e5", "e6" });
		connectChain(new String[] { "a6", "a5", "b5", "b4", "a4", "a3", "a2", "a1" });

		connect("c1", "c2");
		connect("e4", "e5");

		connect("a6", "e6", true);
		connect("c3", "d3", true);

	}





	/**
	 * a4 lies on the third chain between b4 and a3.
	 */
	private void setStartNode() {
		
		Token token = addToken(Color2.BLUE, true);
		
		Node node = findNode("a4");
	
		node.enlistWarriors(token, 10);
		node.enlistWorkers(token, 40);
		
		node.setCounts(token, 5, 5);
		
		current = node;
		
	}


	
	/**
	 * c1 links only to c2, so red's 20 warriors and 40 workers start on a dead end.
	 */
	private void setSideGoal() {
		
		Token token = addToken(Color2.RED);
		
		Node node = findNode("c1");
		
		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 40);
		
		for (Node other : nodes)
			other.setCounts(token, 10, 15);
		
	}


	
	/**
	 * e4 links only to e5. Yellow matches red's numbers, including counts of 10 and 15 on every
	 * node.
	 */
	private void setExitNode() {
		
		Token token = addToken(Color2.YELLOW);
		
		Node node = findNode("e4");
		
		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 40);
		
		for (Node other : nodes)
			other.setCounts(token, 10, 15);
	}
	
	

	
	
}
