/*
 * Builds a stage whose first three rows are all charge nodes and whose last three are all growth
 * nodes, twenty-nine nodes in total because row five has no c5. The links form a loop over
 * twenty-seven nodes plus two spurs. Blue starts at a1 and red at e1, and resources are laid last.
 * placeStart and placeGoal look nodes up by name and placeGoal covers every node, so addNodes must
 * come first.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.World;

public class Stage3 extends World {
  public Stage3(int seed) {
    super(seed, 100, 120);

    addNodes();
    addLinks();
    placeStart();
    placeGoal();
    addResources();
  }

  private void addResources() {
    addStone(0.6, 15, 24, 26, 26, 77, 39, 41, 35, 42, 65, 22, 81, 47, 85, 54, 84, 78, 93);
    addGrass(0.5, 35, 22, 78, 37, 45, 60, 66, 81, 31, 81, 83, 95);
    addTrees(0.7, new int[]{38, 53, 41, 69, 27, 81, 22, 97, 78, 74, 78, 92});
    addTrees(0.7, new int[]{23, 21, 27, 20, 43, 23, 45, 40, 51, 40, 63, 42, 79, 20, 80, 26});
    addTrees(1., new int[]{20, 21, 21, 25, 41, 25, 43, 42, 40, 57, 76, 20, 77, 29, 76, 43, 56, 41});
    addTrees(1., new int[]{39, 76, 24, 84, 19, 98, 61, 80, 76, 78, 78, 95});
    addStone(1.2, 50, 1, 4, 7, 97, 20, 58, 61, 98, 92, 22, 93);
    addStone(1., 59, 57, 62, 61, 97, 76, 39, 100, 59, 98, 38, 5, 44, 6, 96, 9, 93, 75, 9, 79);
    addTrees(0.6, new int[]{24, 42, 21, 42, 9, 45, 3, 47});
    addTrees(1., new int[]{2, 25, 19, 59, 2, 76, 2, 103, 39, 108, 50, 98, 57, 9, 61, 22, 58, 26, 94, 40, 96, 51});

  }

  private void addNodes() {
    // zone 1
    addChargeNode("a1", 10, 15);
    addChargeNode("b1", 30, 10);
    addChargeNode("c1", 50, 15);
    addChargeNode("d1", 70, 10);
    addChargeNode("e1", 85, 10);
    // zone 2
    addChargeNode("a2", 10, 35);
    addChargeNode("b2", 35, 30);
    addChargeNode("c2", 50, 30);
    addChargeNode("d2", 70, 35);
    addChargeNode("e2", 90, 30);
    // zone 3
    addChargeNode("a3", 10, 55);
    addChargeNode("b3", 30, 50);
    addChargeNode("c3", 50, 50);
    addChargeNode("d3", 70, 55);
    addChargeNode("e3", 85, 50);
    // zone 4
    addGrowthNode("a4", 15, 70);
    addGrowthNode("b4", 30, 70);
    addGrowthNode("c4", 50, 75);
    addGrowthNode("d4", 70, 70);
    addGrowthNode("e4", 90, 65);
    // zone 5
    addGrowthNode("a5", 10, 90);
    addGrowthNode("b5", 35, 90);
    addGrowthNode("d5", 70, 90);
    addGrowthNode("e5", 85, 85);
    // zone 6
    addGrowthNode("a6", 10, 110);
    addGrowthNode("b6", 30, 105);
    addGrowthNode("c6", 50, 110);
    addGrowthNode("d6", 70, 105);
    addGrowthNode("e6", 90, 110);
  }

  private void addLinks() {
    // The four chains meet end to end and close at a1, making a loop that skips a3 and c6. On it,
    // a1 reaches e1 in six steps through b1, c1, c2, d2 and d1, against twenty-one steps the other
    // way.
    connectChain(new String[]{"a1", "b1", "c1", "c2", "d2", "d1", "e1", "e2"});
    connectChain(new String[]{"e2", "e3", "d3", "c3", "c4", "d4", "e4", "e5"});
    connectChain(new String[]{"e5", "e6", "d6", "d5", "b5", "b6", "a6"});
    connectChain(new String[]{"a6", "a5", "a4", "b4", "b3", "b2", "a2", "a1"});
    // linking
    connectChain(new String[]{"a3", "b3"});
    connectChain(new String[]{"c6", "d6"});
  }

  private void placeStart() {
    // Blue again gets the true argument, and here it starts on a charge node because every node in
    // rows one to three is one.
    var blue = addToken(Color2.BLUE, true);
    var a1 = findNode("a1");
    a1.enlistWarriors(blue, 10);
    a1.enlistWorkers(blue, 10);
    a1.setCounts(blue, 5, 5);
    current = a1;
  }

  /**
   * Every node gets red counts of 5 and 5, so this must run after addNodes.
   */
  private void placeGoal() {
    var red = addToken(Color2.RED);
    var e1 = findNode("e1");
    e1.enlistWarriors(red, 20);
    e1.enlistWorkers(red, 20);
    for (Node n : nodes) {
      n.setCounts(red, 5, 5);
    }
  }
}
