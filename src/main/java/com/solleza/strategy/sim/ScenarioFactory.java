/*
 * Builds the World for a level number by choosing one level class per number and constructing it
 * with that same number.
 */
package com.solleza.strategy.sim;

import com.solleza.strategy.levels.FifthLevel;
import com.solleza.strategy.levels.FirstLevel;
import com.solleza.strategy.levels.FourthLevel;
import com.solleza.strategy.levels.Level1;
import com.solleza.strategy.levels.Level2;
import com.solleza.strategy.levels.Level3;
import com.solleza.strategy.levels.Level4;
import com.solleza.strategy.levels.Level5;
import com.solleza.strategy.levels.SecondLevel;
import com.solleza.strategy.levels.SixthLevel;
import com.solleza.strategy.levels.Stage1;
import com.solleza.strategy.levels.Stage2;
import com.solleza.strategy.levels.Stage3;
import com.solleza.strategy.levels.Stage4;
import com.solleza.strategy.levels.Stage5;
import com.solleza.strategy.levels.StageFive;
import com.solleza.strategy.levels.StageFour;
import com.solleza.strategy.levels.StageOne;
import com.solleza.strategy.levels.StageOne2;
import com.solleza.strategy.levels.StageThree;
import com.solleza.strategy.levels.StageThree2;
import com.solleza.strategy.levels.StageTwo;
import com.solleza.strategy.levels.StageTwo2;
import com.solleza.strategy.levels.ThirdLevel;
import com.solleza.strategy.levels.TutorialStage;

public class ScenarioFactory
{
    /**
     * Maps numbers 0 through 24 to one level class each; any other number, negative ones included,
     * falls back to the class used for level 0.
     */
    public static World create(int level)
    {
        // The case order fixes which number opens which world, so inserting a level shifts every
        // later number and callers passing those numbers would get different worlds.
        switch (level) {
            case 0:
                return new StageOne(level);
            case 1:
                // The tutorial world is number 1, after the world at 0, so counting from 0 does
                // not put the tutorial first.
                return new TutorialStage(level);
            case 2:
                return new StageTwo(level);            
            case 3:
                return new StageThree(level);
            case 4:
                return new FirstLevel(level);
            case 5:
                return new SecondLevel(level);
            case 6:
                return new ThirdLevel(level);
            case 7:
                return new FourthLevel(level);
            case 8:
                return new FifthLevel(level);
            case 9:
                return new SixthLevel(level);
            case 10:
                return new Stage1(level);
            case 11:
                return new Stage2(level);
            case 12:
                return new Stage3(level);
            case 13:
                return new Stage4(level);
            case 14:
                return new Stage5(level);
            case 15:
                return new Level1(level);
            case 16:
                return new Level2(level);
            case 17:
                return new Level3(level);
            case 18:
                return new Level4(level);
            case 19:
                return new Level5(level);
            case 20:
                return new StageOne2(level);
            case 21:
                return new StageTwo2(level);
            case 22:
                return new StageThree2(level);
            case 23:
                return new StageFour(level);
            case 24:
                return new StageFive(level);
            // The out-of-range number is still passed unchanged to the constructor, so the built
            // world receives that number rather than 0.
            default:
                return new StageOne(level);
        }
    }
}
