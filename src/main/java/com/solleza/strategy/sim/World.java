/*
 * Holds the map and runs the simulation. Each run does one turn: step ticks every agent,
 * shuffleNodes resets the nodes in random order so production and spawning happen, and pruneEdges
 * drops opened steps from the closed list. The nodes, the agents and the seeded Random are shared
 * by all three phases. Subclasses build the map with addToken, the node helpers and connect, and
 * can override onStart, onStop and initialSeed.
 */
package com.solleza.strategy.sim;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class World
{
	public Token focus;
	public Node current;

	public List<Token> tokens = new LinkedList<>();
	public List<Agent> agents = new LinkedList<>();
	public List<Node> nodes = new LinkedList<>();
	public List<PathStep> edges = new LinkedList<>();
	public List<PathStep> closedEdges = new LinkedList<>();
	public List<ResourceSpot> spots = new LinkedList<>();

	public List<Agent> queued = new LinkedList<>();

	public Node start;
	public long time;
	public int moveCount;
	public boolean stopped = false;

	public Hook hook;

	public long limit = 100;

	/**
	 * zero == in process, 1 == only the focus team is left, -1 == focus team has no agents left
	 */
	public int status = 0;

	/**
	 * original seed to create this world
	 */
	public int seed;

	public int width;

	public int height;

	public long elapsed;

	private Random random;
	private boolean initialized;

	public World(int seed,int width,int height) {
		this.seed = seed;
		this.width = width;
		this.height = height;
		Log.logInfo(this, "init");

		this.elapsed = 0;
		// initialSeed gives seed + 1, so seed 0 still gets a seeded Random; only a result of 0 or
		// less, such as seed -1, uses an unseeded one.
		long next = initialSeed();
		random = (next > 0) ? (new Random(next)) : (new Random());
	}

	private void updateStatus()
	{
		// moveCount counts every agent that started this turn, so equality means every started
		// agent belongs to the focus team.
		if (this.focus.workers + this.focus.warriors == this.moveCount)
		{
			this.status = 1;

		}
		// Checked second, so when the focus team has no agents and nothing started, -1 overwrites
		// the 1 set above.
		if (this.focus.workers == 0 && this.focus.warriors == 0)
		{
			this.status = -1;
		}
	}

	private void resetTokens()
	{
		this.moveCount = 0;
		for (Token token : this.tokens)
		{
			token.warriors = 0;
			token.workers = 0;
		}
	}

	public int nextRandom(int max) {
		return random.nextInt(max);
	}

	protected long initialSeed() {
		return seed + 1;
	}

	protected Node findNode(String name) {
		for (Node node : nodes) {
			if (node.name.equals(name)) {
				return node;
			}
		}
		return null;
	}

	protected Token addToken(Color2 color) {
		return addToken(color, false);
	}

	protected Token addToken(Color2 color, boolean focus) {
		Token t = new Token(color);
		tokens.add(t);
		if (focus) {
			this.focus = t;
		}
		return t;
	}

	protected void addTrees(double amount, int ... positions) {
		// Positions are row and column pairs; an odd trailing value is ignored.
		for (int i = 0; i < positions.length - 1; i += 2) {
			spots.add(new ResourceSpot(ResourceSpot.Terrain.Tree, positions[i], positions[i + 1], amount));
		}
	}

	protected void onAgentRemoved(Agent agent) {
		// onStart runs once, the first time any agent is removed, not at construction.
		if (!initialized) {
			initialized = true;
			onStart();
		}
	}

	protected void addEdge(PathStep edge) {
		this.edges.add(edge);
		// Only steps created closed are tracked here, and pruneEdges drops them once they open.
		if (!edge.open) {
			this.closedEdges.add(edge);
		}
	}

	protected void addChargeNode(String name, int x, int y) {
		nodes.add(new ChargeNode(this, name, x, y));
	}

	protected void connect(String a, String b) {
		connect(a, b, false);
	}

	protected void connect(String a, String b, boolean closed)
	{
		// Both names must already be added as nodes, since findNode returns null for an unknown
		// name.
		Node start = findNode(a), end = findNode(b);
		// closed makes the path start closed. This one Mode is shared by every step, so opening
		// it opens the whole path.
		Mode mode = new Mode(!closed);

		// The first step sits on the start node's own cell, with the start node as its prev.
		PathStep prev = new PathStep(start.row, start.col, start, end, mode);

		addEdge(prev);
		prev.prev = start;
		start.edges.add(prev);

		// step diagonally until the rows match
		while (prev.row != end.row)
		{
			// From (0,0) to (3,5) the diagonal loop adds (1,1), (2,2) and (3,3), then the straight
			// loop adds (3,4) and (3,5), so the last step shares the end node's cell.
			int horiz = prev.row < end.row ? 1 : -1;
			int vert = prev.col < end.col ? 1 : prev.col > end.col ? -1 : 0;
			PathStep next = new PathStep(prev.row + horiz, prev.col + vert, start, end, mode);

			addEdge(next);
			next.prev = prev;
			prev.next = next;
			prev = next;
		}
		// then straight until the columns match
		while (prev.col != end.col)
		{
			int vert = prev.col < end.col ? 1 : -1;
			PathStep next = new PathStep(prev.row, prev.col + vert, start, end, mode);

			addEdge(next);
			next.prev = prev;
			prev.next = next;
			prev = next;
		}
		// Only the first and last steps are added to the nodes' edge lists, which pick scans; the
		// inner steps are reached only through next and prev.
		prev.next = end;
		end.edges.add(prev);
	}

	protected void connectAll(boolean closed, String... names) {
		// Links consecutive names, so A, B, C gives A-B and B-C, all with the same closed flag.
		for (int i = 0; i < names.length - 1; i++) {
			connect(names[i], names[i + 1], closed);
		}
	}

	protected void connectChain(String... names) {
		for (int i = 0; i < names.length - 1; i++) {
			connect(names[i], names[i + 1]);
		}
	}

	public Token findToken(Color2 c) {
		for (Token t : tokens) {
			if (t.color == c) {
				return t;
			}
		}
		return null;
	}

	public void run() {
		// Nothing runs once status is nonzero; an exception in a phase skips the rest of that
		// turn, but onFinish and onStop still run.
		if (isStopped()) {
			return;
		}
		try {
			step();
			shuffleNodes();
			pruneEdges();
		} catch (Exception e) {
			Log.logError(this, e);
		}
		if (hook != null) {
			hook.onFinish();
		}
		onStop();
	}

	protected void addGrowthNode(String name, int x, int y) {
		nodes.add(new GrowthNode(this, name, x, y));
	}

	protected void addGrass(double amount, int... positions) {
		for (int i = 0; i < positions.length - 1; i += 2) {
			spots.add(new ResourceSpot(ResourceSpot.Terrain.Grass, positions[i], positions[i + 1], amount));
		}
	}

	void pruneEdges() {
		// Removing through the iterator avoids a concurrent-modification error while opened steps
		// are dropped.
		for (Iterator<PathStep> i = closedEdges.iterator(); i.hasNext(); ) {
			PathStep edge = i.next();
			if (edge.open) {
				i.remove();
			}
		}
	}

	protected void addStone(double amount, int... positions) {
		for (int i = 0; i < positions.length - 1; i += 2) {
			spots.add(new ResourceSpot(ResourceSpot.Terrain.Stone, positions[i], positions[i + 1], amount));
		}
	}

	void step() {
		// clear the counts of the last turn
		this.resetTokens();

		// start applying queue to agents as each turn starts
		this.agents.addAll(queued);
		this.queued.clear();

		for (Iterator<Agent> i = this.agents.iterator(); i.hasNext(); ) {
			Agent a = i.next();
			// An agent that lost its moves is removed when the loop reaches it, which is later
			// this step if it comes after the agent it fought, otherwise next step.
			if (a.hasMoves()) {
				// start counts the agent for its team before tick can change its moves.
				a.start(this);
				a.tick();
			} else {
				i.remove();
				onAgentRemoved(a);
			}
		}
		this.updateStatus();
	}

	void shuffleNodes() {
		// Reset order matters because update may enlist agents, and using the seeded Random keeps
		// that order repeatable.
		Collections.shuffle(nodes, random);
		Node last = null;
		for (Iterator<Node> i = nodes.iterator(); i.hasNext(); ) {
			last = i.next();
			last.reset();
		}
		if (last != null) {
			// Only the last node in the new order has its edges shuffled, which changes which
			// equal-scoring step its pick finds first.
			Collections.shuffle(last.edges, random);
		}

	}

	public boolean isFinished() {
		return status == 1;
	}

	public boolean isStopped() {
		// True for both outcomes, a win at 1 and a loss at -1.
		return status != 0;
	}

	protected void onStart() {

	}

	protected void onStop() {

	}

}
