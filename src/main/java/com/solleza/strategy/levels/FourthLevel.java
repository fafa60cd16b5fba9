/*
 * Sets up a 100 by 100 map with 20 named nodes around a central ring of b2, c2, d2, d3, d4, c4, b4
 * and b3. Four hubs on that ring, b2, d2, d4 and b4, each link to three outer nodes in their
 * corner. Blue starts in the top-left corner at a1 and red's group sits at e5 in the opposite
 * corner. Red counts are then set on every node, and resources are added last.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class FourthLevel extends World {

    
    public FourthLevel(int seed) { 

        // Node y values here stay within 10 to 90, so the second bound is 100 rather than the 120
        // used on the taller maps.
        super(seed, 100, 100);
    
        addNodes();
        addPaths();
        setupSpawn();
        placeTowers();
        addResources();
    }

    private void addResources() {

        // Pairs are grouped by area: the first calls use x up to 30, the middle calls x 35 to 67,
        // and the last calls x 65 and up. The middle stone and grass calls pack points around the
        // centre, between y 38 and 68.
        addStone(0.6, 16,1, 6,23, 14,24, 22,65, 11,79, 1,76, 17,94, 30,93);
        addTrees(0.5, new int[]{15,1, 12,22, 4,28, 24,38, 9,48, 11,79, 30,88, 13,99});
        addTrees(0.7, new int[]{10,1, 25,8, 1,27, 21,39, 9,79, 25,91, 23,90, 7,100});
        addTrees(1.0, new int[]{21,9, 10,23, 19,45, 15,49, 2,49, 21,55, 6,79, 23,95});

        addStone(0.8, 39,44, 60,44, 62,52, 55,67, 40,63, 47,48, 56,54, 52,64);
        addGrass(0.8, 62,61, 59,68, 47,63, 66,43, 59,66, 35,62, 61,56, 48,64);
        addGrass(0.8, 40,50, 45,55, 54,63, 41,63, 40,54, 54,53, 60,50, 43,55);
        addGrass(0.8, 37,41, 46,43, 61,38, 67,40, 61,42, 52,45, 48,47, 50,54);
        addTrees(0.8, new int[]{46,2, 43,15, 45,17, 54,84, 47,87, 48,85});
        addTrees(1.0, new int[]{37,1, 49,6, 39,22, 49,21, 51,91, 58,95, 49,99, 57,1});

        addStone(0.6, 81,11, 99,19, 77,59, 76,61, 78,86, 92,82);
        addTrees(0.8, new int[]{80,1, 85,1, 85,23, 82,39, 90,44, 91,74, 92,71, 90,99, 78,97});
        addTrees(1.0, new int[]{65,3, 75,8, 72,14, 91,22, 87,46, 95,48, 98,75, 76,90, 73,97});
    }

    private void addNodes() {
        
        // Column c has nodes only in rows 2 and 4, and row 3 holds only b3 and d3, which leaves
        // gaps in the grid.
        addChargeNode("a1", 10, 10);
        addGrowthNode("b1", 35, 10);
        
        addGrowthNode("d1", 60, 15);
        addChargeNode("e1", 90, 10);

        addGrowthNode("a2", 10, 40);
        addChargeNode("b2", 30, 30);
        addGrowthNode("c2", 50, 35);
        addChargeNode("d2", 70, 30);
        addGrowthNode("e2", 90, 35);

        addGrowthNode("b3", 30, 50);
        addGrowthNode("d3", 77, 50);
    
        addGrowthNode("a4", 10, 65);
        addChargeNode("b4", 30, 70);
        addGrowthNode("c4", 45, 75);
        addChargeNode("d4", 70, 70);
        addGrowthNode("e4", 90, 60);
        
        addChargeNode("a5", 10, 90);
        addGrowthNode("b5", 40, 90);
        addGrowthNode("d5", 65, 85);
        
        addChargeNode("e5", 90, 90);

    }

    private void addPaths() {
        
        // The chain starts and ends at b2 and passes through eight distinct nodes around the
        // centre.
        connectChain(new String[]{"b2", "c2", "d2", "d3", "d4", "c4", "b4", "b3", "b2"});
        
        // Each two-name chain ties one corner node to its nearest ring hub; no call links the
        // outer nodes to each other.
        connectChain(new String[]{"a2", "b2"});
        connectChain(new String[]{"a1", "b2"});
        connectChain(new String[]{"b1", "b2"});
        connectChain(new String[]{"d1", "d2"});
        connectChain(new String[]{"e1", "d2"});
        connectChain(new String[]{"e2", "d2"});
        connectChain(new String[]{"e4", "d4"});
        connectChain(new String[]{"e5", "d4"});
        connectChain(new String[]{"d5", "d4"});

        connectChain(new String[]{"b5", "b4"});
        connectChain(new String[]{"a5", "b4"});
        connectChain(new String[]{"a4", "b4"});
    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument; a1 gets 15 warriors, 15
        // workers and blue counts of 5 and 5, and becomes current.
        Token blue = addToken(Color2.BLUE, true);

        Node n1 = findNode("a1");
        n1.enlistWarriors(blue, 15);
        n1.enlistWorkers(blue, 15);
        current = n1;
        current.setCounts(blue, 5, 5);
        
    }

    private void placeTowers() {
        Token red = addToken(Color2.RED);

        Node n1 = findNode("e5");
        n1.enlistWarriors(red, 20);
        n1.enlistWorkers(red, 20);

        // Runs after addNodes, so all 20 nodes, a1 included, get red counts of 5 and 5, while
        // red's 20 warriors and 20 workers stay at e5 only.
        for (Node n : nodes) {
            n.setCounts(red, 5, 5);
        }        
    }
}
