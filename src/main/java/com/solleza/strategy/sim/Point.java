package com.solleza.strategy.sim;

/**
 * A grid cell with a single occupant slot.
 */
public abstract class Point
{
    /**
     * the row
     */
    public int row;

    /**
     * the column
     */
    public int col;

    /**
     * who is allowed into this point
     */
    public Agent occupant;
    
    Point(int row,int col)
    {
        this.row = row;
        this.col = col;
    }

    /**
     * move agent to here
     */
    void attach(Agent a)
    {
        // no longer on it, vacate
        a.location.occupant = null;
        a.location = this;
        // set as new occupant
        this.occupant = a;
    }
    
    /**
     * an agent standing on this point takes its turn
     */
    abstract void visit(Agent agent);
    
    public boolean isEndpoint()
    {
        return false;
    }
    
    @Override
    public String toString() {
        return this.row + "," + this.col;
    }
}
