/*
 * Sets up a 100 by 120 map as a grid of 30 nodes in columns a to e and rows 1 to 6, alternating
 * charge and growth kinds. Paths join each row left to right, run down column c, and add two short
 * links between rows 3 and 4 on the outer columns. Blue starts at a1, red holds the two bottom
 * corners a6 and e6, and every node then gets red counts. Resource placements come last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class FirstLevel extends World {

    
    /**
     * Node names must exist before addPaths links them and before setupSpawn and setupGoals
     * look them up by name, so addNodes has to run first.
     */
    public FirstLevel(int seed) {
        // The grid below fits inside these bounds: x runs 10 to 90 and y 10 to 110.
        super(seed, 100, 120);
    
        addNodes();
        addPaths();
        setupSpawn();
        setupGoals();
        addResources();
    }

    private void addNodes() {
        // Each row alternates charge and growth, and the starting kind flips from row to row, so
        // a1 is charge and a2 is growth.
        addChargeNode("a1", 10, 15);
        addGrowthNode("b1", 30, 10);
        addChargeNode("c1", 50, 10);
        addGrowthNode("d1", 70, 10);
        addChargeNode("e1", 90, 15);

        addGrowthNode("a2", 10, 30);
        addChargeNode("b2", 30, 25);
        addGrowthNode("c2", 45, 30);
        addChargeNode("d2", 70, 25);
        addGrowthNode("e2", 90, 30);

        addChargeNode("a3", 15, 45);
        addGrowthNode("b3", 30, 50);
        addChargeNode("c3", 55, 50);
        addGrowthNode("d3", 70, 45);
        addChargeNode("e3", 90, 50);

        addGrowthNode("a4", 10, 70);
        addChargeNode("b4", 30, 65);
        addGrowthNode("c4", 50, 70);
        addChargeNode("d4", 65, 70);
        addGrowthNode("e4", 90, 65);

        addChargeNode("a5", 10, 85);
        addGrowthNode("b5", 30, 90);
        addChargeNode("c5", 55, 90);
        addGrowthNode("d5", 70, 95);
        addChargeNode("e5", 90, 90);

        addGrowthNode("a6", 10, 105);
        addChargeNode("b6", 30, 110);
        addGrowthNode("c6", 50, 105);        
        addChargeNode("d6", 70, 110);
        addGrowthNode("e6", 90, 110);
        
    }

    private void addPaths() {
        // Each row gets its own chain, so the calls here join rows to each other only through
        // column c and the a3–a4 and e3–e4 links below.
        connectChain(new String[]{"a1", "b1", "c1", "d1", "e1"});
        connectChain(new String[]{"a2", "b2", "c2", "d2", "e2"});
        connectChain(new String[]{"a3", "b3", "c3", "d3", "e3"});
        connectChain(new String[]{"a4", "b4", "c4", "d4", "e4"});
        connectChain(new String[]{"a5", "b5", "c5", "d5", "e5"});
        connectChain(new String[]{"a6", "b6", "c6", "d6", "e6"});

        connectChain(new String[]{"c1", "c2", "c3", "c4", "c5", "c6"});
        connectChain(new String[]{"a3", "a4"});
        connectChain(new String[]{"e3", "e4"});
    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument; its start node a1 becomes
        // current.
        Token blue = addToken(Color2.BLUE, true);
    
        Node n1 = findNode("a1");
        // a1 receives 15 warriors, 15 workers and blue counts of 5 and 5.
        n1.enlistWarriors(blue, 15);
        n1.enlistWorkers(blue, 15);
        n1.setCounts(blue, 5, 5);
        current = n1;
    }

    private void setupGoals() {
    
        // Red gets two starting groups of 10 warriors and 10 workers each, at the bottom corners
        // a6 and e6, far from blue at a1.
        Token red = addToken(Color2.RED);
        Node r1 = findNode("a6");
        r1.enlistWarriors(red, 10);
        r1.enlistWorkers(red, 10);
        Node r2 = findNode("e6");
        r2.enlistWarriors(red, 10);
        r2.enlistWorkers(red, 10);
        
        // Runs after addNodes has created all 30 nodes, so each of them, blue's a1 included, gets
        // red counts of 5 and 5.
        for (Node n : nodes) {
            n.setCounts(red, 5, 5);
        }
    }

    private void addResources() {
        // Integers come in pairs matching the node coordinate ranges; calls before the second
        // addStone place points at x 50 or less, and the calls after it at x 55 or more.
        addStone(0.5, 40,1, 41,16, 13,37, 33,35, 44,54, 17,71, 50,82, 33,100, 6,94);
        addGrass(0.5, 38,4, 37,23, 22,58, 10,95);
        addTrees(0.5, new int[]{38,14, 24,31, 37,34, 43,56, 30,75, 46,82, 23,99, 43,96, 40,110});

        addTrees(0.7, new int[]{1,52, 23,74, 40,78, 40,98, 18,96, 2,95});
        addTrees(0.7, new int[]{21,2, 21,16, 37,17, 19,31, 6,39, 37,40, 46,39, 17,55});

        addTrees(1.0, new int[]{28,36, 26,101, 2,80, 1,21});
        addTrees(1.0, new int[]{7,1, 28,18, 22,35, 44,41, 39,59, 20,76, 38,81, 20,101});

        addStone(0.7, 55,2, 91,6, 59,31, 87,38, 55,59, 70,53, 69,78, 91,80, 64,102);
        addGrass(0.5, 69,17, 56,30, 90,3, 88,38, 84,72, 76,83, 96,99, 67,1);

        addTrees(0.5, new int[]{76,2, 58,14, 55,30, 94,38, 89,75, 61,83, 78,97, 89,101});
        addTrees(0.7, new int[]{82,98, 60,103});
        addTrees(0.7, new int[]{61,3, 86,4, 55,16, 62,18, 79,22, 82,24, 70,34, 64,52, 74,55, 79,72});
        addTrees(1.0, new int[]{81,5, 61,35, 79,38, 82,40, 62,57, 67,82, 75,75, 85,81, 80,101, 69,55, 79,56});
    }
}
