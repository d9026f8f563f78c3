package com.dralatix.conference13;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The start (mvn -q test -Dtest=Start): opens each screen and prints what it shows. */
public class Start extends EventTestBase {

	@Test
	public void start() throws Exception {
		long id = insertDocument("d1", "Programme", server.fileUrl("programme.pdf"));
		print(openDocument(id));
		print(openOptIn(STATEMENTS, false));
		// The PDF screen gets the same row id as the details screen.
		print(openPdf(writePdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "programme.pdf")), id));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.findViewById(R.id.content), "");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		// Each level of nesting adds two spaces of indent; a view that isn't a ViewGroup ends the
		// recursion.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
