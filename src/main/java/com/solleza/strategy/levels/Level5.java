/*
 * Builds a map on the World base with two rings joined through the centre. The constructor places
 * nodes, links them by ID, seeds blue at two nodes, red at e6 and yellow at a1, then adds
 * resources. Red and yellow get counts of 11 and 11 on every node, while blue gets 5 and 5 only on
 * its two tower nodes. Tower setup depends on addNodes having registered every ID, and no removal
 * hook is overridden.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Level5 extends World {

    public Level5(int seed) {
        super(seed, 100, 120);

        addNodes();
        linkNodes();

        addPrimaryTower();
        addSecondaryTowers();
        addTertiaryTowers();

        addResources();
    }

    private void addResources() {
        // The ints wrap across lines. Stone and grass take them as varargs, while trees take an
        // explicit int[].
        addStone(0.6, 21,7, 25, 10,
                40, 26, 20, 40,
                18, 58, 28, 78, 42, 84, 40, 94, 34, 106, 9, 94,
                67, 73, 79, 83, 62, 103, 68, 20, 80, 28, 75, 40, 80, 6, 93, 79);
        addGrass(0.6, 3, 30, 32, 4, 43, 16, 46, 28,
                37, 34, 41, 53, 42, 61, 19, 77, 31, 88,
                48, 99, 75, 6, 91, 8, 80, 32, 87, 51, 84,
                56, 63, 52, 62, 66, 59, 78, 75, 98, 92, 107);
        addTrees(0.7, new int[]{27, 4, 28, 8, 24, 12, 45, 21, 44, 30, 40, 36, 21, 28, 23, 34, 20, 40, 3, 39, 3,
                55, 4, 81, 8, 88, 12, 94, 5, 100, 35, 79, 40, 86, 42, 94, 30, 107, 35, 109});
        addTrees(0.9, new int[]{16, 3, 2, 16, 4, 23, 3, 27, 28, 28, 31, 33, 29, 56, 25, 61, 39,
                57, 23, 77, 28, 81, 34, 93, 40, 103, 49, 92});
        addTrees(0.7, new int[]{58, 4, 85, 3, 78, 8, 79, 10, 94, 20, 96, 26, 68, 26, 70, 31, 67, 35, 62, 40, 90,
                50, 87, 54, 93, 59, 55, 55, 59, 72, 63, 77, 67, 82, 70, 90, 66, 96});
        addTrees(0.9, new int[]{94, 5, 75, 26, 77, 32, 76, 39, 80, 58, 69, 70, 73, 74, 76, 78, 74, 84, 75, 91, 77, 96, 91, 81, 94, 86, 92, 93, 94, 98, 91, 103, 94, 108, 73, 112});
    }

    private void addNodes() {
        // Charge nodes are a1, b1, e1, a2, e2, a5, e5, a6, d6 and e6, and every other node is a
        // growth node. Row 1 lacks d1, row 6 lacks b6, and rows 2 and 5 hold only a, c and e.
        addChargeNode("a1", 10, 10);
        addChargeNode("b1", 30, 20);
        addGrowthNode("c1", 50, 10);
        addChargeNode("e1", 65, 10);

        addChargeNode("a2", 14, 30);
        addGrowthNode("c2", 60, 30);
        addChargeNode("e2", 85, 20);

        addGrowthNode("a3", 10, 50);
        addGrowthNode("b3", 30, 46);
        addGrowthNode("c3", 50, 50);
        addGrowthNode("e3", 90, 40);

        addGrowthNode("a4", 10, 70);
        addGrowthNode("c4", 50, 70);
        addGrowthNode("d4", 70, 60);
        addGrowthNode("e4", 90, 70);

        addChargeNode("a5", 25, 90);
        addGrowthNode("c5", 60, 90);
        addChargeNode("e5", 85, 90);

        addChargeNode("a6", 20, 107);
        addGrowthNode("c6", 50, 110);
        addChargeNode("d6", 70, 105);
        addChargeNode("e6", 85, 110);
    }

    private void linkNodes() {
        // Both chains end where they start, closing a north-west ring through a1 and c3 and a
        // south-east ring through c4 and e6.
        connectChain(new String[]{"a1", "b1", "c1", "c2", "c3", "b3", "a3", "a2", "a1"});
        connectChain(new String[]{"c4", "d4", "e4", "e5", "e6", "d6", "c6", "c5", "c4"});

        // These chains form two tails, e1–e2–e3 on the east and a6–a5–a4 on the west, which touch
        // no ring until the connect calls below.
        connectChain(new String[]{"e1", "e2", "e3"});
        connectChain(new String[]{"a6", "a5", "a4"});

        // These connect calls with the true flag join e3 to c3 and a4 to c4, and link the two
        // rings through c3–c4. Without them the map would fall into separate pieces.
        connect("e3", "c3", true);
        connect("a4", "c4", true);
        connect("c3", "c4", true);
    }

    private void addPrimaryTower() {
        Token token = addToken(Color2.BLUE, true);

        // Blue holds two towers, e1 and a6, each with no warriors, 5 workers and counts of 5 and
        // 5.
        Node node1 = findNode("e1");
        node1.enlistWarriors(token, 0);
        node1.enlistWorkers(token, 5);
        node1.setCounts(token, 5, 5);

        Node node2 = findNode("a6");
        node2.enlistWarriors(token, 0);
        node2.enlistWorkers(token, 5);
        node2.setCounts(token, 5, 5);

        // current is the second blue node, a6, not the e1 tower.
        current = node2;
    }

    private void addSecondaryTowers() {
        Token token = addToken(Color2.RED);

        // Red at e6 and yellow at a1 sit in opposite rings, each with 20 warriors and 20 workers.
        Node node = findNode("e6");
        node.enlistWarriors(token, 20);
        node.enlistWorkers(token, 20);

        // Red's loop and yellow's loop below each write 11 and 11 to every node, only for their
        // own token.
        for (Node each : nodes) {
            each.setCounts(token, 11, 11);
        }
    }

    private void addTertiaryTowers() {
        Token token = addToken(Color2.YELLOW);

        Node node = findNode("a1");
        node.enlistWarriors(token, 20);
        node.enlistWorkers(token, 20);

        for (Node each : nodes) {
            each.setCounts(token, 11, 11);
        }
    }

}
