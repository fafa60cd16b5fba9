/*
 * Sets up a 100 by 100 map of 23 nodes joined by three main chains. One wraps around the top two
 * rows, one runs along row 3, and one wraps around the bottom two rows, with the top and bottom
 * linked by a3–a4 and d4–e3. Blue starts with two groups, at b2 and b4, and red with two groups
 * beside them at c2 and c4. Every node then gets red counts, and resources come last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class SixthLevel extends World {

    
    public SixthLevel(int seed) { 

        // Node coordinates stay within x 10 to 90 and y 10 to 95, inside the 100 and 100 passed
        // here.
        super(seed, 100, 100);
    
        addNodes();
        addPaths();
        setupSpawn();
        placeTowers();
        addResources();
    }

    private void addResources() {
        
        addStone(0.5, 74,20, 62,47, 42,37);
        addTrees(0.5, new int[]{38,38, 32,21, 64,18, 50,27, 74,36, 22,17});
        addTrees(0.8, new int[]{18,19, 26,21, 68,21, 62,39, 24,42});
        addTrees(1, new int[]{25,22, 49,30, 61,19, 71,40});

        addStone(0.5, 48,75, 68,78);
        addTrees(0.5, new int[]{25,81, 53,56, 53,59, 57,81, 61,82, 30,79, 38,52});
        addTrees(0.8, new int[]{50,25, 34,60, 43,54, 49,55, 81,53, 80,57, 75,62, 75,79});
        addTrees(1, new int[]{28,61, 39,59, 50,64, 52,82, 40,84, 23,81, 71,80});

        // The last four calls keep to the outer margins: every point has x or y at 10 or less, or
        // at 80 or more.
        addTrees(0.6, new int[]{1,23, 10,59, 6,75, 10,99, 22,96});
        addTrees(0.6, new int[]{45,3, 65,1, 84,4, 91,1, 94,23, 97,53, 94,99, 59,97, 34,99});
        addTrees(1, new int[]{38,5, 80,5, 92,25, 89,31, 96,67, 89,75, 91,79});
        addTrees(1, new int[]{8,3, 2,30, 7,35, 6,62, 10,66, 2,77, 1,97, 20,99, 25,100, 61,99, 80,99});
    }

    private void addNodes() {
        
        // Rows 2 and 4 have four nodes, placed between the columns of the five-node rows 1, 3 and
        // 5.
        addGrowthNode("a1", 10, 15);
        addChargeNode("b1", 30, 10);
        addGrowthNode("c1", 50, 15);
        addChargeNode("d1", 70, 10);
        addGrowthNode("e1", 90, 15);
        
        addChargeNode("a2", 20, 35);
        addGrowthNode("b2", 40, 30);
        addGrowthNode("c2", 60, 30);
        addChargeNode("d2", 80, 25);
        
        addGrowthNode("a3", 10, 50);
        addChargeNode("b3", 30, 50);
        addGrowthNode("c3", 50, 45);
        addChargeNode("d3", 70, 55);
        addGrowthNode("e3", 90, 45);
        
        addChargeNode("a4", 20, 70);
        addGrowthNode("b4", 40, 70);
        addGrowthNode("c4", 60, 70);
        addChargeNode("d4", 80, 70);
        
        addGrowthNode("a5", 10, 90);
        addChargeNode("b5", 30, 90);    
        addGrowthNode("c5", 50, 95);
        addChargeNode("d5", 70, 90);
        addGrowthNode("e5", 90, 90);
    }

    private void addPaths() {
    
        // The first chain wraps from b2 over the top row to c2, and the next runs from a2 along
        // row 3 to d2, so row 3 meets the top chain at both ends.
        connectChain(new String[]{"b2", "a2", "a1", "b1", "c1", "d1", "e1", "d2", "c2"});
        connectChain(new String[]{"a2", "a3", "b3", "c3", "d3", "e3", "d2"});
        // Mirrors the first chain for the bottom half, from b4 around row 5 to c4; only the a3–a4
        // and d4–e3 calls below join it to the rows above.
        connectChain(new String[]{"b4", "a4", "a5", "b5", "c5", "d5", "e5", "d4", "c4"});
        
        connectChain(new String[]{"a3", "a4"});
        connectChain(new String[]{"d4", "e3"});
    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument; b2 and b4 each get 8
        // warriors, 8 workers and blue counts of 5 and 5.
        Token blue = addToken(Color2.BLUE, true);
        Node n1 = findNode("b2");

        n1.enlistWarriors(blue, 8);
        n1.enlistWorkers(blue, 8);
        
        n1.setCounts(blue, 5, 5);
        Node n2 = findNode("b4");

        n2.enlistWarriors(blue, 8);
        n2.enlistWorkers(blue, 8);
        
        n2.setCounts(blue, 5, 5);
        // current ends at b4, the second of the two blue starts.
        current = n2;
    }

    private void placeTowers() {
        Token red = addToken(Color2.RED);

        // Each red group of 10 warriors and 10 workers sits in the same row as a blue group: c2
        // beside b2, and c4 beside b4.
        Node n1 = findNode("c2");
        n1.enlistWarriors(red, 10);
        n1.enlistWorkers(red, 10);

        Node n2 = findNode("c4");
        n2.enlistWarriors(red, 10);
        n2.enlistWorkers(red, 10);

        // Runs after addNodes, so all 23 nodes, both blue starts included, get red counts of 5 and
        // 5.
        for (Node n : nodes) {
            n.setCounts(red, 5, 5);
        }        
    }
}
