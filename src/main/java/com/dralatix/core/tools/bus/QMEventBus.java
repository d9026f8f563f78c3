/*
 * Process-wide Otto bus; ThreadEnforcer.ANY allows posting from any thread, including download
 * threads.
 */
package com.dralatix.core.tools.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class QMEventBus {

	private static final Bus sInstance = new Bus(ThreadEnforcer.ANY);

	public static Bus getInstance() {
		return sInstance;
	}
}
