/*
 * Accumulates production from last turn's worker count like the worker-spawning node, but once
 * past capacity it queues a warrior and restarts from zero.
 */
package com.solleza.strategy.sim;

public class GrowthNode extends Node
{
    GrowthNode(World world, String name,int row,int col)
    {
        super(world, name,row,col);
    }

    void update(NodeTally counts)
    {
        if (value > capacity)
        {
            enlistWarrior(counts.token);
            value = 0;
        }
        else
        {
            value += weight(counts.lastWorkers);
        }
    }
    
    public boolean isGrowing()
    {
        return true;
    }
}
