/*
 * Contract for anything that can list the widgets it holds.
 */
package com.dralatix.qmactivity.detailwidget.section;

import com.dralatix.qmactivity.detailwidget.widget.QMWidget;

import java.util.List;

public interface QMWidgetSectionInterface {

	List<QMWidget> getWidgets();
}
