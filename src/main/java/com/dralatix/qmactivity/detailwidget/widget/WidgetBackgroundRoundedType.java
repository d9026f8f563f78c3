package com.dralatix.qmactivity.detailwidget.widget;

/**
 * Which corners of a widget's background are rounded.
 */
public enum WidgetBackgroundRoundedType {
	top,
	bottom
}
