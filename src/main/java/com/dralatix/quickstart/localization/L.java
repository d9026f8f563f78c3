/*
 * Keys for localized texts; each value equals its constant's name, and Localer treats it as a
 * string resource name, falling back to the key itself.
 */
package com.dralatix.quickstart.localization;

public class L {
	public static final String BUTTON_VIEW_DOCUMENT = "BUTTON_VIEW_DOCUMENT";
	public static final String ALERT_WIFI = "ALERT_WIFI";
	public static final String ALERT_ITEM_UNAVAILABLE_MESSAGE = "ALERT_ITEM_UNAVAILABLE_MESSAGE";
	public static final String ALERT_LOGIN_REQUIRED_FOR_FEATURE = "ALERT_LOGIN_REQUIRED_FOR_FEATURE";
	public static final String ALERT_NO_APP_AVAILABLE_FOR_DOCUMENT = "ALERT_NO_APP_AVAILABLE_FOR_DOCUMENT";
	public static final String LABEL_ADD_TO_COMPONENT = "LABEL_ADD_TO_COMPONENT";
	public static final String LABEL_REMOVE_FROM_COMPONENT = "LABEL_REMOVE_FROM_COMPONENT";
}
