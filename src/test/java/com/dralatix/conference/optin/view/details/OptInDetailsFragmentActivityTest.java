/*
 * Robolectric tests of the opt-in details screen: back saves toggled statements to the test server
 * and closes, an empty result closes at once, and a first-time load hides the up button and
 * ignores back.
 */
package com.dralatix.conference.optin.view.details;

import android.app.Activity;
import android.support.v7.app.ActionBar;

import com.dralatix.conference13.EventTestBase;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OptInDetailsFragmentActivityTest extends EventTestBase {

	@Test
	public void backSavesToggledStatementsAndCloses() throws Exception {
		openOptIn(STATEMENTS, false);
		OptInDetailsFragmentActivity activity = recreate();
		// Clicking Newsletter turns on s1; s2 is left alone and is saved as false.
		find(activity, "Newsletter").performClick();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
		assertEquals(true, server.optIns.get("s1"));
		assertEquals(false, server.optIns.get("s2"));
	}

	@Test
	public void backWithEmptyResultClosesAndFirstTimeLoadStays() {
		OptInDetailsFragmentActivity empty = openOptIn("", false);
		empty.onBackPressed();
		assertTrue(empty.isFinishing());

		OptInDetailsFragmentActivity activity = openOptIn(STATEMENTS, true);
		// A first-time load clears DISPLAY_HOME_AS_UP, and back does not finish the screen.
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
