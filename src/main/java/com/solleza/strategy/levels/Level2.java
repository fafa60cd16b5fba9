/*
 * Builds a map on the World base whose graph is an outer ring plus two east–west rows through the
 * middle. The constructor places nodes, links them by ID, seeds blue, red and yellow towers, then
 * adds stone, grass and tree resources. Tower setup must follow addNodes because it finds nodes by
 * ID, and the removal hook needs the yellow token from addTertiaryTowers. Red gets counts of 15
 * and 15 on every node at setup, while yellow counts are only written when a yellow agent is
 * removed.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Agent;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Level2 extends World {

    public Level2(int seed) {
        super(seed, 100, 120);

        addNodes();
        linkNodes();

        addPrimaryTower();
        addSecondaryTowers();
        addTertiaryTowers();

        addResources();
    }

    private void addResources() {
        // Stone comes in two calls with different leading doubles (0.6 and 0.9), and trees in
        // groups of 0.7, 0.8 and 1.0. The ints wrap across lines but form one flat run per call.
        addStone(0.6, 11, 3, 10, 18,
                33, 2, 37, 25,
                23, 28, 22, 52, 40, 59, 36, 85, 22,
                81, 32, 96, 12, 106, 25, 118, 98, 102);
        addStone(0.9, 41, 0, 32, 30, 41, 46, 27, 89, 7, 96);
        addGrass(0.8, 18, 5, 39, 19, 21, 36, 5, 55, 2, 79, 22, 76, 27, 55, 28, 82, 39, 99, 9, 112, 35, 114);
        addTrees(0.7, new int[]{4, 4, 9, 9, 12, 13, 5, 19, 2, 27, 3, 37, 2, 41, 3, 57, 1, 60, 3, 64, 4, 78, 2, 82, 3, 86, 2, 93, 6, 99, 10, 103, 7, 108, 13, 111, 18, 111});
        addTrees(0.8, new int[]{17, 1, 18, 7, 27, 4, 35, 6, 45, 3, 48, 8,
                40, 22, 34, 27, 26, 28, 24, 31, 17, 37, 41, 44, 39, 49,
                34, 54, 19, 54, 25, 58, 20, 61, 16, 78, 23, 82, 32, 80,
                31, 85, 35, 89, 32, 94, 36, 111, 31, 114});
        addTrees(1.0, new int[]{46, 23, 47, 49, 44, 53, 47, 57, 43, 60, 47, 65, 39, 86, 40, 92});

        addStone(0.6, 52, 2, 83, 1, 90, 11, 73, 21, 63, 31, 91, 30, 53, 49, 53, 62, 79, 56, 81, 80, 76, 94, 65, 101, 92, 102, 71, 119);
        addStone(1.0, 62, 35, 61, 55, 63, 91);
        addGrass(0.8, 64, 2,
                89, 21,
                65, 40, 75, 59, 60,
                68, 63, 86, 61, 103, 92, 107, 63, 117);

        addTrees(0.7, new int[]{65, 2, 68, 4, 77, 0, 80, 3, 93, 2,
                90, 7, 92, 13, 89, 17, 92, 23, 88, 25, 88, 30, 94, 36,
                94, 54, 96, 60, 94, 76, 96, 80, 95, 97, 91, 101, 88, 106, 93, 109, 89, 114});
        addTrees(0.8, new int[]{66, 16, 70, 20, 67, 24, 63, 27, 62, 31, 66, 36,
                72, 37, 78, 40, 80, 57, 76, 60, 68, 64, 77, 80, 78, 85, 74, 88,
                70, 89, 68, 91, 64, 94, 59, 96, 59, 99, 71, 103});
        addTrees(1.0, new int[]{56, 51, 54, 56, 56, 60, 54, 66, 59, 84, 83, 80});
    }

    /**
     * Here a1, e1, b2, d2, c3, c4, b5, d5, a6 and e6 are not placed, leaving gaps between the ring
     * and the middle rows.
     */
    private void addNodes() {
        addChargeNode("b1", 30, 15);

        addChargeNode("c1", 55, 15);
        addChargeNode("d1", 80, 10);

        addChargeNode("a2", 10, 30);
        addGrowthNode("c2", 50, 35);
        addChargeNode("e2", 80, 30);

        addGrowthNode("a3", 10, 50);
        addGrowthNode("b3", 30, 45);
        addGrowthNode("d3", 70, 50);
        addGrowthNode("e3", 90, 50);

        addGrowthNode("a4", 10, 70);
        addGrowthNode("b4", 35, 70);
        addGrowthNode("d4", 70, 75);
        addGrowthNode("e4", 90, 70);

        addChargeNode("a5", 15, 90);
        addGrowthNode("c5", 50, 85);
        addChargeNode("e5", 90, 90);

        addChargeNode("b6", 27, 105);
        addChargeNode("c6", 50, 110);
        addChargeNode("d6", 80, 110);
    }

    private void linkNodes() {
        // The first six calls trace the outer ring: b1–c1–d1–e2–e3, then e4–e5–d6–c6–b6–a5–a4,
        // then a3–a2–b1. The gaps e3–e4 and a3–a4 are closed by the two connect calls at the end.
        connectChain(new String[]{"b1", "c1", "d1", "e2"});
        connectChain(new String[]{"e2", "e3"});
        connectChain(new String[]{"e4", "e5", "d6"});
        connectChain(new String[]{"d6", "c6", "b6", "a5"});
        connectChain(new String[]{"a5", "a4"});
        connectChain(new String[]{"a3", "a2", "b1"});
        connectChain(new String[]{"c2", "c1"});
        connectChain(new String[]{"c5", "c6"});
        // The two middle rows run from a3 to e3 through c2 and from a4 to e4 through c5. The c2–c1
        // and c5–c6 spokes tie them to the top and bottom of the ring.
        connectChain(new String[]{"a3", "b3", "c2", "d3", "e3"});
        connectChain(new String[]{"a4", "b4", "c5", "d4", "e4"});
        // These two pairs go through connect with the true flag rather than connectChain, unlike
        // every other link in this level.
        connect("a3", "a4", true);
        connect("e3", "e4", true);
    }

    private void addPrimaryTower() {
        Token token = addToken(Color2.BLUE, true);

        // Blue starts at c1, top centre, with 10 warriors, 10 workers and counts of 5 and 5 on
        // that node alone.
        Node node = findNode("c1");
        node.enlistWarriors(token, 10);
        node.enlistWorkers(token, 10);
        node.setCounts(token, 5, 5);

        current = node;
    }

    private void addSecondaryTowers() {
        Token token = addToken(Color2.RED);

        // Red's tower sits at c6, at the bottom of the same column as blue, with 60 warriors and
        // 50 workers.
        Node node = findNode("c6");
        node.enlistWarriors(token, 60);
        node.enlistWorkers(token, 50);

        for (Node each : nodes) {
            each.setCounts(token, 15, 15);
        }
    }

    private void addTertiaryTowers() {
        Token token = addToken(Color2.YELLOW);

        // Yellow holds both ends of the lower middle row, a4 and e4, with 30 warriors each and no
        // workers enlisted.
        Node node1 = findNode("a4");
        node1.enlistWarriors(token, 30);

        Node node2 = findNode("e4");
        node2.enlistWarriors(token, 30);
    }

    @Override
    protected void onAgentRemoved(Agent agent) {
        // The lookup runs on every removal, before the colour test, and relies on the yellow token
        // already existing.
        Token token = findToken(Color2.YELLOW);
        // Any yellow removal triggers this, not only one at an endpoint. The loop writes 5 and 5
        // everywhere, then c5 is zeroed, and the order matters because zeroing c5 first would be
        // overwritten by the loop. After one removal, c5 holds 0 and 0 for yellow while d4 holds 5
        // and 5.
        if (agent.token.color == Color2.YELLOW) {
            for (Node each : nodes) {
                each.setCounts(token, 5, 5);
            }

            findNode("c5").setCounts(token, 0, 0);
        }
    }

}
