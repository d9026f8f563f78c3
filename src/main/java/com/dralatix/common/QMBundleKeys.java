/*
 * Shared string keys for intent extras and fragment arguments; each value equals its constant's
 * name, so sender and reader must use the same constant.
 */
package com.dralatix.common;

public class QMBundleKeys {
	public static final String COMPONENT_NAME = "COMPONENT_NAME";
	public static final String DOCUMENT_VIEWER_DOC_URL = "DOCUMENT_VIEWER_DOC_URL";
	public static final String DIALOG_TITLE = "DIALOG_TITLE";
	public static final String OPTIN_FIRST_TIME_LOAD = "OPTIN_FIRST_TIME_LOAD";
	public static final String OPTIN_WEBSERVICE_REQUEST_RESULT = "OPTIN_WEBSERVICE_REQUEST_RESULT";
}
