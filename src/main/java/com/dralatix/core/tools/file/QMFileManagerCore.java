/*
 * Places files under the app's internal files directory, in a folder per app id.
 */
package com.dralatix.core.tools.file;

import android.content.Context;

import com.dralatix.core.QMContext;

import java.io.File;

public class QMFileManagerCore implements QMFileManager {

	private final Context mContext;

	public QMFileManagerCore(Context context) {
		mContext = context;
	}

	@Override
	public String getCompleteFilePath(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String fileName) {
		// Example: app id abc, Artifacts and guide.pdf give <files dir>/abc/Artifacts/guide.pdf.
		return new File(mContext.getFilesDir(), qmContext.getAppId() + "/" + folderType.name() + "/" + fileName).getPath();
	}
}
