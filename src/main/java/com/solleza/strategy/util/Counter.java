/*
 * A synchronized one-shot mailbox for an int: getValue returns a newly set value once and returns
 * -1 after that.
 */
package com.solleza.strategy.util;

public class Counter {

	private int value = -1;
	private boolean empty = true;

	synchronized public int getValue() {
		if (empty) {
			return -1;
		}

		empty = true;

		return value;
	}

	synchronized public void setValue(int value) {
		// Setting the last value again is ignored, even after getValue has emptied the mailbox.
		if (value == this.value) {
			return;
		}

		this.value = value;
		empty = false;
	}

	synchronized public void reset() {
		empty = true;
		value = -1;
	}

	synchronized public boolean hasValue() {
		return !empty;
	}
}
