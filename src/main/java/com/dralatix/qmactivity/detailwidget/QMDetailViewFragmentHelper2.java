/*
 * Helper variant whose pages are built from widget sections; the fragment collects each section's
 * widgets in order for such helpers only.
 */
package com.dralatix.qmactivity.detailwidget;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.detailwidget.section.QMWidgetSectionInterface;
import com.dralatix.qmstylesheet.QMStyleSheet;

import java.util.ArrayList;

public abstract class QMDetailViewFragmentHelper2 extends QMDetailViewFragmentHelper {

	public abstract ArrayList<QMWidgetSectionInterface> getWidgetSections(Context context, QMStyleSheet styleSheet, QMObject qmObject, FragmentManager fragmentManager);
}
