/*
 * Sets up a 100 by 100 map of 20 nodes laid out as four corner squares, joined by short chains
 * through c1, e3, c5 and a3. Blue starts at a5 in the bottom-left square, and red holds e1 and e2
 * in the top-right square with large warrior groups. Unlike the other levels, red counts for every
 * node are applied in onStart rather than in the constructor, so they take effect whenever World
 * calls that hook.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class SecondLevel extends World {

    
    public SecondLevel(int seed) {
        // Here addNodes adds the nodes and addPaths links them. Both must run before setupSpawn
        // and placeTowers look nodes up by name.
        super(seed, 100, 100);
    
        addNodes();
        addPaths();
        setupSpawn();
        placeTowers();
        addResources();
    }

    private void addResources() {

        // There are three groups of calls: the first places points at x 46 and up, the middle one
        // puts stone and grass between x 38 and 65, and the last one stays at x 39 or less.
        addStone(0.5, 80,1, 75,22, 98,22, 71,78, 53,97);
        addGrass(0.5, 71,2, 89,7, 79,41, 96,53, 86,78, 92,99);
        addTrees(0.5, new int[]{77,20, 79,21, 97,38, 77,74, 57,73, 78,74, 76,22, 72,84});
        addTrees(0.7, new int[]{65,0, 85,0, 96,6, 81,75, 97,76, 87,100});
        addTrees(1.0, new int[]{46,0, 60,1, 80,1, 84,4, 93,42, 76,76, 80,81, 49,98, 47,99});

        addStone(0.5, 49,31, 60,38, 52,36, 38,54, 65,48, 53,56, 52,61, 64,47);
        addStone(0.7, 41,50, 50,45, 58,44, 52,44, 50,49, 52,52, 56,48, 46,60);
        addGrass(0.5, 38,44, 48,41, 64,42, 59,57, 57,44, 45,48, 38,62, 57,65, 58,84);
        addTrees(0.7, new int[]{39,16, 59,16, 76,36, 40,67, 58,82, 29,37, 19,58});
        addTrees(0.7, new int[]{49,20, 55,32, 71,40, 66,53, 49,65, 41,77});
        addTrees(1.0, new int[]{23,39, 30,46, 25,47, 27,54, 49,24, 55,23, 72,40, 69,54, 39,76, 52,74, 75,53});

        addStone(0.5, 10,4, 26,1, 26,22, 11,38, 18,76, 22,90, 2,92, 9,2, 14,20);
        addGrass(0.5, 7,1, 13,1, 19,10, 36,4, 6,48, 3,56, 24,76);
        addTrees(0.5, new int[]{25,4, 3,19, 23,22, 1,48, 1,65, 21,73, 25,99});
        addTrees(0.7, new int[]{23,0, 6,38, 19,77, 34,99, 2,81, 18,21, 2,1});
        addTrees(1.0, new int[]{20,2, 31,2, 8,41, 22,77, 18,83, 39,93, 21,23});
    }

    private void addNodes() {
        // Rows 1 and 5 have all five columns, rows 2 and 4 skip column c, and row 3 holds only a3
        // and e3.
        addChargeNode("a1", 10, 10);
        addGrowthNode("b1", 30, 15);
        addChargeNode("c1", 50, 10);
        addGrowthNode("d1", 70, 10);
        addChargeNode("e1", 90, 15);

        addGrowthNode("a2", 10, 30);
        addChargeNode("b2", 40, 35);
        addChargeNode("d2", 65, 30);
        addGrowthNode("e2", 90, 30);

        addChargeNode("a3", 15, 50);
        addChargeNode("e3", 85, 50);
        
        addGrowthNode("a4", 10, 70);
        addChargeNode("b4", 30, 65);
        addChargeNode("d4", 65, 70);
        addGrowthNode("e4", 90, 65);

        addChargeNode("a5", 10, 95);
        addGrowthNode("b5", 30, 90);
        addChargeNode("c5", 50, 85);
        addGrowthNode("d5", 70, 95);
        addChargeNode("e5", 90, 90);

    }

    private void addPaths() {
        // Each of these four chains starts and ends on the same name, tracing the four nodes of
        // one corner square.
        connectChain(new String[]{"a1", "b1", "b2", "a2", "a1"});
        connectChain(new String[]{"d1", "e1", "e2", "d2", "d1"});

        connectChain(new String[]{"a4", "b4", "b5", "a5", "a4"});
        connectChain(new String[]{"d4", "e4", "e5", "d5", "d4"});

        // These four chains are the only links between the squares, and each passes through a
        // single middle node.
        connectChain(new String[]{"b1", "c1", "d1"});
        connectChain(new String[]{"e2", "e3", "e4"});

        connectChain(new String[]{"b5", "c5", "d5"});
        connectChain(new String[]{"a2", "a3", "a4"});
    }
    
    private void setupSpawn() {
    
        // Blue is the only token created with the extra true argument; its start at a5 gets 15
        // warriors, 15 workers and blue counts of 5 and 5.
        Token blue = addToken(Color2.BLUE, true);

        
        Node n1 = findNode("a5");
        n1.enlistWarriors(blue, 15);
        n1.enlistWorkers(blue, 15);        
        n1.setCounts(blue, 5, 5);
        
        current = n1;
        
    }

    private void placeTowers() {
        Token red = addToken(Color2.RED);

        Node n1 = findNode("e1");
        // e1 and e2 each get 200 warriors but only 10 workers, far more warriors than any other
        // starting group in these levels.
        n1.enlistWarriors(red, 200);
        n1.enlistWorkers(red, 10);        
        // The red token is fetched again with findToken instead of using the local red. These two
        // nodes get their counts now, and the rest only when onStart runs.
        n1.setCounts(findToken(Color2.RED), 5, 5);

        Node n2 = findNode("e2");
        n2.enlistWarriors(red, 200);
        n2.enlistWorkers(red, 10);        
        n2.setCounts(findToken(Color2.RED), 5, 5);

    }

    @Override
    protected void onStart() {
        // Loops over every node, so e1 and e2 receive the same red counts of 5 and 5 a second
        // time.
        for (Node n : nodes) {
            n.setCounts(findToken(Color2.RED), 5, 5);
        }    
    }
}
