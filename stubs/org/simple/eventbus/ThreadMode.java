/*
 * Stand-in for org.simple.eventbus (AndroidEventBus), which no registry serves: only the members
 * that this app calls. MAIN delivers on the main thread, ASYNC on another thread.
 */
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, ASYNC
}
