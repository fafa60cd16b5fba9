/*
 * Sets up a 100 by 100 tutorial map and runs a chain of Hook steps over it. Each step's init picks
 * a node as start and sets the hint to show. Each step's onFinish checks the focused color's
 * last-turn tally and, if the check passes, assigns the next step to hook. The chain goes from
 * Step1 through Step7, then to the timeout step, which finally hands hook to Hook.instance. The
 * steps are inner classes, so they read and replace this world's hook, current, time and nodes
 * directly.
 */
package com.solleza.strategy.levels;

import com.solleza.strategy.R;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Hook;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;

public class TutorialStage extends World {

	public TutorialStage(int seed) {
		super(seed, 100, 100);
		addNodes();
		addRoutes();
		configureStart();
		configureTarget();
		addResources();
		// The tutorial begins at Step1. Each later step is created only from the previous step's
		// onFinish.
		hook = new TutorialStep1();
	}

	/**
	 * Overrides World's onStop with an empty body, so the parent's stop behaviour does not run on
	 * this map.
	 */
	@Override
	protected void onStop() {
	}

	private void addNodes() {
		addGrowthNode("a1", 10, 10);
		addChargeNode("a3", 30, 10);
		addGrowthNode("a5", 50, 25);
		addChargeNode("a7", 70, 10);
		addGrowthNode("a9", 90, 10);

		addChargeNode("b1", 10, 30);
		addGrowthNode("b3", 30, 25);
		addGrowthNode("b7", 70, 35);
		addChargeNode("b9", 90, 30);

		addGrowthNode("c1", 20, 45);
		addChargeNode("c3", 40, 50);
		addChargeNode("c7", 60, 50);
		addGrowthNode("c9", 80, 55);

		addChargeNode("d1", 10, 70);
		addGrowthNode("d3", 35, 75);
		addGrowthNode("d7", 55, 65);
		addChargeNode("d9", 90, 70);

		addGrowthNode("e1", 10, 90);
		addChargeNode("e3", 30, 90);
		addGrowthNode("e5", 50, 85);
		addChargeNode("e7", 70, 90);
		addGrowthNode("e9", 90, 90);
	}

	private void addResources() {
		addStone(.7, 22, 1, 26, 35, 1, 61, 17, 74);
		addGrass(.5, 3, 35, 5, 37, 16, 56, 3, 62, 28, 55, 19, 96, 21, 99);
		addTrees(1, new int[]{10, 1, 20, 3, 2, 19, 15, 20, 18, 25, 21, 30, 31, 40, 28, 48, 20, 65, 21, 80, 4, 46, 23, 66, 15, 99});
		addTrees(.7, new int[]{6, 49, 21, 56, 21, 16, 27, 61, 24, 73, 2, 80, 2, 99});
		addTrees(.5, new int[]{28, 1, 34, 43, 10, 40, 25, 81, 28, 99});

		addStone(.7, 60, 7, 54, 40, 44, 41);
		addStone(.5, 46, 59, 50, 97);
		addStone(.8, 57, 32, 43, 65, 46, 74, 49, 35, 50, 45, 41, 59);
		addGrass(.5, 45, 14, 52, 17, 44, 34, 56, 43, 50, 77, 61, 78, 53, 94);
		addGrass(.7, 49, 40, 47, 62, 55, 35, 60, 78);
		addTrees(.7, new int[]{44, 1, 63, 23, 48, 52, 55, 76, 46, 98, 62, 99});
		addTrees(.5, new int[]{37, 25, 42, 90, 34, 2});
		addTrees(1, new int[]{49, 6, 45, 13, 53, 2, 54, 99});

		addStone(.7, 93, 2, 81, 16, 93, 44);
		addStone(.5, 78, 16, 74, 43, 81, 66, 80, 83, 82, 85, 76, 98);
		addGrass(.5, 94, 1, 84, 19, 79, 32, 96, 50, 82, 80, 92, 97);
		addTrees(1, new int[]{73, 1, 80, 3, 76, 19, 81, 23, 97, 21, 70, 48, 65, 60, 70, 74, 78, 81, 92, 54, 79, 99, 88, 43, 78, 68});
		addTrees(.7, new int[]{76, 29, 90, 1, 97, 41, 72, 55, 71, 67, 94, 82, 86, 99});
	}

	/**
	 * The four columns (1, 3, 7 and 9) are each a chain from row a to row e. The columns meet only
	 * across the top and bottom rows, at a5 and e5. So blue at c1 and red at c9 share no route
	 * except through one of those rows.
	 */
	private void addRoutes() {
		connectChain(new String[]{"a1", "b1", "c1", "d1", "e1"});
		connectChain(new String[]{"a3", "b3", "c3", "d3", "e3"});
		connectChain(new String[]{"a7", "b7", "c7", "d7", "e7"});
		connectChain(new String[]{"a9", "b9", "c9", "d9", "e9"});

		connectChain(new String[]{"a1", "a3", "a5"});
		connectChain(new String[]{"a9", "a7", "a5"});
		connectChain(new String[]{"e1", "e3", "e5"});
		connectChain(new String[]{"e9", "e7", "e5"});
	}

	private void configureStart() {
		Token blue = addToken(Color2.BLUE, true);
		Node c1 = findNode("c1");
		c1.enlistWarriors(blue, 10);
		c1.enlistWorkers(blue, 10);
		c1.setCounts(blue, 5, 5);
		current = c1;
	}

	/**
	 * The loop runs after the c9 enlist calls. It sets red's workers and warriors fields to 10 on
	 * every node, with no setCounts call.
	 */
	private void configureTarget() {
		Token red = addToken(Color2.RED);
		Node c9 = findNode("c9");
		c9.enlistWarriors(red, 10);
		c9.enlistWorkers(red, 12);

		for (Node n : nodes) {
			n.tallyFor(red).workers = 10;
			n.tallyFor(red).warriors = 10;
		}
	}

	public class TutorialTimeoutStep extends Hook {

		/**
		 * Holds the value of time taken in init. onFinish measures elapsed time from it.
		 */
		long tlast;

		@Override
		public void init() {
			tlast = time;
			start = null;
			hintTextId = R.string.tutorial_001_08_text;
		}

		@Override
		public void onFinish() {
			// The hand-off happens only once more than 8000 has passed since init. A difference of
			// exactly 8000 keeps this step.
			if (time - tlast > 8000)
				hook = Hook.instance;
		}

	}

	public class TutorialStep7 extends Hook {

		@Override
		public void init() {
			start = findNode("a5");
			showWorkerSetup = true;
			hintTextId = R.string.tutorial_001_07_text;
		}

		@Override
		public void onFinish() {
			// Advances once a5 shows any workers from the last turn.
			if (start.tallyFor(focus).lastWorkers > 0) {
				hook = new TutorialTimeoutStep();
			}
		}
	}

	public class TutorialStep6 extends Hook {

		@Override
		public void init() {
			start = findNode("a3");
			showWorkerSetup = true;
			hintTextId = R.string.tutorial_001_06_text;
		}

		@Override
		public void onFinish() {
			// Any last-turn workers at a3 is enough to move on to a5.
			if (start.tallyFor(focus).lastWorkers > 0) {
				hook = new TutorialStep7();
			}
		}
	}

	public class TutorialStep5 extends Hook {

		@Override
		public void init() {
			start = findNode("b1");
			hintTextId = R.string.tutorial_001_05_text;
		}

		@Override
		public void onFinish() {
			// start is b1, but the check reads a1's last-turn workers, looked up again on every call.
			if (findNode("a1").tallyFor(focus).lastWorkers > 5) {
				hook = new TutorialStep6();
			}
		}
	}

	public class TutorialStep4 extends Hook {

		@Override
		public void init() {
			start = findNode("a1");
			showWarriorSetup = true;
			hintTextId = R.string.tutorial_001_04_text;
		}

		@Override
		public void onFinish() {
			// The check is strict, so exactly 10 warriors at a1 does not advance.
			if (start.tallyFor(focus).lastWarriors > 10) {
				hook = new TutorialStep5();
			}
		}
	}

	public class TutorialStep3 extends Hook {

		@Override
		public void init() {
			start = findNode("c1");
			showWarriorSetup = true;
			hintTextId = R.string.tutorial_001_03_text;
		}

		@Override
		public void onFinish() {
			// Passes only when c1 has no last-turn warriors left. Any warriors still at c1 keep
			// this step active.
			if (start.tallyFor(focus).lastWarriors == 0) {
				hook = new TutorialStep4();
			}

		}
	}

	public class TutorialStep2 extends Hook {

		@Override
		public void init() {
			start = findNode("b1");
			showWarriorSetup = true;
			hintTextId = R.string.tutorial_001_02_text;
		}

		@Override
		public void onFinish() {
			// Needs more than 10 warriors at b1 last turn. Exactly 10 does not advance.
			if (start.tallyFor(focus).lastWarriors > 10) {
				hook = new TutorialStep3();
			}
		}
	}

	public class TutorialStep1 extends Hook {

		@Override
		public void init() {
			start = findNode("b1");
			hintTextId = R.string.tutorial_001_01_text;
		}

		@Override
		public void onFinish() {
			// Compares node identity with current. It passes once the selected node is b1, which
			// is one link from blue's start at c1.
			if (current == start) {
				hook = new TutorialStep2();
			}
		}
	}
}
