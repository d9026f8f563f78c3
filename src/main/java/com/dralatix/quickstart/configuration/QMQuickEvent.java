/*
 * Reads the event's JSON settings once at construction and builds the shared services from them.
 * Each entry of the components array names a QMComponent subclass, which is created reflectively
 * with this instance and stored under its name in declaration order. All services, the user
 * manager included, are set before the components are built, so a component constructor can use
 * them; the components map is still filling while they run.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.conference13.R;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabase;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPRetrofitNetworkManager;
import com.dralatix.core.tools.download.QMFileDownloader;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.Localer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/** Built from the event's settings file, res/raw/event.json. */
public class QMQuickEvent {

	private final String mAppId;
	private final String mRPCUrl;
	private final QMContext mQMContext;
	private final Localer mLocaler;
	private final SQLiteDatabase mDatabase;
	private final NetworkManagerInterface mNetworkManager;
	private final QMUserManager mUserManager;
	private final QMFileDownloader mFileDownloader = new QMFileDownloader();
	private final QMStyleSheet mStyleSheet = new QMStyleSheet();
	private final Map<String, QMComponent> mComponents = new LinkedHashMap<>();

	public QMQuickEvent(Context context) {
		try {
			// The \\A delimiter makes next() return the whole resource as one string.
			JSONObject settings = new JSONObject(new Scanner(context.getResources().openRawResource(R.raw.event), "UTF-8").useDelimiter("\\A").next());
			mAppId = settings.getString("appId");
			mRPCUrl = settings.getString("rpcUrl");
			mQMContext = new QMContext(mAppId);
			mLocaler = new Localer(context);
			mDatabase = new QMDatabase(context).getWritableDatabase();
			mNetworkManager = new QPRetrofitNetworkManager(mRPCUrl);
			mUserManager = new QMUserManager(context, this);
			JSONArray components = settings.getJSONArray("components");
			for (int i = 0; i < components.length(); i++) {
				JSONObject component = components.getJSONObject(i);
				// Each component class needs a public constructor taking (QMQuickEvent,
				// JSONObject); a repeated name replaces the earlier instance but keeps that
				// entry's original position.
				mComponents.put(component.getString("name"), (QMComponent) Class.forName(component.getString("class"))
						.getConstructor(QMQuickEvent.class, JSONObject.class).newInstance(this, component));
			}
		} catch (JSONException | ReflectiveOperationException e) {
			// Missing keys, bad JSON, unknown classes and throwing constructors all surface as an
			// IllegalStateException.
			throw new IllegalStateException("Invalid event settings", e);
		}
	}

	public String getAppId() {
		return mAppId;
	}

	public String getRPCUrl(String methodName) {
		// Plain concatenation with no separator added, e.g. a base ending in a slash plus a method
		// name.
		return mRPCUrl + methodName;
	}

	public QMContext getQMContext() {
		return mQMContext;
	}

	public Localer getLocaler() {
		return mLocaler;
	}

	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	public NetworkManagerInterface getNetworkManager() {
		return mNetworkManager;
	}

	public QMUserManager getQMUserManager() {
		return mUserManager;
	}

	public QMFileDownloader getFileDownloader() {
		return mFileDownloader;
	}

	public QMStyleSheet getQMStyleSheet() {
		return mStyleSheet;
	}

	public Map<String, QMComponent> getQMComponentsByName() {
		return mComponents;
	}
}
