/*
 * Single-method callback that receives an eEvent; with one abstract method, it can be written as a
 * lambda.
 */
package com.im.stealthtalk.events;

public interface eEventListener {
    void OnEvent(eEvent event);
}
