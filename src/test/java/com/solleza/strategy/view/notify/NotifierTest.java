/*
 * Notifier keeps static registrations: register stores a listener once even if called twice,
 * release removes it, and each notify reaches every registered listener. Recorder writes each call
 * into the shared heard list, tagged with its name.
 */
package com.solleza.strategy.view.notify;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NotifierTest {

	final List<String> heard = new ArrayList<>();

	class Recorder implements Listener {
		final String name;

		Recorder(String name) {
			this.name = name;
		}

		public void onMessage(String message) {
			heard.add(name + ":" + message);
		}

		public void onStatus(int statusId) {
			heard.add(name + ":" + statusId);
		}
	}

	@Test
	public void onlyRegisteredListenersHearAndEachOnce() {
		Recorder header = new Recorder("header");
		Recorder footer = new Recorder("footer");
		Notifier.register(header);
		Notifier.register(header);
		Notifier.register(footer);
		Notifier.release(footer);
		Notifier.notifyMessage("--:--:--");
		Notifier.notifyStatus(5);
		Notifier.release(header);
		Notifier.notifyStatus(0);
		// The footer, released before any notify, hears nothing, and nothing is heard after the
		// header's release.
		assertEquals(List.of("header:--:--:--", "header:5"), heard);
	}
}
