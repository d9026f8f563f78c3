package com.dralatix.conference13;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.QMDocumentsComponent;
import com.dralatix.conference.optin.QMOptInComponent;
import com.dralatix.conference.optin.view.details.OptInDetailsFragmentActivity;
import com.dralatix.conference.pdfannotation.view.details.PDFAnnotationActivity;
import com.dralatix.qmactivity.QMDetailsActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric with the event server stand-in; destroys the screens a test opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class EventTestBase {

	/**
	 * Two opt-in statements, each with an id and a text, in the form openOptIn passes on as the
	 * web-service result.
	 */
	protected static final String STATEMENTS = "[{\"id\":\"s1\",\"text\":\"Newsletter\"},{\"id\":\"s2\",\"text\":\"Partner offers\"}]";
	protected QMQuickEvent quickEvent;
	protected EventServerStandIn server;
	/**
	 * Controllers in the order their screens were opened; recreate uses the first one.
	 */
	private final List<ActivityController<?>> mControllers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// The cast assumes Robolectric's application is ConferenceApplication; any other
		// application class throws ClassCastException.
		quickEvent = ((ConferenceApplication) RuntimeEnvironment.getApplication()).getQMQuickEvent();
		// Binding throws if the port is still held, which is why stopServer must release it after
		// every test.
		server = new EventServerStandIn(quickEvent.getRPCUrl(""));
	}

	@After
	public void stopServer() {
		// Screens close before the server stops, so a request a screen sends while pausing or
		// being destroyed still finds a listener.
		closeScreens();
		server.stop();
	}

	protected void closeScreens() {
		for (ActivityController<?> controller : mControllers) {
			controller.pause().stop().destroy();
		}
		mControllers.clear();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass retargets the caller's intent at type, so a bare Intent or one built for
		// another class works; setup() drives the activity through create, start, resume and
		// visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
		mControllers.add(controller);
		// Runs tasks the screen posted while starting, so the returned activity already shows
		// their effects.
		idle();
		return controller.get();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T recreate() {
		// Throws IndexOutOfBoundsException if nothing was opened; T comes from the call site, so a
		// wrong type fails there with ClassCastException.
		return (T) mControllers.get(0).recreate().get();
	}

	protected QMDetailsActivity openDocument(long id) {
		return open(QMDetailsActivity.class, new Intent().putExtra(QMBundleKeys.COMPONENT_NAME, QMDocumentsComponent.getComponentName()).putExtra("ID", id));
	}

	protected OptInDetailsFragmentActivity openOptIn(String statements, boolean firstTimeLoad) {
		return open(OptInDetailsFragmentActivity.class, new Intent().putExtra(QMBundleKeys.COMPONENT_NAME, QMOptInComponent.getComponentName())
				.putExtra(QMBundleKeys.OPTIN_WEBSERVICE_REQUEST_RESULT, statements).putExtra(QMBundleKeys.OPTIN_FIRST_TIME_LOAD, firstTimeLoad));
	}

	protected PDFAnnotationActivity openPdf(File pdf, long id) {
		// Looks the documents component up by name; if it isn't registered, get gives null and the
		// next line throws NullPointerException.
		QMDocumentsComponent documents = (QMDocumentsComponent) quickEvent.getQMComponentsByName().get(QMDocumentsComponent.getComponentName());
		return open(PDFAnnotationActivity.class, documents.getPDFAnnotationIntent(RuntimeEnvironment.getApplication(), pdf.getPath(), id));
	}

	protected long insertDocument(String objectId, String title, String url) {
		ContentValues values = new ContentValues();
		values.put("objectId", objectId);
		values.put("title", title);
		values.put("description", "About " + title);
		values.put("url", url);
		// The returned row ID is what openDocument and openPdf expect as their id.
		return quickEvent.getDatabase().insert("documents", null, values);
	}

	protected static File writePdf(File file) throws Exception {
		// Creates missing parent folders, such as the cache folder; its result is ignored because
		// a folder that already exists is fine.
		file.getParentFile().mkdirs();
		// Writes only the 9-byte header, replacing any earlier content; that is enough for
		// PDFAnnotationView.open, which checks just the first five bytes.
		return Files.write(file.toPath(), "%PDF-1.4\n".getBytes()).toFile();
	}

	protected static Intent logOn(Intent logOnIntent, String attendeeId) {
		// This controller isn't recorded, so closeScreens never destroys the log-on screen.
		LogOnStandInActivity logOn = Robolectric.buildActivity(LogOnStandInActivity.class, logOnIntent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) logOn.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(attendeeId);
		// The click logs the attendee in, sets RESULT_OK with the extras of logOnIntent, and
		// finishes.
		layout.getChildAt(1).performClick();
		return shadowOf(logOn).getResultIntent();
	}

	protected static View find(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Takes the first view whose text or content description contains text, ignoring case;
		// throws IndexOutOfBoundsException when nothing matches.
		return views.get(0);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of 10 ms sleep plus looper idling, about 10 seconds; sleeping gives
		// other threads time and idle delivers their posted results.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		// Checks once more, so a condition that became true during the last round still passes.
		assertTrue("Timed out", condition.getAsBoolean());
	}
}
