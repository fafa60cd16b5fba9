/*
 * The String form of the same one-shot handoff. Repeats are detected with equals, so
 * setValue(null) throws a NullPointerException.
 */
package com.solleza.strategy.util;

public class TextSlot {
	private String value;
	private boolean empty = true;

	synchronized public String getValue() {
		if (empty) {
			return null;
		}

		empty = true;

		return value;
	}

	synchronized public void setValue(String value) {

		if (value.equals(this.value)) {
			return;
		}

		this.value = value;
		empty = false;
	}

	synchronized public boolean hasValue() {
		return !empty;
	}
}
