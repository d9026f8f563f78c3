/*
 * Shows one document for annotation by loading it by ID from the documents component and handing
 * most behaviour to a PDFAnnotationFragmentHelper. initData builds and initializes the helper,
 * then installs it as mDetailViewFragmentHelper. The pause, resume, destroy and low-memory
 * callbacks are forwarded to it behind null checks. The widget list, menu inflation, item
 * visibility, item selection and back handling call it directly and assume it was built.
 */
package com.dralatix.conference.pdfannotation.view.details;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.QMDocumentsComponent;
import com.dralatix.conference.documents.model.QMDocument;
import com.dralatix.conference13.R;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.detailwidget.QMDetailViewFragmentHelper;
import com.dralatix.qmactivity.detailwidget.QMPageDetailsViewFragment;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.quickstart.configuration.QMComponent;

import java.util.List;

public class PDFAnnotationFragment extends QMPageDetailsViewFragment {

    private PDFAnnotationFragmentHelper mPDFAnnotationFragmentHelper;

    /**
     * Loaded in initData from the "ID" argument; its title becomes the activity title in initUI.
     */
    private QMDocument mDetailObject;

    private QMDocumentsComponent mDocumentsComponent;

    @Override
    protected void initData() {
        super.initData();

        mDocumentsComponent = (QMDocumentsComponent) getQMQuickEvent().getQMComponentsByName().get(QMDocumentsComponent.getComponentName());

        Bundle bundle = getArguments();

        // The arguments are the hosting activity's intent extras; a missing "ID" key reads as 0.
        long documentId = bundle.getLong("ID");

        mDetailObject = mDocumentsComponent.getDocumentDAO().init(documentId);

        // A failure while building or initializing the helper is only logged, so the assignment
        // below is skipped; if no helper is set, the check that follows throws
        // IllegalArgumentException.
        try {

            mPDFAnnotationFragmentHelper = new PDFAnnotationFragmentHelper(this, mDetailObject, bundle.getString(QMBundleKeys.DOCUMENT_VIEWER_DOC_URL));
            mPDFAnnotationFragmentHelper.initialize();
            // Assigned only after initialize returns, so the base class never receives a helper
            // whose initialize threw.
            mDetailViewFragmentHelper = mPDFAnnotationFragmentHelper;

        } catch (Exception e) {
            QL.with(qmContext, this).e("Exception during onCreate()", e);
        }

        if (mDetailViewFragmentHelper == null){
            throw new IllegalArgumentException(QMDetailViewFragmentHelper.class.getSimpleName()+" must be provided by the "+QMComponent.class.getSimpleName());
        }

    }

    @Override
    protected void initUI() {
        super.initUI();
        setActivityTitle(mDetailObject.getTitle());
    }

    @Override
    public void onPause(){
        super.onPause();
        if(mPDFAnnotationFragmentHelper != null) {
            mPDFAnnotationFragmentHelper.pause();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(mPDFAnnotationFragmentHelper != null) {
            mPDFAnnotationFragmentHelper.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPDFAnnotationFragmentHelper != null) {
            mPDFAnnotationFragmentHelper.destroy();
            // Cleared so that later null-checked callbacks such as onLowMemory skip the destroyed
            // helper.
            mPDFAnnotationFragmentHelper = null;
        }
    }

    @Override
    protected List<QMWidget> getWidgets() {
        return mPDFAnnotationFragmentHelper.getPDFAnnotationWidget();
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        if(mPDFAnnotationFragmentHelper != null) {
            mPDFAnnotationFragmentHelper.purgeMemory();
        }
    }

    @Override
    protected boolean getMenuItemIsVisible(int itemId) {
        return mPDFAnnotationFragmentHelper.getMenuItemIsVisible(itemId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mPDFAnnotationFragmentHelper.onCreateOptionsMenu(menu, inflater);
        updateOptionsMenuTitle(menu);

        // The helper inflates the menu and titles are updated first; then each top-level item's
        // visibility is asked of the helper through getMenuItemIsVisible.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            menuItem.setVisible(getMenuItemIsVisible(menuItem.getItemId()));
        }

    }

    @Override
    protected void updateOptionsMenuTitle(Menu menu) {
        super.updateOptionsMenuTitle(menu);

        // Both menu_shapes and menu_text must exist with submenus after the helper inflates the
        // menu, or these lookups throw.
        // Also update the titles of the shapes and text submenus
        super.updateOptionsMenuTitle(menu.findItem(R.id.menu_shapes).getSubMenu());
        super.updateOptionsMenuTitle(menu.findItem(R.id.menu_text).getSubMenu());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item, up included, goes to the helper, and its return value decides whether the
        // event counts as consumed.
        return mPDFAnnotationFragmentHelper.onOptionsItemSelected(item);

    }

    public void onBackPressed(){
        // Called from the activity's onBackPressed in place of the default, so the helper decides
        // what back does.
        mPDFAnnotationFragmentHelper.onBackPressed();
    }
}
