/*
 * A gathering agent: it counts itself for its team and its target node each turn, always loses to
 * a warrior in either role, and fights another worker by coin flips until one side has no moves.
 */
package com.solleza.strategy.sim;

public class Worker extends Agent
{
    Worker(Node node, Token token)
    {
        super(node, token);
    }

    @Override
    void submit()
    {
        Agent other = this.location.occupant;
        other.collideWorker(this);
    }
    
    @Override
    int score(Node node, boolean force)
    {
        // Without force, a node owned by another team is ruled out, so over open paths workers
        // only head to unowned or friendly nodes; pick scores closed paths and the current node
        // with force.
        if (!force && node.isContested(this.token))
        {
            return Integer.MIN_VALUE;
        }
        else
        {
            NodeTally count = node.tallyFor(token);
            // A zero limit means no workers are wanted and scores lowest; otherwise the score is
            // free room, so limit 4 with 6 last turn scores -2.
            return count.workerLimit == 0 ? Integer.MIN_VALUE : count.workerLimit - count.lastWorkers;
        }        
    }

    @Override
    void start(World world) {
        world.moveCount++;
        
        this.token.workers++;
    }

    @Override
    void claim(Node node)
    {
        NodeTally count = node.tallyFor(this.token);
        count.workers++;       
    }

    @Override
    void collideWarrior(Warrior warrior)
    {
        // the worker loses against a warrior
        this.moves = 0;        
    }

    @Override
    void collideWorker(Worker worker)
    {        
        // one of these units is dying
        while (hasMoves() && worker.hasMoves())
        {
            // The occupant loses a move on rolls 0 to 4 and the entrant on 5 to 9, round after
            // round, until one side is out of moves.
            if (isReady()) {
                worker.moves--;
            } else {
                moves --;
            }
        }     
    }

    @Override
    void unclaim(Node node)
    {
        NodeTally count = node.tallyFor(this.token);
        count.workers--;
    }

    /**
     * mark the node as handled by a worker this turn
     */
    @Override
    boolean tryEnter(Node node)
    {
        // already handled this turn
        if (node.reached)
        {
            return false;
        }
        // reached is separate from the warriors' flag, so one worker and one warrior can both pick
        // here in the same turn.
        node.reached = true;
        return true;
    }

    @Override
    public boolean isWorker()
    {
        return true;
    }
    
    public String toString()
    {
        return "worker," + super.toString();
    }
}
