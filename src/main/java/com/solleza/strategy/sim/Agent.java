package com.solleza.strategy.sim;

/**
 * Base for a team's units. Each tick it fights a foreign occupant of its cell, then counts itself
 * at its node and visits its cell.
 */
public abstract class Agent
{
    static int count;

    /**
     * total ticks for this agent
     */
    public long ticks;

    /**
     * number of node visits
     */
    int visits;
    /**
     * the agent's team
     */
    public Token token;
    /**
     * the node this agent is bound for
     */
    public Node node;
    /**
     * unique id for this agent
     */
    int order;
    /**
     * the agent's current location
     */
    public Point location;
    /**
     * remaining moves available
     */
    int moves;

    Agent(Node node,Token token)
    {
        this.token = token;

        // link to node we enter from
        this.node = node;

        // Ids come from a static counter that only grows and is shared by every world, so the
        // first agent ever made gets 1.
        count ++;
        order = count;
        location = node;
        // A single move, so one lost fight round drops it to zero and World.step drops the agent
        // on the next turn.
        moves = 1;
        Log.logInfo(this,"created");
    }

    abstract int score(Node node, boolean force);
    
    /**
     * collide with the agent occupying the current location
     */
    abstract void submit();
    /**
     * count this agent for the current turn
     */
    abstract void start(World world);
    /**
     * count this agent at the given node
     */
    abstract void claim(Node node);
    /**
     * this agent is standing on this tile, and a warrior is trying to enter it
     */
    abstract void collideWarrior(Warrior warrior);
    /**
     * this agent is standing on this tile, and a worker is trying to enter it
     */
    abstract void collideWorker(Worker worker);
    /**
     * remove this agent from the given node's count
     */
    abstract void unclaim(Node node);

    /**
     * advance this agent by one turn
     */
    void tick()
    {
        ticks ++;
        
        // Fighting comes before counting, so an agent that loses its last move here is neither
        // claimed nor visits.
        checkPath();

        if (hasMoves())
        {
            claim(node);
            location.occupant = this;
            location.visit(this);
        }
    }


    /**
     * random roll, true in half of the cases
     */ 
    boolean isReady()
    {
        // roll(10) gives 0 to 9, and 5 to 9 is five of the ten values.
        int roll = node.roll(10);
        return roll > 4;                
    }

    /**
     * mark this node as handled this turn, false if it already was
     */
    abstract boolean tryEnter(Node n);
    /**
     * whether this agent has moves left
     */
    boolean hasMoves()
    {
        return moves > 0;
    }

    /**
     * we are standing on a tile, if an agent of another team occupies it,
     * fight it.
     */
    void checkPath()
    {
        // nobody is here. move along
        if (this.location.occupant == null)
        {
            return;
        }

        // same team, no collision
        if (this.location.occupant.token == this.token)
        {
            return;
        }

        // fight the occupant
        submit();

    }      
    
    public boolean isWarrior()
    {
        return false;
    }
    
    public boolean isWorker()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return order + "," + token.color.name + "," + location;
    }
}
