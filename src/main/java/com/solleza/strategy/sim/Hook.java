/*
 * Holds an empty init and onFinish; World calls onFinish after every run when a hook is set.
 */
package com.solleza.strategy.sim;

public class Hook
{
    public static final Hook instance = new Hook();
    public boolean showWarriorSetup;
    public boolean showWorkerSetup;

    public int hintTextId;

    public Hook()
    {
        init();
    }

    public void init()
    {

    }

    public void onFinish()
    {

    }
}
