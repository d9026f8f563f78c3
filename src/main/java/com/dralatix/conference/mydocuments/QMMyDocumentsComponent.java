/*
 * Keeps an attendee's favourite documents in step with the server. Adding or removing sends an RPC
 * and, only when it succeeds, writes the change into the mydocuments table through MyDocumentDAO;
 * logging in replaces the local list with the server's. Bus events announce an added document and
 * a finished sync, so screens can reload.
 */
package com.dralatix.conference.mydocuments;

import android.content.Context;

import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.conference.documents.event.QMDocumentAddedEvent;
import com.dralatix.conference.documents.model.QMDocument;
import com.dralatix.conference.mydocuments.dao.MyDocumentDAO;
import com.dralatix.conference.mydocuments.event.QMMyDocumentsSyncCompletedEvent;
import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class QMMyDocumentsComponent extends QMComponent {

	private final MyDocumentDAO mMyDocumentDAO;

	public QMMyDocumentsComponent(QMQuickEvent quickEvent, JSONObject settings) {
		super(quickEvent, settings);
		mMyDocumentDAO = new MyDocumentDAO(quickEvent.getDatabase());
	}

	public static String getComponentName() {
		return "MyDocuments";
	}

	public MyDocumentDAO getMyDocumentDAO() {
		return mMyDocumentDAO;
	}

	/** The name that a downloaded document is kept under: the last part of its URL. */
	public String getCachedDocumentFileName(Context context, String url) {
		// Example: "/files/guide.pdf" gives "guide.pdf"; with no slash lastIndexOf is -1, so the
		// whole string is kept, and a trailing slash gives an empty name.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public boolean isLoginRequired() {
		return mSettings.optBoolean("loginRequired");
	}

	public void addToMyDocuments(QMCallback<Boolean> callback, QMDocument document, String attendeeId) {
		setMyDocument("myDocumentsAdd", true, callback, document, attendeeId);
	}

	public void removeFromMyDocuments(Context context, QMCallback<Boolean> callback, QMDocument document, String attendeeId) {
		setMyDocument("myDocumentsRemove", false, callback, document, attendeeId);
	}

	/**
	 * Both RPCs take the attendee id and the document's object id as parameters; the callback
	 * always runs, with true only when the RPC reported no exception.
	 */
	private void setMyDocument(String method, final boolean favourite, final QMCallback<Boolean> callback, final QMDocument document, final String attendeeId) {
		new BaseNetworkHelper(mQuickEvent).callRPC(method, new QMCallback<String>() {
			@Override
			public void done(String result, Exception e) {
				if (e == null) {
					// The local row changes only after the server has accepted the change, so a
					// failed call leaves the database as it was.
					mMyDocumentDAO.setMyFavourite(attendeeId, DocumentDAO.OBJECT_TYPE, document.getObjectId(), favourite);
					if (favourite) {
						QMEventBus.getInstance().post(new QMDocumentAddedEvent());
					}
				}
				callback.done(e == null, e);
			}
		}, attendeeId, document.getObjectId());
	}

	/** Syncs the attendee's My Documents from the event server into the local database. */
	@Override
	public void onUserLoggedIn() {
		final String attendeeId = mQuickEvent.getQMUserManager().getUserAttendeeId();
		new BaseNetworkHelper(mQuickEvent).callRPC("myDocumentsList", new QMCallback<String>() {
			@Override
			public void done(String result, Exception e) {
				try {
					if (e != null) {
						throw e;
					}
					// The response must be a JSON object whose "result" array holds object ids; a
					// parse error lands in the catch before anything is cleared.
					JSONArray objectIds = new JSONObject(result).getJSONArray("result");
					// Clearing first makes the local list match the server exactly, dropping
					// favourites the server no longer reports.
					mMyDocumentDAO.clearMyFavourites(attendeeId, DocumentDAO.OBJECT_TYPE);
					for (int i = 0; i < objectIds.length(); i++) {
						mMyDocumentDAO.setMyFavourite(attendeeId, DocumentDAO.OBJECT_TYPE, objectIds.getString(i), true);
					}
					QMEventBus.getInstance().post(new QMMyDocumentsSyncCompletedEvent());
				} catch (Exception ex) {
					QL.with(mQuickEvent.getQMContext(), this).e("My Documents sync failed", ex);
				}
			}
		}, attendeeId);
	}
}
