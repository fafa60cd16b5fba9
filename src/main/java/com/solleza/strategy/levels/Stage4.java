/*
 * Builds a stage with three tokens over thirty nodes that alternate growth and charge kinds: blue
 * at c1, red at a5 and yellow at e5. The links make an outer ring, an inner ring through b2, d2
 * and d5, and cross links between them. Red and yellow each get 20 warriors and 20 workers at
 * their start and counts of 11 and 11 on every node. Blue gets 10 and 10, plus counts of 5 and 5,
 * at c1.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.World;

public class Stage4 extends World {
  /**
   * placeSecondGoal runs after placeGoal, so red is added before yellow; both loops need every
   * node from addNodes already present.
   */
  public Stage4(int seed) {
    super(seed, 100, 120);

    addNodes();
    addLinks();
    placeStart();
    placeGoal();
    placeSecondGoal();
    addResources();
  }

  private void addResources() {
    addStone(0.6, 8, 1, 43, 1, 60, 1, 69, 3, 89, 2, 93, 119, 38, 112, 29, 114, 5, 72, 9, 40);
    addTrees(0.7, new int[]{65, 3, 91, 8, 92, 13, 94, 119, 36, 113, 4, 71, 7, 82, 5, 25, 6, 36});
    addGrass(0.5, 31, 16, 85, 29, 87, 62, 76, 105, 22, 103, 23, 58);
    addStone(0.8, 24, 13, 38, 19, 81, 23, 82, 41, 77, 55, 81, 84, 62, 101, 15, 59, 17, 101);
    addTrees(0.7, new int[]{25, 17, 84, 23, 80, 57, 82, 78, 71, 103, 21, 76, 19, 33});
    addTrees(0.9, new int[]{35, 18, 37, 21, 83, 32, 84, 64, 80, 90, 63, 99, 62, 103, 23, 84, 20, 97, 20, 60});
    addStone(0.7, 37, 34, 65, 38, 61, 51, 38, 51, 40, 61, 46, 85);
    addTrees(0.8, new int[]{37, 36, 41, 38, 65, 40, 58, 51, 60, 60, 39, 55, 40, 65, 65, 76});
    addTrees(1.2, new int[]{51, 57, 58, 79, 51, 81, 46, 87});
  }

  private void addNodes() {
    // zone 1
    addGrowthNode("a1", 10, 10);
    addChargeNode("b1", 35, 5);
    addGrowthNode("c1", 50, 10);
    addChargeNode("d1", 70, 15);
    addGrowthNode("e1", 80, 10);
    // zone 2
    addChargeNode("a2", 15, 25);
    addGrowthNode("b2", 30, 30);
    addChargeNode("c2", 50, 25);
    addGrowthNode("d2", 75, 30);
    addChargeNode("e2", 92, 35);
    // zone 3
    addGrowthNode("a3", 10, 50);
    addChargeNode("b3", 25, 50);
    addGrowthNode("c3", 50, 45);
    addChargeNode("d3", 70, 50);
    addGrowthNode("e3", 90, 55);
    // zone 4
    addChargeNode("a4", 15, 70);
    addGrowthNode("b4", 30, 70);
    addChargeNode("c4", 50, 70);
    addGrowthNode("d4", 75, 70);
    addChargeNode("e4", 92, 70);
    // zone 5
    addGrowthNode("a5", 10, 95);
    addChargeNode("b5", 30, 90);
    addGrowthNode("c5", 55, 95);
    addChargeNode("d5", 70, 90);
    addGrowthNode("e5", 90, 87);
    // zone 6
    addChargeNode("a6", 10, 110);
    addGrowthNode("b6", 30, 105);
    addChargeNode("c6", 50, 110);
    addGrowthNode("d6", 70, 115);
    addChargeNode("e6", 90, 110);
  }

  private void addLinks() {
    // The first four chains close the outer ring a1, e1, e6, a6 and back to a1. Along it, c1
    // reaches a5 through b1, a1, a2, a3 and a4, and e5 through d1, e1, e2, e3 and e4, six steps
    // each.
    connectChain(new String[]{"a1", "b1", "c1", "d1", "e1"});
    connectChain(new String[]{"e1", "e2", "e3", "e4", "e5", "e6"});
    connectChain(new String[]{"e6", "d6", "c6", "b6", "a6"});
    connectChain(new String[]{"a6", "a5", "a4", "a3", "a2", "a1"});
    // These two chains meet at b5 and d2 to close a ten-node inner ring; the chains and pairs
    // after them add cross links inside it and out to the outer ring.
    connectChain(new String[]{"d2", "c2", "b2", "b3", "b4", "b5"});
    connectChain(new String[]{"b5", "c5", "d5", "d4", "d3", "d2"});
    connectChain(new String[]{"b3", "c3", "d2"});
    connectChain(new String[]{"d4", "c4", "b5"});
    connectChain(new String[]{"a4", "b4"});
    connectChain(new String[]{"e3", "d3"});
    // a1 to b2 and e6 to d5 connect the inner ring to two corners of the outer ring.
    connectChain(new String[]{"a1", "b2"});
    connectChain(new String[]{"e6", "d5"});
  }

  private void placeStart() {
    var blue = addToken(Color2.BLUE, true);
    var c1 = findNode("c1");
    c1.enlistWarriors(blue, 10);
    c1.enlistWorkers(blue, 10);
    c1.setCounts(blue, 5, 5);
    current = c1;
  }

  private void placeGoal() {
    var red = addToken(Color2.RED);
    var a5 = findNode("a5");
    a5.enlistWarriors(red, 20);
    a5.enlistWorkers(red, 20);
    for (Node n : nodes) {
      // Every node, c1 included, gets red counts of 11 and 11, more than the 5 and 5 blue gets at
      // c1.
      n.setCounts(red, 11, 11);
    }
  }

  /**
   * Yellow mirrors red at e5 with the same numbers; its loop also covers every node, so it must
   * follow addNodes.
   */
  private void placeSecondGoal() {
    var yellow = addToken(Color2.YELLOW);
    var e5 = findNode("e5");
    e5.enlistWarriors(yellow, 20);
    e5.enlistWorkers(yellow, 20);
    for (Node n : nodes) {
      n.setCounts(yellow, 11, 11);
    }
  }
}
