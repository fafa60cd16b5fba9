/*
 * Builds a three-token stage where blue starts at b1 near the top, and red and yellow start at the
 * bottom corners a6 and e6. The links form two outer columns that meet at c1, a central ring
 * around c3 and c4, and several one-link spurs. Red and yellow start with 20 warriors and 20
 * workers at their nodes and get counts of 11 and 11 on every node, while blue starts with 10 and
 * 10 plus counts of 5 and 5 at b1.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.World;

public class Stage5 extends World {
  /**
   * placeSecondGoal runs after placeGoal, so red is added before yellow; both loops need all nodes
   * from addNodes.
   */
  public Stage5(int seed) {
    super(seed, 100, 120);

    addNodes();
    addLinks();
    placeStart();
    placeGoal();
    placeSecondGoal();
    addResources();
  }

  private void addResources() {
    addStone(0.6, 22, 3, 37, 19, 20, 24, 17, 57, 20, 77, 39, 89, 22, 106, 6, 100, 42, 114);
    addGrass(0.8, 27, 3, 5, 18, 46, 22, 23, 27, 43, 29, 17, 40, 15, 43, 2, 38, 31, 55);
    addGrass(0.8, 36, 63, 49, 79, 24, 84, 21, 100, 40, 112, 2, 88);
    addTrees(0.7, new int[]{19, 4, 21, 6, 35, 2, 2, 17, 4, 21, 39, 15, 21, 21, 43, 37, 17, 46, 13, 57});
    addTrees(0.7, new int[]{19, 62, 38, 56, 47, 81, 24, 103, 39, 100, 39, 115});
    addTrees(0.9, new int[]{36, 24, 40, 59, 39, 67, 48, 59, 36, 82, 28, 87, 24, 92, 2, 72, 7, 91, 6, 98, 1, 108});
    addStone(0.6, 58, 1, 83, 2, 80, 16, 60, 17, 61, 35, 55, 40, 96, 41, 61, 58,
        60, 102, 94, 117);
    addGrass(0.8, 50, 1, 62, 1, 89, 1, 61, 23, 65, 23, 75, 17, 61, 40, 77, 44, 81, 57, 64, 79, 88, 102);
    addTrees(0.7, new int[]{98, 21, 74, 1, 72, 19, 76, 22, 80, 23, 73, 25,
        59, 43, 77, 48, 55, 60, 81, 81,
        56, 99, 62, 107});
    addTrees(0.9, new int[]{99, 30, 97, 46, 93, 55, 96, 62, 94, 77, 67, 82, 63,
        86, 80, 102, 76, 106, 93, 119});
  }

  private void addNodes() {
    // zone 1
    addGrowthNode("a1", 13, 10);
    addChargeNode("b1", 30, 15);
    addGrowthNode("c1", 50, 10);
    addChargeNode("d1", 70, 7);
    addGrowthNode("e1", 90, 10);
    // zone 2
    addChargeNode("a2", 10, 30);
    addGrowthNode("b2", 35, 35);
    addChargeNode("c2", 53, 30);
    addGrowthNode("d2", 70, 36);
    addChargeNode("e2", 90, 30);
    // zone 3
    addGrowthNode("a3", 7, 50);
    addChargeNode("b3", 25, 48);
    addGrowthNode("c3", 50, 50);
    addChargeNode("d3", 70, 54);
    addGrowthNode("e3", 86, 50);
    // zone 4
    addChargeNode("a4", 10, 70);
    addGrowthNode("b4", 30, 75);
    addChargeNode("c4", 50, 70);
    addGrowthNode("d4", 75, 75);
    addChargeNode("e4", 90, 70);
    // zone 5
    addGrowthNode("a5", 15, 90);
    addChargeNode("b5", 32, 95);
    addGrowthNode("c5", 55, 90);
    addChargeNode("d5", 70, 95);
    addGrowthNode("e5", 94, 90);
    // zone 6
    addChargeNode("a6", 10, 110);
    addGrowthNode("b6", 30, 114);
    addChargeNode("c6", 50, 107);
    addGrowthNode("d6", 70, 114);
    addChargeNode("e6", 90, 110);
  }

  private void addLinks() {
    // The left column chain and the right column chain both end at c1, so c1 joins them, and b1
    // sits on the left one. Along these chains, b1 reaches a6 in six steps but needs eight to
    // reach e6, through c1, d1 and the whole e column.
    connectChain(new String[]{"a6", "a5", "a4", "a3", "a2", "a1", "b1", "c1"});
    // c6, b2, d6, d5, d2 and b5 each appear in just one link, which makes them dead ends off the
    // main chains.
    connectChain(new String[]{"a6", "b6", "c6"});
    connectChain(new String[]{"a2", "b2"});
    connectChain(new String[]{"e6", "e5", "e4", "e3", "e2", "e1", "d1", "c1"});
    connectChain(new String[]{"e6", "d6"});
    connectChain(new String[]{"e5", "d5"});
    connectChain(new String[]{"e2", "d2"});
    connectChain(new String[]{"c1", "c2", "c3"});
    // Starting and ending at c4, this chain closes a six-node ring that reaches c1 only through
    // c3, c2 and the chain before it.
    connectChain(new String[]{"c4", "b4", "b3", "c3", "d3", "d4", "c4"});
    connectChain(new String[]{"c4", "c5", "b5"});
  }

  private void placeStart() {
    var blue = addToken(Color2.BLUE, true);
    var b1 = findNode("b1");
    b1.enlistWarriors(blue, 10);
    b1.enlistWorkers(blue, 10);
    b1.setCounts(blue, 5, 5);
    // current is set to b1 once blue's units are placed on it.
    current = b1;
  }

  private void placeGoal() {
    var red = addToken(Color2.RED);
    var a6 = findNode("a6");
    a6.enlistWarriors(red, 20);
    a6.enlistWorkers(red, 20);
    for (Node n : nodes) {
      n.setCounts(red, 11, 11);
    }
  }

  /**
   * Yellow starts at e6 with the same 20 and 20 as red; its loop must also run after addNodes.
   */
  private void placeSecondGoal() {
    var yellow = addToken(Color2.YELLOW);
    var e6 = findNode("e6");
    e6.enlistWarriors(yellow, 20);
    e6.enlistWorkers(yellow, 20);
    for (Node n : nodes) {
      n.setCounts(yellow, 11, 11);
    }
  }
}
