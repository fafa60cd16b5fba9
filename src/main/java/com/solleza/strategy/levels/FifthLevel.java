/*
 * Builds a fixed map on a 100 by 120 field: 24 named charge and growth nodes, links between them
 * by name, a blue starting group at a1, a red group at d2 with red counts on every node, and
 * resource placements. The constructor runs these steps in a set order because linking, spawning
 * and tower placement look nodes up by names that addNodes must create first. The red per-node
 * counts loop covers whatever nodes exist when placeTowers runs.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class FifthLevel extends World {

    
    public FifthLevel(int seed) { 

        // The node coordinates below stay within x 10 to 90 and y 10 to 110, inside the 100 and
        // 120 given here.
        super(seed, 100, 120);
    
        addNodes();
        addPaths();
        setupSpawn();
        placeTowers();
        limit = 100;
        addResources();
    }

    private void addResources() {
    
        // The integers come in pairs in the same ranges as node positions, and the leading decimal
        // is passed to each call unchanged.
        addGrass(0.5, 21,43, 42,72, 69,57, 32,101);
        addStone(0.5, 26,4, 43,3, 65,1, 63,20, 79,19, 49,57, 58,80, 56,82, 22,85, 53,107);
        addTrees(0.5, new int[]{93,8, 8,39, 17,80, 93,48});
        addTrees(0.7, new int[]{95,100, 97,81, 76,58, 56,39, 25,92, 36,4, 72,3, 2,81, 44,79, 46,16});
        addTrees(0.7, new int[]{1,19, 43,20, 54,17, 58,22, 77,21, 79,35, 75,47, 80,70, 80,80, 76,97});
        addTrees(0.7, new int[]{25,22, 74,18, 76,43, 43,56, 80,62, 27,98, 56,1});
        addTrees(0.7, new int[]{22,77, 23,50, 20,38, 30,89});
        addTrees(1.0, new int[]{32,28, 51,40, 23,56, 54,67, 46,66, 37,75, 52,101, 69,89, 52,100, 32,4, 6,104});
        addTrees(1.0, new int[]{25,6, 22,26, 51,20, 81,24, 73,51, 43,40, 20,63, 40,60, 51,71});
        addTrees(1.0, new int[]{49,86, 22,91, 20,100, 50,108, 92,104, 3,43, 78,87, 73,100});
    }

    private void addNodes() {
        
        // Names pair a column letter a, b, d or e with a row digit 1 to 6; this map has no column
        // c.
        addChargeNode("a1", 15, 10);
        addGrowthNode("b1", 35, 15);
        addChargeNode("d1", 65, 10);
        addGrowthNode("e1", 85, 10);
        
        addGrowthNode("a2", 10, 30);
        addChargeNode("b2", 50, 30);
        addGrowthNode("d2", 70, 30);
        addChargeNode("e2", 90, 35);

        addChargeNode("a3", 15, 50);
        addGrowthNode("b3", 30, 40);
        addChargeNode("d3", 60, 50);
        addGrowthNode("e3", 85, 50);

        addGrowthNode("a4", 10, 70);
        addChargeNode("b4", 30, 70);
        addGrowthNode("d4", 70, 70);
        addChargeNode("e4", 90, 70);

        addChargeNode("a5", 10, 90);
        addGrowthNode("b5", 40, 90);
        addChargeNode("d5", 60, 90);
        addGrowthNode("e5", 90, 90);

        addGrowthNode("a6", 15, 110);
        addChargeNode("b6", 40, 110);
        addGrowthNode("d6", 65, 110);
        addChargeNode("e6", 85, 110);
    }

    private void addPaths() {
    
        // This chain runs down column a and back up column b, ending at b2; the next chain mirrors
        // it on columns e and d.
        connectChain(new String[]{"a1", "a2", "a3", "a4", "a5", "a6",
                     "b6", "b5", "b5", "b4", "b3", "b2"});

        connectChain(new String[]{"e1", "e2", "e3", "e4", "e5", "e6",
                     "d6", "d5", "d5", "d4", "d3", "d2"});

        // Row 1 is linked straight across, while rows 2 and 3 join the two sides only through
        // b2–d2 and b3–d3.
        connectChain(new String[]{"a1", "b1", "d1", "e1"});
        connectChain(new String[]{"b2", "d2"});
        connectChain(new String[]{"b3", "d3"});

    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument, and current is left
        // pointing at its start node a1.
        Token blue = addToken(Color2.BLUE, true);
        Node n1 = findNode("a1");

        // a1 gets 15 warriors and 15 workers, then its blue counts are set to 5 and 5 through
        // current, which is the same node.
        n1.enlistWarriors(blue, 15);
        n1.enlistWorkers(blue, 15);
        current = n1;
        
        current.setCounts(blue, 5, 5);
    }

    private void placeTowers() {
        Token red = addToken(Color2.RED);

        Node n1 = findNode("d2");
        n1.enlistWarriors(red, 20);
        n1.enlistWorkers(red, 20);

        // Runs after addNodes, so every node here, blue's a1 included, gets red counts of 2 and 2;
        // the other levels use 5 and 5.
        for (Node n : nodes) {
            n.setCounts(red, 2, 2);
        }        
    }
}
