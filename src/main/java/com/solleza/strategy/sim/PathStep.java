package com.solleza.strategy.sim;

/**
 * One cell of a path between two nodes. Agents move along it toward their target node.
 */
public class PathStep extends Point
{
    public static long counter;

    /**
     * previous step towards the start node
     */
    Point prev;
    /**
     * next step towards the end node
     */
    Point next;

    /**
     * sequence number of this step
     */
    public long id;
    /**
     * start node of the path
     */
    Node from;
    /**
     * end node of the path
     */
    Node to;
    Mode mode;

    boolean open;
    int delay;
    
    PathStep(int x,int y,Node from,Node to,Mode mode)
    {
        super(x,y);
        // Ids come from a static counter shared by every world.
        this.id = counter++;
        this.from = from;
        this.to = to;
        this.mode = mode;
        this.open = mode.walkable;
        // A closed step holds agents for 20 visits before it opens.
        this.delay = this.open? 0 : 20;
    }

    Node other(Node current)
    {
        // Returns to for from, and from for anything else, including to.
        return current == this.from ? this.to : this.from;
    }

    /**
     * move agent from this to other
     */
    void handOff(Agent agent,Point p)
    {
        p.attach(agent);
        // the path becomes walkable once an agent reaches one of its nodes
        if (!mode.walkable && p.isEndpoint())
        {
            mode.walkable = true;
        }
    }
    
    /**
     * wait out the opening delay, then move the agent one step towards its node
     */
    @Override
    void visit(Agent agent)
    {
        // wait for timeout
        if (!this.open)
        {
            // With delay 20, an agent spends 20 visits waiting and moves on the 21st.
            if (this.delay > 0)
            {
                this.delay --;
                return;
            }
            this.open = true;
        }
        
        // pass this way to the target
        if (agent.node == to)
        {
            this.handOff(agent,next);
        }
        // pass this way to the start node
        else if (agent.node == from)
        {
            this.handOff(agent,prev);
        }
    }

    public String toString()
    {
        return "path," +  super.toString();
    }
}
