/*
 * Robolectric tests of the document detail screen, run with EventTestBase helpers, a test server
 * and the my-documents DAO. They check the view button against download progress events, opening a
 * downloaded file by MIME type, toasts after a failed download or for an empty URL, logging on
 * before a PDF opens in the annotation viewer, and toggling the favourite menu item both while
 * logged in and while logged out.
 */
package com.dralatix.conference.documents.view.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.mydocuments.QMMyDocumentsComponent;
import com.dralatix.conference.mydocuments.dao.MyDocumentDAO;
import com.dralatix.conference.pdfannotation.view.details.PDFAnnotationActivity;
import com.dralatix.conference13.EventTestBase;
import com.dralatix.conference13.R;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.download.event.QMOnFileDownloadCompleteEvent;
import com.dralatix.core.tools.download.event.QMOnFileDownloadProgressUpdateEvent;
import com.dralatix.qmactivity.QMDetailsActivity;
import com.dralatix.quickstart.localization.L;
import com.dralatix.stubs.signin.LogOnStandInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DocumentDetailsHelperTest extends EventTestBase {

	/**
	 * Reads favourite state from the my-documents component's DAO for attendee a1 and type
	 * Document, the attendee these tests log in as.
	 */
	private boolean isFavourite(String objectId) {
		MyDocumentDAO dao = ((QMMyDocumentsComponent) quickEvent.getQMComponentsByName().get(QMMyDocumentsComponent.getComponentName())).getMyDocumentDAO();
		return dao.isMyFavouriteInDB("a1", "Document", objectId);
	}

	/**
	 * Resolves a key through the event's Localer, so assertions compare against the same resolved
	 * strings.
	 */
	private String text(String key) {
		return quickEvent.getLocaler().getString(key);
	}

	private static MenuItem favouriteItem(Activity activity) {
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().findItem(R.id.add_to_favourite);
	}

	@Test
	public void showsDocumentAndLeavesTheBusWhenDestroyed() {
		long id = insertDocument("d1", "Agenda", "");
		QMDetailsActivity activity = openDocument(id);
		assertEquals("Agenda", ((TextView) find(activity, "Document title")).getText().toString());
		assertEquals("About Agenda", ((TextView) find(activity, "Document description")).getText().toString());
		View button = find(activity, "View Document");
		// A progress event keyed by Documents plus the row id, at 40 percent, must hide the view
		// button.
		QMEventBus.getInstance().post(new QMOnFileDownloadProgressUpdateEvent("Documents" + id, 40));
		idle();
		assertEquals(View.GONE, button.getVisibility());

		closeScreens();
		QMEventBus.getInstance().post(new QMOnFileDownloadCompleteEvent("Documents" + id, true, null));
		idle();
		// The button stays GONE after a completion event, which shows that the closed screen no
		// longer reacts to bus events.
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void downloadsAndOpensDocument() throws Exception {
		// The server serves notes.txt, and the shadow MIME map learns txt so the file has a known
		// type.
		server.files.put("notes.txt", "Notes".getBytes());
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		QMDetailsActivity activity = openDocument(insertDocument("d1", "Notes", server.fileUrl("notes.txt")));
		find(activity, "View Document").performClick();
		// The download is asynchronous, so the test waits until the screen starts an activity.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		// The file lands under a DralaTix directory, and afterwards the view button is visible
		// again.
		assertTrue(view.getData().getPath().endsWith("/DralaTix/notes.txt"));
		assertEquals(View.VISIBLE, find(activity, "View Document").getVisibility());
	}

	@Test
	public void failedDownloadOrEmptyUrlToasts() throws Exception {
		QMDetailsActivity failing = openDocument(insertDocument("d1", "Missing", server.fileUrl("missing.txt")));
		find(failing, "View Document").performClick();
		// missing.txt was never put on the server, so the download fails, the Wi-Fi alert is
		// toasted and the view button comes back.
		await(() -> text(L.ALERT_WIFI).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, find(failing, "View Document").getVisibility());
		assertNull(shadowOf(failing).getNextStartedActivity());

		QMDetailsActivity empty = openDocument(insertDocument("d2", "Empty", ""));
		find(empty, "View Document").performClick();
		// An empty URL toasts the item-unavailable alert at once, with no wait.
		assertEquals(text(L.ALERT_ITEM_UNAVAILABLE_MESSAGE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutPdfLogsOnFirstThenOpensViewer() throws Exception {
		// The PDF already exists under DralaTix on external storage; its canonical path is kept to
		// compare with the viewer's extra.
		String path = writePdf(new File(Environment.getExternalStorageDirectory(), "DralaTix/guide.pdf")).getCanonicalPath();
		long id = insertDocument("d1", "Guide", server.fileUrl("guide.pdf"));
		QMDetailsActivity activity = openDocument(id);
		find(activity, "View Document").performClick();
		// While logged out, a PDF click first starts the log-on activity for a result, titled with
		// the login-required alert.
		IntentForResult logOn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LogOnStandInActivity.class.getName(), logOn.intent.getComponent().getClassName());
		assertEquals(text(L.ALERT_LOGIN_REQUIRED_FOR_FEATURE), logOn.intent.getStringExtra(QMBundleKeys.DIALOG_TITLE));

		// Returning RESULT_OK with the log-on data resumes the flow, and the annotation viewer
		// opens with the file path and the row id under ID.
		shadowOf(activity).receiveResult(logOn.intent, Activity.RESULT_OK, logOn(logOn.intent, "a1"));
		idle();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(PDFAnnotationActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(path, viewer.getStringExtra(QMBundleKeys.DOCUMENT_VIEWER_DOC_URL));
		assertEquals(id, viewer.getLongExtra("ID", 0));
	}

	@Test
	public void favouriteAddsThenRemoves() throws Exception {
		// The server already lists another document for a1, and logging in syncs it locally, so
		// the wait proves the sync finished before the screen opens.
		server.myDocuments.put("a1", new HashSet<>(Collections.singleton("other")));
		quickEvent.getQMUserManager().logIn("a1", "token");
		await(() -> isFavourite("other"));
		QMDetailsActivity activity = openDocument(insertDocument("d1", "Notes", ""));
		assertEquals("Add to My Documents", favouriteItem(activity).getTitle());

		// The same item toggles: the first click adds d1 and switches title and icon to the remove
		// state, and the second click removes it.
		shadowOf(activity).clickMenuItem(R.id.add_to_favourite);
		await(() -> isFavourite("d1"));
		assertEquals("Remove from My Documents", favouriteItem(activity).getTitle());
		assertEquals(R.drawable.button_remove_bookmark, shadowOf(favouriteItem(activity).getIcon()).getCreatedFromResId());

		shadowOf(activity).clickMenuItem(R.id.add_to_favourite);
		await(() -> !isFavourite("d1"));
		assertEquals("Add to My Documents", favouriteItem(activity).getTitle());
		assertEquals(Collections.singleton("other"), server.myDocuments.get("a1"));
		// Logs are cleared so the check sees only the second login, whose sync must add d2 locally
		// without writing to the Analytics tag.
		ShadowLog.clear();
		server.myDocuments.get("a1").add("d2");
		quickEvent.getQMUserManager().logIn("a1", "token");
		await(() -> isFavourite("d2"));
		assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
	}

	@Test
	public void loggedOutFavouriteLogsOnAndSyncAddsDocument() throws Exception {
		// Clicking favourite while logged out starts log-on; once logOn completes for a1, the
		// document is added both locally and on the server.
		QMDetailsActivity activity = openDocument(insertDocument("d1", "Notes", ""));
		shadowOf(activity).clickMenuItem(R.id.add_to_favourite);
		logOn(shadowOf(activity).getNextStartedActivityForResult().intent, "a1");
		await(() -> isFavourite("d1"));
		assertTrue(server.myDocuments.get("a1").contains("d1"));
	}
}
