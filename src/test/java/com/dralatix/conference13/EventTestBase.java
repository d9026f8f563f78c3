package com.dralatix.conference13;

import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.stubs.server.EventServerStandIn;
import com.dralatix.stubs.signin.LogOnStandInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the event server stand-in, and destroys the screens that a
 * test opened, so that none stays on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EventTestBase {

	protected QMQuickEvent quickEvent;
	protected EventServerStandIn server;
	private final List<ActivityController<?>> mControllers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		quickEvent = ((ConferenceApplication) RuntimeEnvironment.getApplication()).getQMQuickEvent();
		server = new EventServerStandIn(quickEvent.getRPCUrl(""));
	}

	@After
	public void stopServer() {
		for (ActivityController<?> controller : mControllers) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	protected <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		mControllers.add(controller);
		idle();
		return controller.get();
	}

	protected long insertDocument(String objectId, String title, String url) {
		ContentValues values = new ContentValues();
		values.put("objectId", objectId);
		values.put("title", title);
		values.put("description", "About " + title);
		values.put("url", url);
		return quickEvent.getDatabase().insert("documents", null, values);
	}

	/**
	 * Runs the log-on stand-in for the intent as an attendee; returns its result.
	 */
	protected Intent logOn(Intent logOnIntent, String attendeeId) {
		LogOnStandInActivity logOn = Robolectric.buildActivity(LogOnStandInActivity.class, logOnIntent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) logOn.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(attendeeId);
		layout.getChildAt(1).performClick();
		return shadowOf(logOn).getResultIntent();
	}

	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds, for ten seconds at most.
	 */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("Timed out");
	}
}
