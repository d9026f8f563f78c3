package com.dralatix.core.tools.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events may be posted from any thread.
 */
public class QMEventBus {

	private static final Bus sInstance = new Bus(ThreadEnforcer.ANY);

	public static Bus getInstance() {
		return sInstance;
	}
}
