/*
 * Builds a fixed level on World: the constructor adds nodes, then paths, then blue, red and yellow
 * tokens, then resources. Ten nodes form a ring from b2 through the d column to d5 and back up the
 * b column. Each of the other ten nodes hangs off one ring node by a single link. Blue starts at
 * b2 and red at d5. Yellow is light everywhere and heavier on the eight a and e spurs, and
 * onAgentRemoved drops a node to yellow counts of 1 and 1 when a yellow agent at an endpoint is
 * removed.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Agent;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageThree2 extends World {
	
	
	
	/**
	 * addNodes must run first, because findNode and the `nodes` loops in the token setup need the
	 * nodes present.
	 */
	public StageThree2(int seed) { super(seed, 100, 120);

		addNodes();
		definePaths();

		setStartNode();
		setSideGoal();
		setExitNode();

		addResources();

	}





	/**
	 * This is called after the blanket 1-and-10 loop, so each named node finishes with 10 warriors
	 * and yellow counts of 10 and 10. Each name must exist in addNodes.
	 */
	private void applyEffect(Token token, String ... names) {

		for (String name : names) {
			Node node = findNode(name);

			node.enlistWarriors(token, 10);
			node.setCounts(token, 10, 10);
		}

	}


	
	/**
	 * The values after each leading number go in x, y pairs.
	 */
	private void addResources() {
		
		addStone(0.6,
			7, 5,
			13, 9,
			8, 29,
			4, 45,
			14, 55,
			25, 57,
			21, 77,
			9, 86,
			16, 111,
			29, 103,
			54, 91,
			72, 111,
			58, 67,
			54, 56,
			45, 37,
			75, 35,
			91, 26,
			60, 13,
			72, 6,
			34, 80
		);

		addGrass(0.7,
			16, 2,
			21, 7,
			42, 5,
			56, 18,
			63, 4,
			88, 8,
			80, 26,
			81, 34,
			66, 38,
			75, 54,
			78, 79,
			75, 85,
			83, 93,
			67, 104,
			47, 111,
			38, 95,
			17, 82,
			8, 74,
			5, 54,
			17, 26
		);
		
		addGrass(0.9,
			52, 50,
			49, 53,
			53, 55,
			47, 57,
			49, 59,
			53, 59,
			52, 62,
			49, 64,
			45, 64,
			43, 67,
			46, 68,
			51, 68,
			53, 71,
			57, 75,
			62, 80,
			43, 74,
			41, 77,
			38, 79,
			36, 82,
			
			69, 50
		);
		
		addTrees(0.7, new int[] {
			67, 3,
			64, 9,
			61, 13,
			82, 4,
			74, 9,
			88, 29,
			74, 31,
			70, 34,
			90, 43,
			86, 53,
			81, 55,
			92, 80,
			84, 80,
			91, 89,
			82, 85,
			56, 98,
			54, 104,
			64, 106,
			32, 98,
			23, 103
		});
		
		addTrees(0.7, new int[] {
			28, 107,
			16, 111,
			20, 76,
			19, 80,
			14, 84,
			11, 75,
			6, 79,
			4, 45,
			9, 49,
			15, 52,
			22, 57,
			17, 59,
			4, 25,
			3, 33,
			19, 27,
			20, 33,
			15, 6,
			27, 7,
			34, 8,
			40, 16
		});
		
		addTrees(0.9, new int[] {
			35, 32,
			38, 36,
			46, 39,
			51, 42,
			48, 50,
			46, 56,
			44, 62,
			40, 68,
			37, 74,
			58, 58,
			59, 62,
			58, 68,
			60, 74,
			52, 39,
			
			23, 39,
			29, 55,
			26, 59,
			
			75, 57,
			70, 106,
			74, 110
		});

	}
	


	/**
	 * Outside the ring's c2 and c5, only c1 and c6 exist in the c column.
	 */
	private void addNodes() {

		addGrowthNode("c1", 55, 10);

		addGrowthNode("a2", 10, 20);
		addChargeNode("b2", 30, 20);
		addGrowthNode("c2", 50, 30);
		addChargeNode("d2", 70, 25);
		addGrowthNode("e2", 90, 20);

		addGrowthNode("a3", 14, 40);
		addGrowthNode("b3", 40, 50);
		addChargeNode("d3", 60, 50);
		addGrowthNode("e3", 80, 45);

		addGrowthNode("a4", 10, 65);
		addChargeNode("b4", 30, 70);
		addGrowthNode("d4", 70, 75);
		addGrowthNode("e4", 90, 70);

		addGrowthNode("a5", 14, 98);
		addGrowthNode("b5", 30, 90);
		addChargeNode("c5", 50, 80);
		addChargeNode("d5", 70, 95);
		addGrowthNode("e5", 90, 105);
		
		addGrowthNode("c6", 40, 110);

	}
	
	

	/**
	 * Each connectAll pair joins a spur to the ring node beside it, for example a2 to b2 and c6 to
	 * c5. No spur links to another spur.
	 */
	private void definePaths() {

		connectChain(new String[] { "b2", "c2", "d2", "d3", "d4", "d5" });
		connectChain(new String[] { "d5", "c5", "b5", "b4", "b3", "b2" });

		connectAll(true, new String[] { "c1", "c2" });
		connectAll(true, new String[] { "a2", "b2" });
		connectAll(true, new String[] { "d2", "e2" });
		connectAll(true, new String[] { "a3", "b3" });
		connectAll(true, new String[] { "d3", "e3" });
		connectAll(true, new String[] { "a4", "b4" });
		connectAll(true, new String[] { "d4", "e4" });
		connectAll(true, new String[] { "a5", "b5" });
		connectAll(true, new String[] { "d5", "e5" });
		connectAll(true, new String[] { "c6", "c5" });

	}
	
	

	/**
	 * b2 is where the two ring chains meet.
	 */
	private void setStartNode() {

		Token token = addToken(Color2.BLUE, true);

		Node node = findNode("b2");

		node.enlistWarriors(token, 10);
		node.enlistWorkers(token, 20);

		node.setCounts(token, 5, 5);

		current = node;

	}




	/**
	 * Red's stack at d5 sits where the chains meet at the ring's other end, and every node gets
	 * red counts of 10 and 20.
	 */
	private void setSideGoal() {

		Token token = addToken(Color2.RED);

		Node node = findNode("d5");

		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 30);

		for (Node other : nodes)
			other.setCounts(token, 10, 20);

	}




	/**
	 * Only the a and e spurs get applyEffect, so c1 and c6 stay at 1 and 10.
	 */
	private void setExitNode() {

		Token token = addToken(Color2.YELLOW);

		for (Node node : nodes)
			node.setCounts(token, 1, 10);

		applyEffect(token, "a2", "a3", "a4", "a5");
		applyEffect(token, "e2", "e3", "e4", "e5");

	}





	/**
	 * For example, removing a yellow agent at an endpoint whose node is a3, which applyEffect set
	 * to 10 and 10, leaves a3 at 1 and 1.
	 */
	@Override
	protected void onAgentRemoved(Agent agent) {

		if (agent.token.color == Color2.YELLOW && agent.location.isEndpoint())
			agent.node.setCounts(agent.token, 1, 1);

	}




}
