/*
 * Stand-in for AndroidEventBus's ThreadMode (org.simple.eventbus): the thread a subscriber runs on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
