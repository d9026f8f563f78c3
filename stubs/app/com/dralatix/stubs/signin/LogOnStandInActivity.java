package com.dralatix.stubs.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralatix.conference13.ConferenceApplication;

import java.util.UUID;

/**
 * STAND-IN for the sign-in service, which is not rebuilt here: a plain log-on screen that logs the
 * attendee ID typed in on with a new token and returns RESULT_OK with the extras it was given.
 */
public class LogOnStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText attendeeId = new EditText(this);
		attendeeId.setHint("Attendee ID");
		Button logOn = new Button(this);
		logOn.setText("Log on");
		logOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ConferenceApplication) getApplication()).getQMQuickEvent().getQMUserManager()
						.logIn(attendeeId.getText().toString(), UUID.randomUUID().toString());
				setResult(RESULT_OK, new Intent().putExtras(getIntent()));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(attendeeId);
		layout.addView(logOn);
		setContentView(layout);
	}
}
