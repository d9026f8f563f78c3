/*
 * Hosts the opt-in details fragment and, when the user leaves, saves which opt-in statements they
 * toggled on. onCreate calls setupActivity, bindContents and styleViews in that order, so
 * mFragment is set before back handling reads its widgets. Two intent extras drive behaviour: a
 * first-time-load flag hides the up button and blocks leaving by back, and a stored web-service
 * result string is passed to the opt-in component when saving.
 */
package com.dralatix.conference.optin.view.details;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.optin.QMOptInComponent;
import com.dralatix.conference13.R;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;
import com.dralatix.qmactivity.detailwidget.widget.QMOptInToggleWidget;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.utility.TextUtility;

import java.util.HashSet;
import java.util.Set;

public class OptInDetailsFragmentActivity extends QMToolbarFragmentActivity {

    /**
     * Set in bindContents, either restored or newly created; it stays null if the component
     * supplies no details fragment, and then back never saves.
     */
    OptInDetailsFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_fragment_activity_basic);

        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();

        /*
         * If first time to opt in, the home button should not be shown
         */
        if(getIntent().getExtras().getBoolean(QMBundleKeys.OPTIN_FIRST_TIME_LOAD)){

            final ActionBar ab = getSupportActionBar();
            if (ab != null && ab.isShowing()) {
                ab.setDisplayHomeAsUpEnabled(false);
                ab.setHomeButtonEnabled(false);
            }

        }

    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {

        // After recreation the fragment manager restores the earlier fragment into R.id.content,
        // so it is reused rather than adding a second copy.
        mFragment = (OptInDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (mFragment != null) {
            return;
        }
        // A null fragment from the component is only logged, which leaves the content area empty.
        mFragment = (OptInDetailsFragment) qmComponent.getDetailFragment(this, null);
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment)
                    .commit();
        } else {
            QL.with(qmContext, this).w("OptInDetailsFragmentActivity does not have a details fragment");
        }
    }

    @Override
    public void onBackPressed() {

        Bundle bundle = getIntent().getExtras();
        // Reported on every back press, including presses that are then ignored.
        reportAnalyticsWithName(QMOptInComponent.getComponentName(), "OptInSent");
        String restCallResultString = null;

        if(bundle != null){
            restCallResultString = bundle.getString(QMBundleKeys.OPTIN_WEBSERVICE_REQUEST_RESULT);
        }

        /*
         * Only save if not first time opting in, and if activity launched correctly
         */
        if(bundle != null && mFragment != null && !bundle.getBoolean(QMBundleKeys.OPTIN_FIRST_TIME_LOAD) && !TextUtility.isEmpty(restCallResultString)){


            // Reached only with extras, a fragment, a non-first load and a non-empty result
            // string; the component is looked up by name and given the toggled IDs with that
            // string.
            QMOptInComponent optInComponent = (QMOptInComponent) getQMQuickEvent().getQMComponentsByName().get(QMOptInComponent.getComponentName());

            optInComponent.saveOptInSelection(saveOptInSelectCallback(), restCallResultString, getUserOptedStatementIDs());

            // The activity finishes at once without waiting for the save; the callback sets the
            // result and requests a return to the previous state on its own.
            super.onBackPressed();
        } else if (bundle == null || !bundle.getBoolean(QMBundleKeys.OPTIN_FIRST_TIME_LOAD)) {
            // Here saving was skipped. With no extras, or on a non-first load, back proceeds
            // normally. On a first load with extras nothing happens, so the screen cannot be left
            // this way.
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The up arrow goes through onBackPressed, so it follows the same save and first-load
        // rules.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }

    private QMCallback<Boolean> saveOptInSelectCallback() {

        return new QMCallback<Boolean>() {

            @Override
            public void done(Boolean result, Exception e) {

                // Unboxing needs a non-null Boolean; a false result skips RESULT_OK but still
                // requests the return.
                if (result) {
                    setResult(RESULT_OK);
                }

                requestReturnToPreviousState();
            }
        };
    }

    private Set<String> getUserOptedStatementIDs(){

        // Reads the fragment's widgets at the moment of the back press; the set drops repeated
        // IDs, so two toggled widgets with ID "a" give one entry.
        Set<String> optedStatementIDs = new HashSet<>();

        /*
         * Gather the IDs of all toggled opt in statements
         */
        for(QMOptInToggleWidget widget : mFragment.getOptInStatementList()){
            if(widget.isToggled()) {
                optedStatementIDs.add(widget.getOptInStatementId());
            }
        }

        return optedStatementIDs;
    }

}
