/*
 * Chooses which pair of corners QMWidget rounds.
 */
package com.dralatix.qmactivity.detailwidget.widget;

public enum WidgetBackgroundRoundedType {
	top,
	bottom
}
