/*
 * Resolves a file name to a full path inside a named local storage folder.
 */
package com.dralatix.core.tools.file;

import com.dralatix.core.QMContext;

public interface QMFileManager {

	enum LOCAL_STORAGE_FOLDER_TYPE {
		Artifacts
	}

	String getCompleteFilePath(QMContext qmContext, LOCAL_STORAGE_FOLDER_TYPE folderType, String fileName);
}
