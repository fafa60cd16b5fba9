/*
 * Builds a fixed level on World: the constructor adds named nodes, links them into paths, seeds
 * three tokens, and then scatters stone, grass and trees at coordinate pairs. Blue starts at b1
 * and becomes `current`. Red gathers at d6. Yellow is thin on every node but heavy on ten inner
 * nodes. onAgentRemoved lowers a node's yellow counts to 1 and 1 when a yellow agent at an
 * endpoint is removed.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Agent;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class StageFive extends World {
	
	
	
	/**
	 * The token setup looks nodes up by name and loops over `nodes`, so addNodes must run before
	 * it. A node added later would get no per-node counts.
	 */
	public StageFive(int seed) { super(seed, 100, 120);

		addNodes();
		definePaths();

		setStartNode();
		setSideGoal();
		setExitNode();

		addResources();

	}





	/**
	 * This runs after setExitNode's blanket loop, so each named node ends with 80 warriors and
	 * yellow counts of 80 and 10 instead of 1 and 10. Every name must exist, because findNode's
	 * result is used without a check.
	 */
	private void applyEffect(Token token, String ... names) {

		for (String name : names) {
			Node node = findNode(name);

			node.enlistWarriors(token, 80);
			node.setCounts(token, 80, 10);
		}

	}


	
	/**
	 * Each call takes one leading number followed by x, y values, which must stay in pairs; for
	 * example, 8, 4 is one stone point.
	 */
	private void addResources() {
		
		addStone(0.6,
			8, 4,
			5, 11,
			10, 18,
			20, 21,
			19, 36,
			21, 52,
			2, 61,
			12, 79,
			20, 98,
			26, 101,
			44, 91,
			55, 95,
			71, 115,
			94, 106,
			84, 75,
			52, 57,
			55, 49,
			64, 40,
			61, 18,
			95, 18
		);


		addGrass(0.6,
			15, 4,
			12, 8,
			4, 17,
			19, 38,
			4, 52,
			14, 57,
			19, 73,
			15, 82,
			3, 99,
			19, 104,
			40, 115,
			47, 12,
			63, 26,
			80, 13,
			65, 3,
			81, 35,
			86, 42,
			56, 59,
			57, 77,
			86, 97
		);
		
		addGrass(0.7,
			19, 2,
			19, 7,
			17, 11,
			15, 15,
			13, 21,
			17, 22,
			24, 20,
			46, 18,
			44, 20,
			43, 22,
			46, 24,
			50, 22,
			61, 21,
			67, 21,
			66, 24,
			62, 27,
			61, 42,
			59, 44,
			64, 45,
			69, 42
		);
		
		addGrass(0.7,
			41, 44,
			43, 46,
			42, 49,
			43, 66,
			45, 70,
			23, 74,
			24, 77,
			26, 80,
			31, 79,
			32, 74,
			41, 85,
			67, 97,
			69, 100,
			81, 96,
			91, 98,
			94, 61,
			94, 22,
			95, 25,
			3, 56,
			2, 63
		);
		
		addTrees(0.7, new int[] {
			16, 5,
			13, 11,
			6, 21,
			1, 35,
			5, 39,
			23, 35,
			23, 53,
			20, 57,
			16, 76,
			20, 80,
			37, 67,
			40, 71,
			39, 90,
			31, 100,
			23, 104,
			15, 99,
			2, 112,
			56, 1,
			59, 6,
			70, 2
		});
		
		addTrees(0.8, new int[] {
			78, 16,
			82, 19,
			77, 23,
			77, 39,
			80, 41,
			79, 54,
			84, 56,
			83, 61,
			77, 62,
			63, 75,
			61, 78,
			62, 82,
			50, 90,
			49, 95,
			51, 99,
			64, 112,
			77, 115,
			88, 105,
			91, 108,
			95, 83
		});
		
		addTrees(0.9, new int[] {
			42, 13,
			40, 17,
			35, 20,
			39, 25,
			43, 30,
			53, 17,
			56, 22,
			54, 27,
			38, 48,
			35, 52,
			50, 49,
			55, 54,
			60, 57,
			58, 61,
			74, 77,
			77, 80,
			62, 97,
			76, 96,
			40, 97,
			37, 102
		});

	}
	


	/**
	 * No c3 or c4 is added, so d4 at (45, 60) fills the middle of rows 3 and 4.
	 */
	private void addNodes() {

		addChargeNode("b1", 30, 10);
		addChargeNode("c1", 50, 6);
		addGrowthNode("d1", 70, 14);
		addGrowthNode("e1", 90, 10);

		addChargeNode("a2", 10, 30);
		addGrowthNode("b2", 30, 30);
		addGrowthNode("c2", 54, 40);
		addGrowthNode("d2", 72, 35);
		addChargeNode("e2", 90, 30);

		addChargeNode("a3", 14, 50);
		addGrowthNode("b3", 30, 46);
		addGrowthNode("d3", 70, 54);
		addChargeNode("e3", 94, 50);

		addChargeNode("a4", 10, 70);
		addGrowthNode("b4", 30, 66);
		addGrowthNode("d4", 45, 60);
		addChargeNode("e4", 90, 70);

		addChargeNode("a5", 6, 90);
		addGrowthNode("b5", 30, 90);
		addGrowthNode("c5", 50, 80);
		addGrowthNode("d5", 70, 90);
		addChargeNode("e5", 90, 90);
		
		addGrowthNode("a6", 10, 110);
		addGrowthNode("b6", 30, 114);
		addChargeNode("c6", 54, 110);
		addChargeNode("d6", 80, 106);

	}
	


	/**
	 * Two chains frame the map: one runs from b1 to e1 and then down to e5, the other from a2 down
	 * to a6 and then across to d6. The row links bridge the two chains fully at rows 2 and 5, but
	 * only as a/b and d/e stubs at rows 3 and 4.
	 */
	private void definePaths() {

		connectChain(new String[] { "b1", "c1", "d1", "e1", "e2", "e3", "e4", "e5" });
		connectChain(new String[] { "a2", "a3", "a4", "a5", "a6", "b6", "c6", "d6" });

		connectAll(true, new String[] { "a2", "b2", "c2", "d2", "e2" });
		connectAll(true, new String[] { "a3", "b3" });
		connectAll(true, new String[] { "d3", "e3" });
		connectAll(true, new String[] { "a4", "b4" });
		connectAll(true, new String[] { "d4", "e4" });
		connectAll(true, new String[] { "a5", "b5", "c5", "d5", "e5" });
		
	}
	
	

	private void setStartNode() {

		Token token = addToken(Color2.BLUE, true);

		Node node = findNode("b1");

		node.enlistWarriors(token, 10);
		node.enlistWorkers(token, 20);

		node.setCounts(token, 5, 5);

		current = node;

	}




	/**
	 * Red counts of 10 and 33 go on every node, d6 included.
	 */
	private void setSideGoal() {

		Token token = addToken(Color2.RED);

		Node node = findNode("d6");

		node.enlistWarriors(token, 20);
		node.enlistWorkers(token, 70);

		for (Node other : nodes)
			other.setCounts(token, 10, 33);

	}




	/**
	 * The loop must come before applyEffect, or it would reset the ten named nodes, all of them
	 * growth nodes, back to 1 and 10.
	 */
	private void setExitNode() {

		Token token = addToken(Color2.YELLOW);

		for (Node node : nodes)
			node.setCounts(token, 1, 10);

		applyEffect(token, "b2", "c2", "d2");
		applyEffect(token, "b3", "d3");
		applyEffect(token, "b4", "d4");
		applyEffect(token, "b5", "c5", "d5");

	}





	/**
	 * For example, removing a yellow agent at an endpoint whose node is b2, which applyEffect set
	 * to 80 and 10, leaves b2 at 1 and 1. Agents of other colours leave the counts as they are
	 * here.
	 */
	@Override
	protected void onAgentRemoved(Agent agent) {

		if (agent.token.color == Color2.YELLOW && agent.location.isEndpoint())
			agent.node.setCounts(agent.token, 1, 1);

	}




	
}
