/*
 * A fighting agent: each turn it counts itself for its team and its target node, beats any worker
 * it collides with, and fights another warrior by repeated coin flips until one side has no moves.
 */
package com.solleza.strategy.sim;

public class Warrior extends Agent
{
    Warrior(Node node, Token token)
    {
        super(node, token);
    }

    @Override
    void submit()
    {
        Agent other = this.location.occupant;
        other.collideWarrior(this);
    }
    
    @Override
    int score(Node node, boolean force)
    {
        NodeTally count = node.tallyFor(token);
        // A zero limit means no warriors are wanted here and gets the lowest score, which pick
        // never chooses; otherwise the score is free room, so limit 5 with 3 last turn gives 2.
        return count.warriorLimit == 0 ? Integer.MIN_VALUE : count.warriorLimit - count.lastWarriors;
    }

    @Override
    void start(World world)
    {
        world.moveCount++;
        
        this.token.warriors++;
        
    }

    @Override
    void claim(Node node)
    {
        
        NodeTally count = node.tallyFor(this.token);
        count.warriors++;
       
    }

    @Override
    void collideWarrior(Warrior warrior)
    {
        // one of these units is dying
        while (hasMoves() && warrior.hasMoves())
        {
            // isReady is true on rolls 5 to 9, so each round is a coin flip, and with one move on
            // each side a single round decides who loses.
            if (isReady()) {
                warrior.moves--;
            } else {
                moves--;
            }
        }
    }

    @Override
    void collideWorker(Worker worker)
    {
        // the worker loses against a warrior
        worker.moves = 0;
    }

    /**
     * remove this warrior from previous node
     */
    @Override
    void unclaim(Node node)
    {
        NodeTally count = node.tallyFor(token);
        // Must pair with an earlier claim on the same node, or the count can go negative.
        count.warriors--;
    }

    /**
     * mark the node as handled by a warrior this turn
     */
    @Override
    boolean tryEnter(Node node)
    {
        // already handled this turn
        if (node.visited)
        {
            // visited is cleared only by Node.reset, so a second warrior on the same node cannot
            // pick until the next turn.
            return false;
        }
        node.visited = true;
        return true;
    }

    @Override
    public boolean isWarrior()
    {
        return true;
    }
    
    public String toString()
    {
        return "warrior," + super.toString();
    }
}
