/*
 * Hosts the detail fragment supplied by the component, passing the intent extras as the fragment's
 * arguments.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;

import com.dralatix.conference13.R;

/** Shows the detail fragment of the component named in the extras. */
public class QMDetailsActivity extends QMToolbarFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_fragment_activity_basic);

		setupActivity();
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would create a duplicate.
		if (savedInstanceState == null) {
			bindContents();
		}
		styleViews();
	}

	@Override
	protected void bindContents() {
		getSupportFragmentManager().beginTransaction().add(R.id.content, qmComponent.getDetailFragment(this, getIntent().getExtras()))
				.commit();
	}

	@Override
	protected void styleViews() {
	}
}
