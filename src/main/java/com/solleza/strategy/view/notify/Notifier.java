/*
 * Keeps one static listener list for the whole process. Every method is synchronized on the class,
 * so registering, releasing and delivering never interleave, and listeners are called on the
 * notifying thread in registration order.
 */
package com.solleza.strategy.view.notify;

import com.solleza.strategy.util.Log;

import java.util.ArrayList;

// broadcasts messages and status changes to all registered listeners
public class Notifier
{
    private static ArrayList<Listener> listeners = new ArrayList<>();

    public synchronized static void notifyMessage(String message)
    {
        for (Listener listener : listeners)
        {
            listener.onMessage(message);
        }
    }

    public synchronized static void notifyStatus(int statusId)
    {
        for (Listener listener : listeners)
        {
            listener.onStatus(statusId);
        }
    }

    public synchronized static void register(Listener listener)
    {
        // The contains check keeps each listener at most once, so registering twice does not cause
        // duplicate delivery.
        if (!listeners.contains(listener))
        {
            Log.logEvent(listener, "register on notifier");
            listeners.add(listener);
        }
    }

    public synchronized static void release(Listener listener)
    {
        // Releasing a listener that is not registered does nothing and logs nothing.
        if (listeners.contains(listener))
        {
            Log.logEvent(listener, "release on notifier");
            listeners.remove(listener);
        }
    }
}
