/*
 * Counter, Slot and TextSlot each hold one value handed over once: a read returns it and clears
 * it, and setting the same value as last time again is ignored until reset. An empty read gives -1
 * for Counter and null for the slots. Clock turns milliseconds into zero-padded text.
 */
package com.solleza.strategy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The hand-over values between the game loop and the UI thread, and the time formats.
 */
public class ValuesTest {

	@Test
	public void aReadConsumesTheValueAndTheSameValueAgainIsIgnored() {
		Counter counter = new Counter();
		counter.setValue(7);
		assertTrue(counter.hasValue());
		assertEquals(7, counter.getValue());
		assertEquals(-1, counter.getValue());
		counter.setValue(7);
		assertFalse(counter.hasValue());
		counter.reset();
		counter.setValue(7);
		assertEquals(7, counter.getValue());

		Slot<Object> slot = new Slot<>();
		Object node = new Object();
		slot.setValue(node);
		assertEquals(node, slot.getValue());
		assertNull(slot.getValue());
		slot.setValue(node);
		assertFalse(slot.hasValue());

		TextSlot text = new TextSlot();
		text.setValue("00:01");
		assertEquals("00:01", text.getValue());
		// A new String with equal text is still ignored, so TextSlot compares the text, not the
		// object.
		text.setValue(new String("00:01"));
		assertFalse(text.hasValue());
		assertNull(text.getValue());
	}

	@Test
	public void clockFormatsMinutesSecondsAndHoursMinutesSeconds() {
		// 3,725,000 ms is 1 h 2 min 5 s. The minutes and seconds form leaves out the hour and
		// shows 02:05, while 90,000,000 ms shows as 25 hours, not wrapped at 24.
		assertEquals("02:05", Clock.formatMinutesSeconds(3_725_000));
		assertEquals("25:00:00", Clock.formatHoursMinutesSeconds(90_000_000));
		assertEquals("01:02:05", Clock.formatHoursMinutesSeconds(3_725_000));
	}
}
