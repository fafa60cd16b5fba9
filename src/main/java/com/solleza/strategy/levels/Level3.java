/*
 * Builds a map on the World base where the constructor places nodes, links them by ID into long
 * chains, seeds blue at a4, red at a5 and yellow at e5, then adds resources. Linking and tower
 * setup depend on addNodes having registered every ID first. Red and yellow both get counts of 21
 * and 21 on every node, while blue gets 5 and 5 only on its own node. No removal hook is
 * overridden here.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Level3 extends World {

    public Level3(int seed) {
        super(seed, 100, 120);

        addNodes();
        linkNodes();

        addPrimaryTower();
        addSecondaryTowers();
        addTertiaryTowers();

        addResources();
    }

    private void addResources() {
        // Grass, stone and trees each come in one or more calls with leading doubles of 0.6, 0.7,
        // 0.9 or 1.0. The int runs wrap across lines but form one flat list per call.
        addGrass(0.6, 17, 5, 21, 25, 40, 18, 40, 38, 37, 45, 42, 59,
                19, 59, 3, 57, 38, 74, 26, 98, 9, 110, 57, 110, 63, 82, 55, 60, 64, 52,
                72, 60, 83, 39, 84, 29, 77, 5, 63, 20);
        addStone(0.6, 6, 5, 6, 14, 11, 11, 34, 4, 37, 16, 34, 20, 26, 22, 17, 39,
                37, 43, 38, 58, 26, 65, 16, 56, 36, 82, 19, 91, 37, 99, 7, 100, 7, 108, 15, 108, 45, 114);
        addTrees(0.7, new int[]{10, 3, 13, 8, 11, 12, 8, 16, 6, 20, 32, 1, 37, 3, 32, 16, 28, 22, 24, 24,
                2, 38, 21, 39, 20, 55, 17, 59, 19, 65, 35, 60, 2, 59, 5, 97, 5, 104, 13, 107});
        addStone(0.6, 64, 4, 60, 16, 88, 4, 85, 10, 80, 29, 78, 36, 56, 38, 61,
                41, 58, 55, 83, 61, 76, 76, 82, 83, 59, 79, 58, 89, 70, 99,
                94, 102, 89, 107);
        addTrees(0.7, new int[]{59, 3, 64, 8, 61, 11, 64, 18, 84, 3, 87, 8,
                81, 30, 78, 35, 81, 42, 58, 55, 63, 58, 59, 61, 76, 77, 78, 81, 82, 84, 88, 106, 84, 110, 51, 108});
        // The trailing comma at the end of this array is legal in a Java array initializer and
        // adds no element.
        addTrees(0.9, new int[]{41, 16, 40, 19, 35, 23, 39, 40, 36, 46, 37, 52, 41, 59, 40, 74, 38,
                78, 33, 81, 37, 97, 34, 100, 28, 99, 61, 31, 59, 36, 56, 39, 77, 57, 80, 62, 95, 31, 96, 38, 95, 59,});
        addTrees(1.0, new int[]{61, 77, 59, 82, 57, 85, 59, 89, 57, 93, 71, 99, 58, 107, 60, 110});
    }

    private void addNodes() {
        // Rows 2 to 5 are filled a through e, while rows 1 and 6 hold only b, c and d. Kinds form
        // a checkerboard: when the column position plus the row number is odd the node is a charge
        // node, and when it is even it is a growth node. For example, b3 is 2 + 3 = 5, so charge,
        // and c3 is 3 + 3 = 6, so growth.
        addChargeNode("b1", 25, 10);
        addGrowthNode("c1", 50, 10);
        addChargeNode("d1", 75, 15);

        addChargeNode("a2", 10, 30);
        addGrowthNode("b2", 35, 34);
        addChargeNode("c2", 54, 28);
        addGrowthNode("d2", 70, 30);
        addChargeNode("e2", 90, 20);

        addGrowthNode("a3", 10, 47);
        addChargeNode("b3", 30, 53);
        addGrowthNode("c3", 47, 50);
        addChargeNode("d3", 75, 48);
        addGrowthNode("e3", 90, 50);

        addChargeNode("a4", 10, 70);
        addGrowthNode("b4", 30, 74);
        addChargeNode("c4", 50, 67);
        addGrowthNode("d4", 70, 70);
        addChargeNode("e4", 90, 74);

        addGrowthNode("a5", 10, 85);
        addChargeNode("b5", 30, 90);
        addGrowthNode("c5", 50, 86);
        addChargeNode("d5", 70, 90);
        addGrowthNode("e5", 90, 94);

        addGrowthNode("b6", 30, 110);
        addChargeNode("c6", 50, 100);
        addGrowthNode("d6", 70, 110);
    }

    private void linkNodes() {
        // The chains share ends. The first runs from a2 down the west side through c4–c5 to a5,
        // and the second runs from a2 across the top to e3. The third runs from e3 down the east
        // side and along the bottom back to a5, so together they form a loop through a2, e3 and
        // a5.
        connectChain(new String[]{"a2", "b2", "b3", "a3", "a4", "b4", "c4", "c5", "b5", "a5"});
        connectChain(new String[]{"a2", "b1", "c1", "c2", "c3", "d3", "d2", "d1", "e2", "e3"});
        connectChain(new String[]{"e3", "e4", "d4", "d5", "e5", "d6", "c6", "b6", "a5"});
        connectChain(new String[]{"e3", "e4", "d4", "d5", "e5", "d6", "c6", "b6", "a5"});

        // Cross links join the west and east halves: c4–d4 by a chain, and c3–c4 and b2–c2 through
        // connect with the true flag.
        connectChain(new String[]{"c4", "d4"});
        connect("c3", "c4", true);
        connect("b2", "c2", true);
    }

    private void addPrimaryTower() {
        Token token = addToken(Color2.BLUE, true);

        // Blue starts at a4 with 10 warriors, 10 workers and counts of 5 and 5 there only, and
        // current is set to that node.
        Node node = findNode("a4");
        node.enlistWarriors(token, 10);
        node.enlistWorkers(token, 10);
        node.setCounts(token, 5, 5);

        current = node;
    }

    private void addSecondaryTowers() {
        Token token = addToken(Color2.RED);

        // Red and yellow are set up alike apart from their start node: 10 warriors, 40 workers,
        // and 21 and 21 on every node.
        Node node = findNode("a5");
        node.enlistWarriors(token, 10);
        node.enlistWorkers(token, 40);

        for (Node each : nodes) {
            each.setCounts(token, 21, 21);
        }
    }

    private void addTertiaryTowers() {
        Token token = addToken(Color2.YELLOW);

        Node node = findNode("e5");
        node.enlistWarriors(token, 10);
        node.enlistWorkers(token, 40);

        // This loop runs after addNodes, so yellow's counts cover the whole map, matching red's.
        for (Node each : nodes) {
            each.setCounts(token, 21, 21);
        }
    }

}
