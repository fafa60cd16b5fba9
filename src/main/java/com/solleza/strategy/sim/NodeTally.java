/*
 * Per-team counts at one node: this turn's agents, last turn's totals and the limits that scoring
 * compares against.
 */
package com.solleza.strategy.sim;

public class NodeTally
{
    public int lastWarriors;
    public int lastWorkers;
    public int warriorLimit;
    public int workerLimit;

    public int warriors;
    public int workers;

    public Token token;

    NodeTally(Token token)
    {
        this.token = token;
    }
}
