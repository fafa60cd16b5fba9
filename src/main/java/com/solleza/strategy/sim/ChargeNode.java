/*
 * Accumulates production from last turn's worker count for the owning team, and once it passes
 * capacity queues one worker for that team and restarts from zero.
 */
package com.solleza.strategy.sim;

/**
 * Gives workers that are needed when available
 */
public class ChargeNode extends Node
{    
    ChargeNode(World world, String name,int row,int col)
    {
        super(world, name,row,col);
    }

    void update(NodeTally counts)
    {
        if (value > capacity)
        {
            enlistWorker(counts.token);
            value = 0;
        }
        else
        {
            value += weight(counts.lastWorkers);
        }
    }
    
    public boolean isCharge()
    {
        return true;
    }

}
