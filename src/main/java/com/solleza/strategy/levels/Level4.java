/*
 * Builds a map on the World base with only two tokens, blue and red, and no removal hook. The
 * constructor places nodes, links them into a top ring and a bottom ring joined by three ladders,
 * seeds blue at c1 and red along the bottom row, then adds resources. Tower setup needs addNodes
 * to have run, since it finds nodes by ID and loops over nodes.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Level4 extends World {

    public Level4(int seed) {
        super(seed, 100, 120);

        addNodes();
        linkNodes();

        addPrimaryTower();
        addSecondaryTowers();

        addResources();
    }

    private void addResources() {
        // Stone and grass take their ints as varargs, while trees take int[] groups with leading
        // doubles of 0.7, 0.8 or 0.9.
        addStone(0.6, 13, 3, 22, 6, 35, 3, 43,
                22, 36, 43, 7, 43, 11, 60, 5, 72,
                40, 79, 35, 97, 56, 38, 64, 51, 62,
                61, 76, 16, 59, 21, 92, 54, 92, 72,
                82, 100, 58, 102);
        addGrass(0.7, 4, 16, 15, 34, 12, 41, 3, 52, 3, 62, 21, 76, 4, 92, 19, 103,
                30, 44, 37, 61, 61, 12, 78, 24, 82, 2, 92, 25, 94, 43, 83, 60, 94, 82, 83, 89);
        addTrees(0.7, new int[]{26, 4, 22, 7, 39, 16, 38, 19, 20, 31, 16, 35, 5, 35, 7, 46, 6, 51, 10, 56,
                17, 61, 19, 66, 3, 76, 5, 84, 6, 90, 5, 97, 21, 96, 27, 97, 40, 96, 37, 111});
        addTrees(0.9, new int[]{38, 37, 34, 40, 35, 44, 31, 46, 29, 48, 31, 52, 34, 54, 38, 57, 40, 61,
                37, 64, 39, 68, 36, 71, 35, 76, 36, 80, 39, 83, 23, 77, 43, 99});
        addTrees(0.7, new int[]{77, 2, 80, 4, 63, 12, 66, 15, 70, 17, 60, 22, 94, 17, 91, 19, 89, 25, 93, 32,
                93, 37, 92, 47, 87, 51, 88, 57, 91, 63, 83, 66, 76, 75, 78, 94, 78, 101, 72, 103});
        addTrees(0.8, new int[]{60, 36, 63, 41, 64, 46, 52, 45, 54, 49, 58, 55, 62, 55, 58, 64, 60, 70,
                58, 76, 59, 82, 56, 99, 60, 101, 95, 75, 96, 83, 95, 92, 95, 99, 77, 18});
    }

    private void addNodes() {
        // Rows 1, 2, 5 and 6 are complete a through e, while rows 3 and 4 hold only b, c and d.
        // Rows 1, 3, 4 and 6 are charge nodes and rows 2 and 5 are growth nodes.
        addChargeNode("a1", 10, 10);
        addChargeNode("b1", 30, 14);
        addChargeNode("c1", 50, 10);
        addChargeNode("d1", 70, 6);
        addChargeNode("e1", 90, 10);

        addGrowthNode("a2", 10, 25);
        addGrowthNode("b2", 35, 30);
        addGrowthNode("c2", 50, 30);
        addGrowthNode("d2", 70, 30);
        addGrowthNode("e2", 85, 40);

        addChargeNode("b3", 20, 50);
        addChargeNode("c3", 45, 50);
        addChargeNode("d3", 75, 55);

        addChargeNode("b4", 30, 66);
        addChargeNode("c4", 50, 70);
        addChargeNode("d4", 70, 70);

        addGrowthNode("a5", 15, 80);
        addGrowthNode("b5", 30, 90);
        addGrowthNode("c5", 50, 90);
        addGrowthNode("d5", 70, 94);
        addGrowthNode("e5", 85, 80);

        addChargeNode("a6", 10, 110);
        addChargeNode("b6", 30, 105);
        addChargeNode("c6", 50, 110);
        addChargeNode("d6", 70, 113);
        addChargeNode("e6", 90, 110);
    }

    private void linkNodes() {
        // Each of these two chains starts and ends on the same ID, so each closes a ring: the top
        // one over rows 1 and 2, the bottom one over rows 5 and 6. The c1–c2 and c5–c6 links add a
        // spoke inside each ring.
        connectChain(new String[]{"a1", "b1", "c1", "d1", "e1", "e2", "d2", "c2", "b2", "a2", "a1"});
        connectChain(new String[]{"a5", "b5", "c5", "d5", "e5", "e6", "d6", "c6", "b6", "a6", "a5"});
        connectChain(new String[]{"c1", "c2"});
        connectChain(new String[]{"c5", "c6"});

        // Three ladders, in columns b, c and d, run from row 2 through rows 3 and 4 to row 5, each
        // step through connect with the true flag. They are the only links between the two rings.
        connect("b2", "b3", true);
        connect("b3", "b4", true);
        connect("b4", "b5", true);

        connect("c2", "c3", true);
        connect("c3", "c4", true);
        connect("c4", "c5", true);

        connect("d2", "d3", true);
        connect("d3", "d4", true);
        connect("d4", "d5", true);
    }

    private void addPrimaryTower() {
        Token token = addToken(Color2.BLUE, true);

        Node node = findNode("c1");
        // Blue enlists no warriors and 40 workers at c1, and the counts of 5 and 5 apply to c1
        // alone.
        node.enlistWarriors(token, 0);
        node.enlistWorkers(token, 40);
        node.setCounts(token, 5, 5);

        current = node;
    }

    private void addSecondaryTowers() {
        Token token = addToken(Color2.RED);

        // Each red tower along row 6 (b6, c6 and d6) gets 30 warriors and 10 workers, for totals
        // of 90 warriors and 30 workers.
        Node node = findNode("b6");
        node.enlistWarriors(token, 30);
        node.enlistWorkers(token, 10);

        node = findNode("c6");
        node.enlistWarriors(token, 30);
        node.enlistWorkers(token, 10);

        node = findNode("d6");
        node.enlistWarriors(token, 30);
        node.enlistWorkers(token, 10);

        for (Node each : nodes) {
            // Red counts are uneven here, 20 and 10 on every node, unlike the equal pair set for
            // blue.
            each.setCounts(token, 20, 10);
        }
    }

}
