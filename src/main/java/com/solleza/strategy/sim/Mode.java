package com.solleza.strategy.sim;

/**
 * Shared by every step of one path, so opening it once opens them all.
 */
public class Mode
{
    /**
     * whether the path is open to all agents
     */
    boolean walkable;
    
    public Mode(boolean walkable)
    {
        this.walkable = walkable;
    }
}
