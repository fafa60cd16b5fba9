/*
 * Builds a stage of twenty-four nodes with no c3. The nodes form an outer ring of sixteen and an
 * inner ring of eight, joined by four roads. Blue starts at b3 and red at d3, both on the inner
 * ring, and resource groups are laid last. addNodes must run first because the later steps find
 * nodes by name and placeGoal loops over every node.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.World;

public class Stage2 extends World {
  public Stage2(int seed) {
    // Unlike the other four stages, the third argument is 100 rather than 120; node y values here
    // reach only 90.
    super(seed, 100, 100);

    addNodes();
    addLinks();
    placeStart();
    placeGoal();
    addResources();
  }

  private void addResources() {
    addStone(0.7, 46, 48, 51, 49, 59, 41, 51, 51, 45, 55, 53, 55, 57, 48);
    addStone(1.2, 41, 57, 57, 58, 40, 61, 59, 44);
    addStone(0.6, 25, 20, 47, 6, 80, 3, 97, 26, 1, 39);
    addGrass(0.6, 44, 26, 71, 43, 21, 43);
    addTrees(0.5, new int[]{24, 1, 20, 1, 45, 2, 60, 1, 79, 1, 89, 1, 82, 38, 97, 25});
    addTrees(0.7, new int[]{1, 25, 20, 18, 17, 23, 16, 39, 39, 22, 60, 17, 56, 23, 81, 21, 98, 38});
    addTrees(1., new int[]{20, 1, 39, 2, 56, 1, 86, 0, 79, 6, 8, 2, 36, 23, 38, 28, 80, 27, 75, 36, 78, 40});
    addStone(0.6, 76, 78);
    addGrass(0.6, 64, 96, 95, 79);
    addTrees(0.5, new int[]{15, 57, 42, 76, 76, 78, 97, 85, 38, 92});
    addTrees(0.7, new int[]{24, 56, 2, 67, 1, 57, 20, 81, 61, 75, 78, 59, 74, 59, 91, 60, 39, 97});
    addTrees(1., new int[]{6, 75, 21, 61, 39, 77, 57, 75, 61, 80, 77, 63, 96, 65, 36, 95, 76, 96});

  }

  private void addNodes() {
    addGrowthNode("a1", 10, 15);
    addChargeNode("b1", 30, 10);
    addGrowthNode("c1", 50, 15);
    addChargeNode("d1", 70, 10);
    addGrowthNode("e1", 90, 15);

    addChargeNode("a2", 10, 30);
    addGrowthNode("b2", 25, 30);
    addChargeNode("c2", 50, 40);
    addGrowthNode("d2", 70, 25);
    addChargeNode("e2", 90, 30);

    addGrowthNode("a3", 10, 50);
    addChargeNode("b3", 35, 50);
    addChargeNode("d3", 65, 55);
    addGrowthNode("e3", 90, 50);

    addChargeNode("a4", 15, 70);
    addGrowthNode("b4", 30, 70);
    addChargeNode("c4", 50, 65);
    addGrowthNode("d4", 70, 70);
    addChargeNode("e4", 85, 70);

    addGrowthNode("a5", 10, 90);
    addChargeNode("b5", 30, 85);
    addGrowthNode("c5", 50, 90);
    addChargeNode("d5", 70, 85);
    addGrowthNode("e5", 90, 90);
  }

  private void addLinks() {
    // Seventeen names that start and end at a1 close the outer ring over sixteen nodes; the next
    // chain closes the eight-node inner ring the same way.
    connectChain(new String[]{"a1", "b1", "c1", "d1", "e1", "e2", "e3", "e4", "e5", "d5", "c5", "b5", "a5", "a4", "a3", "a2", "a1"});
    connectChain(new String[]{"b2", "c2", "d2", "d3", "d4", "c4", "b4", "b3", "b2"});
    // linking roads
    connectChain(new String[]{"c1", "c2"});
    connectChain(new String[]{"c4", "c5"});
    connectChain(new String[]{"a3", "b3"});
    connectChain(new String[]{"d3", "e3"});
  }

  private void placeStart() {
    // As in the other stages, only blue is added with the extra true argument.
    var blue = addToken(Color2.BLUE, true);
    var b3 = findNode("b3");
    b3.enlistWarriors(blue, 10);
    b3.enlistWorkers(blue, 10);
    b3.setCounts(blue, 5, 5);
    // Blue's start b3 and red's start d3 are four steps apart along either half of the inner ring,
    // via b2, c2 and d2 or via b4, c4 and d4.
    current = b3;
  }

  /**
   * Red counts of 5 and 5 go on every node added by addNodes, so this must run after it.
   */
  private void placeGoal() {
    var red = addToken(Color2.RED);
    var d3 = findNode("d3");
    d3.enlistWarriors(red, 20);
    d3.enlistWorkers(red, 20);
    for (Node n : nodes) {
      n.setCounts(red, 5, 5);
    }
  }
}
