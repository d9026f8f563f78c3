/*
 * Robolectric test of the PDF annotation screen: the document title becomes the screen title, the
 * content holds one annotation view, the shape and text tools are submenus, a menu click switches
 * the tool, and back closes the screen.
 */
package com.dralatix.conference.pdfannotation.view.details;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;

import com.dralatix.conference13.EventTestBase;
import com.dralatix.conference13.R;
import com.dralatix.stubs.pdf.PDFAnnotationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PDFAnnotationActivityTest extends EventTestBase {

	@Test
	public void showsPdfWithTitleToolsAndBack() throws Exception {
		// The PDF is written to the cache directory and opened with a new document row titled
		// Guide.
		File pdf = writePdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.pdf"));
		openPdf(pdf, insertDocument("d1", "Guide", ""));
		PDFAnnotationActivity activity = recreate();
		assertEquals("Guide", activity.getTitle());
		ViewGroup content = activity.findViewById(R.id.content);
		assertEquals(1, content.getChildCount());
		ViewGroup page = (ViewGroup) content.getChildAt(0);
		// Reached through the content's only child, then that child's first child, then its first
		// child.
		PDFAnnotationView view = (PDFAnnotationView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
		Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		assertTrue(menu.findItem(R.id.menu_shapes).hasSubMenu() && menu.findItem(R.id.menu_text).hasSubMenu());

		shadowOf(activity).clickMenuItem(R.id.pdf_circle);
		assertEquals(PDFAnnotationView.Tool.CIRCLE, view.getTool());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
