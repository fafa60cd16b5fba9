/*
 * Callbacks Notifier uses to deliver broadcast messages and status codes.
 */
package com.solleza.strategy.view.notify;

public interface Listener
{
    void onMessage(String message);

    void onStatus(int statusId);
}
