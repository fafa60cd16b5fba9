/*
 * Builds the first stage world: thirty named nodes in six rows that alternate growth and charge
 * kinds, four link chains, a blue token at a1, a red token at e1, and then resource groups. The
 * constructor's order matters because placeStart and placeGoal look nodes up by name and placeGoal
 * walks the whole nodes collection, so both follow addNodes. Blue starts with 10 warriors and 10
 * workers against red's 20 and 20.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class Stage1 extends World {
  public Stage1(int seed) {
    // The seed and the numbers 100 and 120 go to World; node positions here stay within x 10 to 90
    // and y 10 to 110.
    super(seed, 100, 120);

    addNodes();
    addLinks();
    placeStart();
    placeGoal();
    addResources();
  }

  private void addResources() {
    addTrees(1.5, new int[]{48, 3, 63, 1, 98, 21, 98, 73, 99, 97, 1, 38, 1, 52});
    addTrees(0.6, new int[]{45, 24, 69, 21, 40, 48, 50, 59, 76, 72, 79, 77});
    addTrees(0.7, new int[]{22, 21, 37, 33, 64, 21, 74, 20, 85, 24, 44, 39, 30, 55, 25, 66});
    addTrees(0.7, new int[]{62, 60, 79, 56, 77, 98, 20, 101});
    addStone(1., 70, 45, 82, 42, 61, 82, 29, 82, 20, 83, 97, 42);
    addTrees(0.5, new int[]{79, 19, 46, 60, 77, 82, 6, 89});
    addTrees(0.7, new int[]{41, 1, 94, 4, 39, 23, 17, 38, 38, 53, 76, 64, 46, 82, 61, 100});
    addTrees(1., new int[]{39, 4, 61, 20, 77, 24, 8, 61, 23, 57, 39, 37, 40, 85, 92, 80, 6, 101});
    addTrees(1., new int[]{60, 43, 93, 65, 6, 18});
  }

  private void addNodes() {
    // zone 1
    addGrowthNode("a1", 15, 10);
    addChargeNode("b1", 30, 10);
    addGrowthNode("c1", 50, 15);
    addChargeNode("d1", 70, 10);
    addGrowthNode("e1", 85, 10);
    // zone 2
    addChargeNode("a2", 10, 30);
    addGrowthNode("b2", 30, 25);
    addChargeNode("c2", 50, 30);
    addGrowthNode("d2", 70, 35);
    addChargeNode("e2", 90, 30);
    // zone 3
    addGrowthNode("a3", 15, 50);
    addChargeNode("b3", 30, 45);
    addGrowthNode("c3", 50, 50);
    addChargeNode("d3", 70, 55);
    addGrowthNode("e3", 90, 50);
    // zone 4
    addChargeNode("a4", 10, 75);
    addGrowthNode("b4", 35, 70);
    addChargeNode("c4", 55, 70);
    addGrowthNode("d4", 70, 75);
    addChargeNode("e4", 85, 70);
    // zone 5
    addGrowthNode("a5", 15, 90);
    addChargeNode("b5", 30, 90);
    addGrowthNode("c5", 50, 95);
    addChargeNode("d5", 70, 90);
    addGrowthNode("e5", 85, 90);
    // zone 6
    addChargeNode("a6", 10, 110);
    addGrowthNode("b6", 30, 105);
    addChargeNode("c6", 50, 110);
    addGrowthNode("d6", 70, 105);
    addChargeNode("e6", 90, 110);
  }

  private void addLinks() {
    // Each chain starts on the name the previous one ends with, and the last returns to a1. Read
    // as links between consecutive names, the four chains form one loop through all thirty nodes.
    // Along it a1 reaches e1 in four steps through b1, c1 and d1, against twenty-six steps the
    // other way.
    connectChain(new String[]{"a1", "b1", "c1", "d1", "e1", "e2", "d2", "c2"});
    connectChain(new String[]{"c2", "c3", "d3", "e3", "e4", "e5", "e6", "d6"});
    connectChain(new String[]{"d6", "c6", "b6", "a6", "a5", "b5", "c5", "d5", "d4"});
    connectChain(new String[]{"d4", "c4", "b4", "a4", "a3", "b3", "b2", "a2", "a1"});
  }

  private void placeStart() {
    Token blue = addToken(Color2.BLUE, true);
    Node a1 = findNode("a1");
    a1.enlistWarriors(blue, 10);
    a1.enlistWorkers(blue, 10);
    a1.setCounts(blue, 5, 5);
    // Sets the World's current node to blue's start once a1 holds blue's units.
    current = a1;
  }

  private void placeGoal() {
    // Red uses the one-argument addToken; only blue passes true.
    Token red = addToken(Color2.RED);
    Node e1 = findNode("e1");
    e1.enlistWarriors(red, 20);
    e1.enlistWorkers(red, 20);
    // Every node, a1 included, gets red counts of 5 and 5, so this must run after addNodes.
    for (Node n : nodes) {
      n.setCounts(red, 5, 5);
    }
  }
}
