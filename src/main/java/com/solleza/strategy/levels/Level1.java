/*
 * Builds one fixed map on the World base. The constructor places named nodes, links them into a
 * graph by ID, seeds blue, red and yellow towers, and then scatters stone, grass and tree
 * resources. The steps must run in that order because linking and tower setup look nodes up by the
 * IDs that addNodes registers. The removal hook also looks up the yellow token that
 * addTertiaryTowers adds. Red gets the same counts on every node at setup, while yellow counts are
 * only written from onAgentRemoved.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Agent;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Level1 extends World {

    public Level1(int seed) {
        super(seed, 100, 120);

        addNodes();
        linkNodes();

        addPrimaryTower();
        addSecondaryTowers();
        addTertiaryTowers();

        // Resources are added last, once every node and tower exists.
        addResources();
    }

    private void addResources() {
        // Stone and grass take their ints as varargs, while trees take an explicit int[]. The
        // leading double differs per group (0.6, 0.7, 0.8 and 1.2 here) and is passed through as
        // given.
        addStone(0.6, 10, 6, 10, 9, 10, 17, 7, 27, 20, 38, 21, 44, 21, 60, 21, 76, 11, 97, 9, 117);
        addGrass(0.7, 19, 3, 5, 14, 17, 20, 9, 35, 14, 43, 24, 45, 18, 61, 8, 101, 11, 108, 6, 116);
        addTrees(0.6, new int[]{15, 7, 6, 2, 2, 19, 5, 42, 23, 35, 25, 60, 21, 78, 15, 94, 7, 103});

        addStone(0.6, 36, 2, 45, 11, 36, 18, 62, 19, 57, 39, 42, 32, 46, 42, 52, 54, 41, 70, 38, 83, 45, 98, 36, 105, 68, 106);
        addGrass(0.7, 49, 33, 52, 71, 62, 92, 61, 96);
        addTrees(0.8, new int[]{36, 7, 40, 10, 39, 17, 64, 8, 66, 18, 62, 22});
        addTrees(0.8, new int[]{38, 34, 41, 41, 49, 43, 48, 47, 46, 53, 44, 59, 51, 58, 49, 65, 45, 72, 37, 77});
        addTrees(0.8, new int[]{59, 37, 54, 44, 61, 58, 59, 65, 59, 72, 49, 94, 41, 98, 42, 105, 46, 111, 66, 100, 72, 104, 66, 112});

        addTrees(1.2, new int[]{45, 1, 28, 102, 31, 108, 28, 114, 59, 112, 55, 116});
        addStone(0.6, 78, 1, 90, 1, 95, 10, 89, 15, 85, 22, 80, 26, 79, 56, 88, 58, 82, 77, 77, 86, 88, 100, 93, 109, 88, 118);
        addGrass(0.7, 87, 7, 92, 21, 74, 40, 80, 42, 89, 82, 92, 101, 89, 109, 83, 120, 72, 119);

        addTrees(0.6, new int[]{84, 25, 73, 41, 80, 42, 77, 55, 83, 61, 89, 57, 78, 80, 89, 80, 89, 102, 95, 104, 92, 111, 89, 118, 75, 120});

        addTrees(0.7, new int[]{12, 17, 10, 20, 2, 31, 10, 42, 2, 59, 5, 61, 2, 74, 2, 91, 4, 94, 89, 6, 91, 11, 89, 15, 87, 18, 94, 57, 92, 60, 82, 78, 83, 95});

    }

    /*
    Place nodes with lowercase sequential IDs, starting from top to bottom,
    left to right.
    */
    private void addNodes() {
        // The letter tracks the column band: a sits near x 10 to 15 and e near x 90. The digit
        // tracks the row band: row 1 sits near y 8 to 13 and row 6 near y 100 to 110. a1, e1, c3,
        // c4, a6 and e6 are not placed, so the middle of the map has no node.
        addChargeNode("b1", 25, 13);

        addGrowthNode("c1", 55, 10);
        addChargeNode("d1", 75, 8);

        addChargeNode("a2", 15, 30);
        addGrowthNode("b2", 30, 30);
        addChargeNode("c2", 50, 25);
        addGrowthNode("d2", 70, 30);
        addChargeNode("e2", 90, 35);

        addGrowthNode("a3", 10, 55);
        addChargeNode("b3", 35, 50);
        addChargeNode("d3", 65, 50);
        addGrowthNode("e3", 90, 50);

        addChargeNode("a4", 10, 70);
        addGrowthNode("b4", 30, 70);
        addGrowthNode("d4", 70, 70);
        addChargeNode("e4", 90, 70);

        addGrowthNode("a5", 10, 85);
        addChargeNode("b5", 30, 90);
        addGrowthNode("c5", 50, 80);
        addChargeNode("d5", 70, 90);
        addGrowthNode("e5", 90, 90);

        addGrowthNode("b6", 20, 110);
        addChargeNode("c6", 55, 100);
        addGrowthNode("d6", 80, 110);
    }

    private void linkNodes() {
        // These two chains share their ends, d5 and b2, so together they close the ring
        // b2–c2–d2–d3–d4–d5–c5–b5–b4–b3–b2. Every remaining call hangs one outer node off a ring
        // node.
        connectChain(new String[]{"b2", "c2", "d2", "d3", "d4", "d5"});
        connectChain(new String[]{"d5", "c5", "b5", "b4", "b3", "b2"});
        connectChain(new String[]{"b2", "b1"});
        connectChain(new String[]{"c2", "c1"});
        connectChain(new String[]{"d2", "d1"});
        connectChain(new String[]{"d2", "e2"});
        connectChain(new String[]{"d3", "e3"});
        connectChain(new String[]{"d4", "e4"});

        connectChain(new String[]{"d5", "e5"});
        connectChain(new String[]{"d5", "d6"});
        connectChain(new String[]{"c5", "c6"});

        connectChain(new String[]{"b5", "b6"});
        connectChain(new String[]{"b5", "a5"});
        connectChain(new String[]{"b4", "a4"});
        connectChain(new String[]{"b3", "a3"});
        connectChain(new String[]{"b2", "a2"});
    }

    private void addPrimaryTower() {
        // Blue is the only token added with the extra true flag. Its tower at d1 is the only node
        // given blue counts (5 and 5).
        Token token = addToken(Color2.BLUE, true);

        Node node = findNode("d1");
        node.enlistWarriors(token, 10);
        node.enlistWorkers(token, 10);
        node.setCounts(token, 5, 5);

        // current ends up on the blue tower node, top right at (75, 8).
        current = node;
    }

    private void addSecondaryTowers() {
        Token token = addToken(Color2.RED);

        // Red starts at a5, bottom left, with 30 warriors and 30 workers against blue's 10 and 10.
        Node node = findNode("a5");
        node.enlistWarriors(token, 30);
        node.enlistWorkers(token, 30);

        // Unlike blue, red gets counts of 15 and 15 on every node in nodes, not just its tower.
        // The loop covers the whole map only because addNodes ran first.
        for (Node each : nodes) {
            each.setCounts(token, 15, 15);
        }
    }

    private void addTertiaryTowers() {
        Token token = addToken(Color2.YELLOW);

        // Yellow starts at a3 with 400 warriors and no workers enlisted, and it receives no counts
        // here.
        Node node = findNode("a3");
        node.enlistWarriors(token, 400);
    }

    @Override
    protected void onAgentRemoved(Agent agent) {
        // Only removal of a yellow agent whose location is an endpoint triggers the change. Each
        // such removal writes 1 and 5 to every node again, so repeats just rewrite the same
        // values.
        if (agent.token.color == Color2.YELLOW && agent.location.isEndpoint()) {
            for (Node each : nodes) {
                // findToken runs once per node and depends on addTertiaryTowers having added the
                // yellow token.
                each.setCounts(findToken(Color2.YELLOW), 1, 5);
            }
        }
    }

}
