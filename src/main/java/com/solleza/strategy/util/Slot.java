/*
 * A generic synchronized one-shot holder: getValue returns a newly set object once and then
 * returns null. Setting the same reference again (compared with ==) is ignored.
 */
package com.solleza.strategy.util;

public class Slot<T> {
	private T value;
	private boolean empty = true;

	synchronized public T getValue() {
		if (empty) {
			return null;
		}

		empty = true;

		return value;
	}

	synchronized public void setValue(T value) {
		if (value == this.value) {
			return;
		}

		this.value = value;
		empty = false;
	}

	synchronized public boolean hasValue() {
		return !empty;
	}
}
