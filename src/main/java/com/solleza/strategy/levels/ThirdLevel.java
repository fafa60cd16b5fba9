/*
 * Sets up a 100 by 120 map of 26 nodes: six rows of four in columns a to d, plus e1 and e6 on the
 * right. Rows are joined in pairs at their ends, and a long chain d1, e1, e6, d6 ties the top to
 * the bottom along the right edge. Blue starts at a2 and red's group at a5. Red counts are then
 * set on every node, and resources are added last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class ThirdLevel extends World {

    
    /**
     * addNodes adds the nodes and addPaths links them. Both must run before setupSpawn and
     * placeTowers call findNode.
     */
    public ThirdLevel(int seed) {
        // Nodes span x 10 to 90 and y 10 to 110, within the 100 and 120 given here.
        super(seed, 100, 120);
    
        addNodes();
        addPaths();
        setupSpawn();
        placeTowers();
        addResources();
    }

    private void addResources() {

        // Calls before the second addStone place points at x 49 or less, and the later calls at x
        // 50 or more.
        addStone(0.5, 36,1, 48,38, 12,38, 36,55, 20,78, 21,77, 40,98, 19,109);
        addGrass(0.5, 2,1, 29,1, 39,55, 18,77, 12,1, 21,76, 6,2);
        addTrees(0.5, new int[]{3,17, 49,38, 43,56, 19,77, 40,98, 23,95, 26,1});

        addTrees(0.6, new int[]{1,19, 22,1, 41,7, 45,3, 20,37, 27,53, 37,77, 46,100, 7,38});
        addTrees(0.7, new int[]{16,3, 18,1, 1,41, 40,22, 43,40, 33,56, 38,59, 13,75, 42,80, 29,96, 1,101});
        addTrees(1.0, new int[]{20,19, 28,21, 39,39, 18,54, 23,57, 40,82, 8,79, 2,76, 20,96, 37,100});

        addStone(0.5, 84,30, 97,46, 73,57, 50,57, 82,85, 80,99, 78,109);
        addGrass(0.6, 97,35, 82,32, 84,45, 95,63, 97,90, 95,95);
        addStone(0.8, 84,32, 93,46, 84,82, 94,87, 83,99, 80,110, 66,18);
        addStone(1, 95,33, 81,39, 95,41, 82,52, 97,55, 83,76, 97,78, 83,94, 79,94);
        addTrees(0.6, new int[]{60,18, 65,31, 56,57, 62,57, 58,96, 58,98});
        addTrees(0.8, new int[]{89,4, 96,10, 64,72, 78,77, 59,3, 62,1, 92,1});
        addTrees(1, new int[]{81,5, 60,34, 58,40, 61,74, 54,80, 65,38, 80,51});
    }

    private void addNodes() {
        // Rows 1 and 6 have five nodes, while rows 2 to 5 stop at column d.
        addChargeNode("a1", 10, 10);
        addGrowthNode("b1", 30, 10);
        addChargeNode("c1", 50, 15);
        addGrowthNode("d1", 70, 10);
        addChargeNode("e1", 85, 15);

        addGrowthNode("a2", 15, 30);
        addChargeNode("b2", 30, 30);
        addGrowthNode("c2", 50, 30);
        addChargeNode("d2", 75, 25);

        addChargeNode("a3", 10, 50);
        addGrowthNode("b3", 30, 45);
        addChargeNode("c3", 50, 50);
        addGrowthNode("d3", 70, 50);

        addGrowthNode("a4", 10, 65);
        addChargeNode("b4", 30, 70);
        addGrowthNode("c4", 50, 70);
        addChargeNode("d4", 80, 65);

        addChargeNode("a5", 10, 90);
        addGrowthNode("b5", 30, 85);
        addChargeNode("c5", 50, 90);
        addGrowthNode("d5", 70, 90);

        addGrowthNode("a6", 10, 110);
        addChargeNode("b6", 30, 105);        
        addGrowthNode("c6", 50, 110);
        addChargeNode("d6", 70, 105);
        addGrowthNode("e6", 90, 110);
    }

    private void addPaths() {
        // Each row is its own chain from column a to column d.
        connectChain(new String[]{"a1", "b1", "c1", "d1"});
        connectChain(new String[]{"a2", "b2", "c2", "d2"});
        connectChain(new String[]{"a3", "b3", "c3", "d3"});
        connectChain(new String[]{"a4", "b4", "c4", "d4"});
        connectChain(new String[]{"a5", "b5", "c5", "d5"});
        connectChain(new String[]{"a6", "b6", "c6", "d6"});

        // These pairs join rows 1–2 and 5–6 on the left and rows 2–3 and 4–5 on the right; no call
        // links row 3 to row 4 directly.
        connectChain(new String[]{"d3", "d2"});
        connectChain(new String[]{"a2", "a1"});
        connectChain(new String[]{"d4", "d5"});
        connectChain(new String[]{"a5", "a6"});
        // This chain is the only link here between the top three rows and the bottom three,
        // running down the right edge from d1 to d6.
        connectChain(new String[]{"d1", "e1", "e6", "d6"});
    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument; a2 gets 15 warriors, 15
        // workers and blue counts of 5 and 5, and becomes current.
        Token blue = addToken(Color2.BLUE, true);

        
        Node n1 = findNode("a2");
        n1.enlistWarriors(blue, 15);
        n1.enlistWorkers(blue, 15);        
        n1.setCounts(blue, 5, 5);
        
        current = n1;
        
    }

    private void placeTowers() {
        Token red = addToken(Color2.RED);

        // Red's 20 warriors and 20 workers start at a5 in the bottom half, which the calls here
        // connect to blue's a2 only through the e1–e6 chain.
        Node n1 = findNode("a5");
        n1.enlistWarriors(red, 20);
        n1.enlistWorkers(red, 20);

        // Runs after addNodes, so all 26 nodes, a2 included, get red counts of 5 and 5.
        for (Node n : nodes) {
            n.setCounts(red, 5, 5);
        }        
    }
}
