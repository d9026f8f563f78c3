/*
 * Robolectric tests of push registration against the test server. Callback answers land in
 * mResult, whose first slot is reset each time callback() is called, so await can wait for the
 * next answer.
 */
package com.dralatix.conference.pushmessaging.service;

import com.dralatix.conference13.EventTestBase;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import org.junit.Test;

import static org.junit.Assert.*;

public class PushRegisterNetworkHelperImplTest extends EventTestBase {

	/**
	 * Slot 0 holds the result and slot 1 the exception.
	 */
	private final Object[] mResult = new Object[2];

	private QMCallback<Boolean> callback() {
		mResult[0] = null;
		// Only slot 0 is reset, so slot 1 keeps an earlier exception until the next callback
		// overwrites it.
		return (result, e) -> {
			mResult[0] = result;
			mResult[1] = e;
		};
	}

	@Test
	public void registersThenUnregisters() throws Exception {
		PushRegisterNetworkHelper helper = new PushRegisterNetworkHelperImpl(new QMMultiEventManager(), quickEvent);
		helper.registerPush(callback(), "reg-1", "auth");
		await(() -> mResult[0] != null);
		assertEquals(true, mResult[0]);
		assertTrue(server.pushRegistrations.contains("reg-1"));

		helper.unregisterPush(callback(), "reg-1");
		await(() -> mResult[0] != null);
		assertEquals(true, mResult[0]);
		assertTrue(server.pushRegistrations.isEmpty());
	}

	@Test
	public void unregisterOfUnknownIdFails() throws Exception {
		new PushRegisterNetworkHelperImpl(new QMMultiEventManager(), quickEvent).unregisterPush(callback(), "unknown");
		await(() -> mResult[0] != null);
		assertEquals(false, mResult[0]);
		assertNotNull(mResult[1]);
	}
}
