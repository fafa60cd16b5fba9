/*
 * Base for the map nodes that agents travel between. Each turn World calls reset, which moves this
 * turn's per-team counts into the last-turn fields and lets the owning team's update add
 * production, which may queue new agents through the enlist methods. An agent standing here calls
 * visit, which hands the node to the agent's team. From its tenth visit, tryEnter lets at most one
 * warrior and one worker per turn run pick, which scores the neighbouring steps and moves the
 * agent onto the best free one.
 */
package com.solleza.strategy.sim;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Node extends Point
{
    // production accumulated towards the next agent
    public double value;

    public Token owner;

    public double capacity = 100.0D;

    public List<NodeTally> records = new LinkedList();

    World world;
    String name;
    boolean visited;
    boolean reached;

    List<PathStep> edges = new ArrayList();

    Node(World world, String name,int row,int col)
    {
        super(row,col);
        this.world = world;
        this.name = name;
    }

    /**
     * Production per turn from an agent count, capped at 35: 12 workers get rate 0.35, giving 4.2,
     * while 100 workers give 45, which is cut to 35.
     */
    protected double weight(int amount) {
        double nodeRate = rate(amount);
        double computed = amount * nodeRate;
        return computed > 35.0D ? 35.0D : computed;
    }

    /**
     * queue up an agent on this node
     */
    void queue(Agent agent)
    {
        // Queued agents join World.agents only when the next step starts, and attach makes the new
        // agent this node's recorded occupant, replacing any agent recorded there.
        this.world.queued.add(agent);
        attach(agent);
    }

    public void enlistWarrior(Token token)
    {
        if (this.world.stopped) {
            return;
        }
        
        Warrior w = new Warrior(this, token);
        queue(w);
    }

    public void enlistWarriors(Token token,int amount)
    {
        for (int i = 0; i < amount; i++) {
            enlistWarrior(token);
        }
    }

    public void setCounts(Token token, int warriors, int workers)
    {
        // Limits are kept per team. tallyFor creates the record on first use.
        NodeTally count = tallyFor(token);
        count.warriorLimit = warriors;
        count.workerLimit = workers;
    }   

    /**
     * accumulate production and spawn agents for the owning team
     */
    abstract void update(NodeTally counts);
    
    public boolean isGrowing()
    {
        return false;
    }
 
    protected double rate(int amount) {
        // Tiered rate: 0.25 up to 5, 0.3 up to 10, 0.35 up to 20, 0.4 up to 30, and 0.45 above 30.
        return amount > 5 ? (amount > 10 ? amount > 20 ? amount > 30 ? 0.45D : 0.4D : 0.35D : 0.3D) : 0.25D;
    }

    @Override
    void attach(Agent a)
    {
        // super.attach first clears the old location's occupant; the agent is then retargeted here
        // and its visits restart, so it needs ten more visits before pick can move it on.
        super.attach(a);
        a.node = this;
        a.visits = 0;
    }

    public void enlistWorker(Token token) {
        if (this.world.stopped) {
            return;
        }
        Worker w = new Worker(this, token);
        queue(w);
    }

    public void enlistWorkers(Token token,int amount) {
        for (int i = 0; i < amount; i++) {
            enlistWorker(token);
        }
    }

    /**
     * whether this node spawns workers
     */
    public boolean isCharge()
    {
        return false;
    }

    int roll(int max) {
        return this.world.nextRandom(max);
    }

    /**
     * the node goes to the visiting agent's team; after ten visits
     * the agent may pick a path onward
     */
    @Override
    void visit(Agent agent) {
        agent.visits ++;

        if (this.owner != agent.token) {
            this.owner = agent.token;
        }
        // Visits keep counting past ten, so every later visit retries leaving.
        if (agent.visits < 10) {
            return;
        }
        // tryEnter sets the visited or reached flag, so per turn at most one warrior and one
        // worker pick from this node until reset clears the flags.
        if (agent.tryEnter(this)) {
            pick(agent);
        }
    }

    @Override
    public boolean isEndpoint() {
        return true;
    }
    
    boolean isContested(Token token)
    {
        // An unowned node is never contested.
        return this.owner != null && this.owner != token;
    }
   

    public NodeTally tallyFor(Token token)
    {
        // Searches by token identity; a missing tally is created and appended with zero limits, so
        // merely reading counts for a team adds a record.
        for (NodeTally nodeCount : records) {
            if (nodeCount.token == token) {
                return nodeCount;
            }
        }
        NodeTally t = new NodeTally(token);
        this.records.add(t);
        return t;
    }
    
  
    /**
     * Runs once per turn after the agents tick: counts are copied to the last-turn fields and
     * zeroed before update reads lastWorkers, and clearing the flags reopens tryEnter.
     */
    void reset()
    {
        this.visited = false;
        this.reached = false;
        for (NodeTally count : this.records) {
            count.lastWarriors = count.warriors;
            count.warriors = 0;
            count.lastWorkers = count.workers;
            count.workers = 0;
        }
        if (this.owner != null) {
            // Only the owner's tally feeds production, so an unowned node produces nothing.
            NodeTally counts = tallyFor(this.owner);
            update(counts);
        }
    }
 
    void pick(Agent agent) {
        int score = agent.score(this, true);
        // A positive score means this node still has room for the agent's kind, so it stays.
        if (score > 0) {
            return;
        }
        // A neighbour must score at least two above staying: if staying scores -3, max starts at
        // -2 and a step scoring -1 or more wins; on a tie the first step found wins.
        int max = score + 1;
        PathStep best = null;
        for (PathStep p2 : this.edges) {
            if (p2.occupant == null) {
                // A closed step is never taken by a warrior, and by a worker only while its delay
                // is still 20 or more, meaning its countdown has not begun.
                if ((p2.mode.walkable) || (!agent.isWarrior() && 
                        (!agent.isWorker() || (p2.delay >= 20)))) {
                    // Closed steps are scored with force set, which lets a worker ignore whether
                    // the far node is contested.
                    int n = agent.score(p2.other(this), !p2.mode.walkable);
                    if (n > max) {
                        best = p2;
                        max = n;
                    }
                }
            }
        }
        if ((best != null) && (best.occupant == null)) {
            // The agent leaves this node's count, is retargeted to the far node and placed on the
            // first step, and PathStep.visit then walks it along.
            agent.unclaim(this);
            agent.node = best.other(this);
            best.attach(agent);
        }
    }

    public NodeTally ownTally() {
        // Tally for the world's focus team, created on first use.
        return tallyFor(this.world.focus);
    }

    public String toString() {
        return "node," + super.toString();
    }
}
