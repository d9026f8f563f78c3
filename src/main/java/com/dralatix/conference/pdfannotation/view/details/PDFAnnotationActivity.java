/*
 * Hosts a single PDF annotation fragment and hands it the launching intent's extras as arguments.
 * The toolbar up button and the back key are both forwarded to the fragment, and screen-active
 * analytics are switched off for this screen.
 */
package com.dralatix.conference.pdfannotation.view.details;

import android.os.Bundle;
import android.view.MenuItem;

import com.dralatix.conference13.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class PDFAnnotationActivity extends QMToolbarFragmentActivity {

    private PDFAnnotationFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_fragment_activity_basic);

        setupActivity();
        bindContents();
        styleViews();
    }


    @Override
    public boolean shouldReportScreenIsActiveAnalytics(){
        return false;
    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {
        // A fragment restored after recreation is reused so it is not added twice.
        mFragment = (PDFAnnotationFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (mFragment != null) {
            return;
        }
        mFragment = new PDFAnnotationFragment();
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only the up item goes to the fragment, and its return value is passed back
                // unchanged.
                handled = mFragment.onOptionsItemSelected(item);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so whether the activity closes is left to the
        // fragment.
        mFragment.onBackPressed();
    }
}
