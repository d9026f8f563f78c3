/*
 * File name filter that accepts only names exactly equal to the given one, case included.
 */
package com.dralatix.utility;

import java.io.File;
import java.io.FilenameFilter;

public class SearchFile implements FilenameFilter {

	private final String mFileName;

	public SearchFile(String fileName) {
		mFileName = fileName;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.equals(mFileName);
	}
}
