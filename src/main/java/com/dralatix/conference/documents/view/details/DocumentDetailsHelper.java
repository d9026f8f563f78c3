/*
 * Builds the detail screen for one document, opens or downloads its file, and adds or removes the
 * document from the user's saved documents through a menu item. The constructor looks up the
 * documents and my-documents components and registers on the event bus, so teardown must run to
 * unregister. getWidgetSections records the context, style sheet and active document, and every
 * later click, bus event and menu callback reads them. Download progress and completion arrive as
 * bus events, filtered by a tag built from the component name and document id. Two login request
 * codes drive the flows that resume work after sign-in: re-adding a favorite, or opening a PDF
 * annotation.
 */
package com.dralatix.conference.documents.view.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.QMDocumentsComponent;
import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.conference.documents.event.QMDocumentAddedEvent;
import com.dralatix.conference.documents.model.QMDocument;
import com.dralatix.conference.mydocuments.QMMyDocumentsComponent;
import com.dralatix.conference.mydocuments.dao.MyDocumentDAO;
import com.dralatix.conference.mydocuments.event.QMMyDocumentsSyncCompletedEvent;
import com.dralatix.conference13.R;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMObject;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.download.event.QMOnFileDownloadCompleteEvent;
import com.dralatix.core.tools.download.event.QMOnFileDownloadProgressUpdateEvent;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.detailwidget.QMDetailViewFragmentHelper2;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetAction;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;
import com.dralatix.qmactivity.detailwidget.datamapper.QMDownloadProgressButtonWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.section.QMWidgetSection;
import com.dralatix.qmactivity.detailwidget.section.QMWidgetSectionInterface;
import com.dralatix.qmactivity.detailwidget.widget.WidgetBackgroundRoundedType;
import com.dralatix.qmactivity.detailwidget.widget.button.QMDownloadProgressButtonWidget;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMTwoTextWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.SearchFile;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own download action listener, so the button widgets call back into this helper's
 * download and cancel handlers.
 */
public class DocumentDetailsHelper extends QMDetailViewFragmentHelper2 implements DocumentDownloadActionListener {

	/**
	 * Set by getWidgetSections; it stays null until the first section build, and the click and
	 * event handlers rely on it.
	 */
	private Context mContext;
	private QMStyleSheet mStyleSheet;
	private QMDocumentsComponent mDocumentsComponent;
	private DocumentDAO mDocumentDAO;
	private MyDocumentDAO mMyDocumentDAO;
	/**
	 * The document whose section was built last; tags, favorites lookups and the PDF viewer intent
	 * all read it without a null check.
	 */
	private QMDocument mActiveDocument;
    private ArrayList<QMWidgetSectionInterface> mSections;
	/**
	 * Replaced on each section build; progress and button updates go to the most recent instance.
	 */
	private QMDownloadProgressButtonWidget mDownloadProgressButtonWidget;
	private QMQuickEvent mQuickEvent;
	private QMContext mQMContext;
	private DocumentDownloadActionListener mDownloadActionListener;
	private Localer mLocaler;
	/**
	 * Written as a side effect of doesDocumentExists and read right after by downloadDocument, so
	 * the two calls must stay together.
	 */
	private File documentFile = null;
	/**
	 * Set by a cancel click and read once by the download callback, so a file that finishes after
	 * cancel is not opened; the callback clears it in every case.
	 */
	private boolean mHasCancelledDownload = false;
	/**
	 * Marks that a favorite toggle waits for login; onActivityResult clears it on a failed login,
	 * and the my-documents sync handler acts on it and clears it.
	 */
	private boolean mAddAfterLogOn = false;
	private QMMyDocumentsComponent mMyDocumentsComponent;

	/**
	 * Request code for the favorites login; onActivityResult tells it apart from the PDF login
	 * code below.
	 */
	private static final int LOGIN_INTENT_CODE = 200;
	private static final int PDF_LOGIN_INTENT_CODE = 201;


	/**
	 * setup runs here, so the helper is registered on the bus from construction until teardown.
	 */
	public DocumentDetailsHelper(QMQuickEvent quickEvent) {
	    mQuickEvent = quickEvent;
	    mQMContext = quickEvent.getQMContext();
	    mDownloadActionListener = this;
        mLocaler = quickEvent.getLocaler();
	    setup();
	}
	
	/**
	 * Must be paired with the registration in setup; without it the bus keeps delivering events to
	 * this helper.
	 */
	public void teardown(){
		QMEventBus.getInstance().unregister(this);
	}
	
	/**
	 * Only the component reference changes here; mDocumentDAO keeps the value setup read.
	 */
	public void setDocumentsComponent(QMDocumentsComponent documentComponent){
		mDocumentsComponent = documentComponent;
	}
	/**
	 * Only the component reference changes; mMyDocumentDAO keeps what setup read.
	 */
	public void setMyDocumentsComponent(QMMyDocumentsComponent myDocumentComponent){
		mMyDocumentsComponent = myDocumentComponent;
	}
	/**
	 * Either component may be absent from the map, leaving its DAO field null; later favorites
	 * code uses these DAOs directly.
	 */
	public void setup() {
        Map<String, QMComponent> components = mQuickEvent.getQMComponentsByName();
		mDocumentsComponent = (QMDocumentsComponent) components.get(QMDocumentsComponent.getComponentName());
		mMyDocumentsComponent = (QMMyDocumentsComponent) components.get(QMMyDocumentsComponent.getComponentName());
        // A null component gives a null DAO instead of failing here.
        mDocumentDAO = (mDocumentsComponent != null) ? mDocumentsComponent.getDocumentDAO() : null;
        mMyDocumentDAO = (mMyDocumentsComponent != null) ? mMyDocumentsComponent.getMyDocumentDAO(): null;
		QMEventBus.getInstance().register(this);
	}

	/**
	 * Produces a single section; the cast assumes the framework passes a QMDocument.
	 */
	@Override
	public ArrayList<QMWidgetSectionInterface> getWidgetSections(Context context, QMStyleSheet styleSheet, QMObject qmObject, FragmentManager fragmentManager) {
		mContext = context;
		mStyleSheet = styleSheet;
		mSections = new ArrayList<QMWidgetSectionInterface>();

		mSections.add(getInfoAndDownloadSection((QMDocument) qmObject));
		return mSections;
	}
	
	/**
	 * Also sets mActiveDocument, which the click actions and bus handlers depend on.
	 */
	protected QMWidgetSectionInterface getInfoAndDownloadSection(QMDocument document) {
		mActiveDocument = document;
		QMWidgetSection section = new QMWidgetSection(mContext);
		
		QMTwoTextWidget documentTitleWidget = new QMTwoTextWidget(mContext, mQMContext, mStyleSheet, null);
		// Top rounding is applied only when a style sheet exists, while the download button below
		// gets bottom rounding either way.
		if (mStyleSheet!=null){
            documentTitleWidget.setBackgroundByType(WidgetBackgroundRoundedType.top, false);
		}

		String documentTitle = document.getTitle();
		String documentDescription = document.getDescription();
		QMPresentationWidgetDataMapper documentTitleDataMapper = new QMPresentationWidgetDataMapper(mStyleSheet);
		 
		documentTitleDataMapper.setTextView1Data(documentTitle);
		documentTitleDataMapper.setTextView1ContentDescription(mContext.getString(R.string.DOCUMENT_DETAIL_TITLE));
		documentTitleDataMapper.setTextView2Data(documentDescription);
		documentTitleDataMapper.setTextView2ContentDescription(mContext.getString(R.string.DOCUMENT_DETAIL_DESCRIPTION));
		documentTitleWidget.setDataMapper(documentTitleDataMapper);
		
		// The constructor label comes from resources, but the data mapper later supplies the
		// localized view text shown on the button.
		mDownloadProgressButtonWidget = new QMDownloadProgressButtonWidget(mContext, mQMContext, mStyleSheet, mContext.getString(R.string.DOCUMENT_DETAIL_DOWNLOAD_BUTTON));
        mDownloadProgressButtonWidget.setBackgroundByType(WidgetBackgroundRoundedType.bottom);
		
		mDownloadProgressButtonWidget.setBackgroundColor(Color.TRANSPARENT);
		String buttonText = mLocaler.getString(L.BUTTON_VIEW_DOCUMENT);
		QMDownloadProgressButtonWidgetDataMapper downloadDocumentButtonWidgetDataMapper = new QMDownloadProgressButtonWidgetDataMapper(buttonText);
		// The click routes through mDownloadActionListener rather than calling downloadDocument
		// directly.
		mDownloadProgressButtonWidget.setItemClick(getDownloadDocumentWidgetAction(mContext, mActiveDocument));
		downloadDocumentButtonWidgetDataMapper.setCancelButtonWidgetAction(getDownloadCancelDocumentWidgetAction(mContext));
		downloadDocumentButtonWidgetDataMapper.setProgressBarContentDescription(mContext.getString(R.string.DOCUMENT_DETAIL_DOWNLOAD_PROGRESS));
		downloadDocumentButtonWidgetDataMapper.setCancelDownloadContentDescription(mContext.getString(R.string.DOCUMENT_DETAIL_DOWNLOAD_CANCEL));
		mDownloadProgressButtonWidget.setDataMapper(downloadDocumentButtonWidgetDataMapper);

		section.addWidget(documentTitleWidget);
		section.addWidget(mDownloadProgressButtonWidget);
		return section;
	}
	
	/**
	 * The document is handed to the action, but the click ignores it and acts on mActiveDocument
	 * through the listener.
	 */
	QMWidgetAction<QMDocument> getDownloadDocumentWidgetAction(final Context context, QMDocument document) {
        return new QMWidgetAction<QMDocument>(context, document) {
			@Override
			public void click(final View view, QMDocument object) throws Exception {
				mDownloadActionListener.onViewDocumentDownloadClick();
			}
		};
	}
	
	/**
	 * The cancel button calls onCancelDownloadClick through the listener.
	 */
	public QMWidgetActionListener getDownloadCancelDocumentWidgetAction(final Context context) {
		return new QMWidgetActionListener(context) {
			@Override
			public void onClick(View v) {
				mDownloadActionListener.onCancelDownloadClick();
			}
		};
	}
	
	/**
	 * Touches the widget directly, so it must run on the UI thread; updateProgressBar wraps it for
	 * bus callbacks.
	 */
	public void updateProgress(int progressPercentage) {
		mDownloadProgressButtonWidget.updateProgress(progressPercentage);
	}
	
	/**
	 * Posts to the UI thread so it can be called from download callbacks on other threads.
	 */
	public void showDownloadButton() {
        mFragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadProgressButtonWidget.showDownloadButton();
            }
        });
	}
	
    /**
     * The bus delivers progress for every download, so the tag check keeps only events for the
     * active document.
     */
    @Subscribe
	public void onDocumentProgressUpdate(QMOnFileDownloadProgressUpdateEvent progressUpdate) {
		if(getDocumentNotificationTag(mActiveDocument).equals(progressUpdate.tag)) {
			updateProgressBar(progressUpdate.percentage);
		}
    }
	
    /**
     * On failure it logs and shows the connectivity toast; in both outcomes the button returns so
     * the user can try again.
     */
    @Subscribe
	public void onDocumentDownloadComplete(QMOnFileDownloadCompleteEvent fileDownloadCompleteEvent) {
		if(getDocumentNotificationTag(mActiveDocument).equals(fileDownloadCompleteEvent.tag)){
			// A missing success flag counts as failure even when no exception is attached.
			if(fileDownloadCompleteEvent.exception != null || !fileDownloadCompleteEvent.isSuccess){
				QL.with(mQuickEvent.getQMContext(), this).key("Document Download").e("Could not download document with id " + mActiveDocument.getObjectId(), fileDownloadCompleteEvent.exception);
                mFragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtility.showShortToastMessage(mContext, mLocaler.getString(L.ALERT_WIFI));
                    }
                });
			} 
            showDownloadButton();
		}
    }

    /**
     * Rebuilding the menu lets onPrepareOptionsMenu swap the add/remove icon.
     */
    @Subscribe
	public void onDocumentAddedToMyDocument(QMDocumentAddedEvent documentAddedEvent) {
        // force menu creation
        mFragment.invalidateOptionsMenu();
	}
	
	protected void updateProgressBar(final int percentage) {
        mFragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateProgress(percentage);
            }
        });
	}
	
	/**
	 * Picks one of three cases: a cached file is opened, a nonempty URL is downloaded when online,
	 * and a null or empty URL shows an unavailable message.
	 */
	private void downloadDocument() {
		String docUrl = mActiveDocument.getDocumentUrl();
		// doesDocumentExists also fills documentFile, which the next lines need for the canonical
		// path.
		if (docUrl != null && doesDocumentExists(docUrl)) {
			showDownloadButton();
			try {
				String path = documentFile.getCanonicalPath();
				openExistingDocument(path);
			} catch (IOException e) {
				QL.with(mQuickEvent.getQMContext(), this).e("Failed to get document " + e.getMessage());
			}
		} else if (!TextUtils.isEmpty(docUrl)) {
            // When offline nothing is downloaded and the button is left as it is.
            if (ActivityUtility.isOnlineForAction(mContext)) {
                // The notification tag passed here is the one the progress and completion handlers
                // compare against.
                mQuickEvent.getFileDownloader().downloadFile(getOnFileDownloadCompleteCallback(), docUrl, getFilePath(docUrl), getDocumentNotificationTag(mActiveDocument));
            }
		} else {
            showDownloadButton();
            String msg = mLocaler.getString(L.ALERT_ITEM_UNAVAILABLE_MESSAGE);
            ActivityUtility.showShortToastMessage(mContext, msg);
        }
	}
	
	/**
	 * The file name comes from the my-documents component's cache naming, placed under the
	 * DralaTix folder on external storage.
	 */
	private String getFilePath(String docUrl){
		File dir = Environment.getExternalStorageDirectory();
		String docFileName = mMyDocumentsComponent.getCachedDocumentFileName(mContext, docUrl);
		return dir.getPath()+"/DralaTix/"+docFileName;
	}
	
	/**
	 * Looks for a cached copy whose name matches what the my-documents component gives for this
	 * URL, and stores the first match in documentFile.
	 */
	private boolean doesDocumentExists(String docUrl) {
		// Cleared first so a match from an earlier call cannot survive a failed search.
		documentFile = null;
		if (!docUrl.startsWith("http")) {
			docUrl = "http://" + docUrl;
		}
		File dir = Environment.getExternalStorageDirectory();
		String docFileName = mMyDocumentsComponent.getCachedDocumentFileName(mContext, docUrl);
		File files = new File(dir.getPath() + "/DralaTix/");
		// Creates the folder so listFiles has a directory to scan.
		if (!files.exists()) {
			files.mkdirs();
		}
		SearchFile filenameFilter = new SearchFile(docFileName);
		File[] fileList = files.listFiles(filenameFilter);

		// listFiles returns null on an I/O error, which is treated like no match.
		if (fileList != null && fileList.length != 0) {
			documentFile = fileList[0];
			// Duplicates are only logged; the first entry listFiles returned is used.
			if (fileList.length > 1) {
				QL.with(mQuickEvent.getQMContext(), this).e("There are more than one file named : " + docFileName + " in the folder " + dir.getPath() + "/DralaTix/");
			}
		}

		// A directory carrying the file name is deleted; if that deletion succeeds, the exists
		// check below returns false and a fresh download follows.
		if (documentFile != null && documentFile.isDirectory()) {
			// delete the directory
			documentFile.delete();
		}

		return documentFile != null && documentFile.exists();
	}
	
	/**
	 * PDFs go to the annotation viewer when that feature is on; all other files go to whatever app
	 * handles the path.
	 */
	private void openExistingDocument(String path) {
		try {
			// The extension check ignores case, so Report.PDF counts as a PDF.
			if (mDocumentsComponent.isPDFAnnotationEnabled()
					&& path.toLowerCase().endsWith(".pdf")) {
				// A signed-out user is sent to log in first; the path rides along in the intent
				// extras so onActivityResult can open the viewer afterward.
				if (!mQuickEvent.getQMUserManager().getUserLoggedIn()) {
                    Intent intent = mQuickEvent.getQMUserManager().getLogOnView();
					intent.putExtra(QMBundleKeys.DOCUMENT_VIEWER_DOC_URL, path);
                    intent.putExtra(QMBundleKeys.DIALOG_TITLE, mLocaler.getString(L.ALERT_LOGIN_REQUIRED_FOR_FEATURE));
                    mFragment.startActivityForResult(intent, PDF_LOGIN_INTENT_CODE);
				} else {
					mContext.startActivity(mDocumentsComponent
							.getPDFAnnotationIntent(mContext, path,
									mActiveDocument.getId()));
				}
			} else {
				Intent intent = ActivityUtility.getOpenDocumentIntent(path);
				// A null intent means no opener could be built, which gets the same message as a
				// missing activity.
				if (intent != null) {
					mContext.startActivity(intent);
				} else {
					ActivityUtility.showShortToastMessage(mContext, mLocaler.getString(L.ALERT_NO_APP_AVAILABLE_FOR_DOCUMENT));
				}
			}
		} catch (ActivityNotFoundException e) {
			ActivityUtility.showShortToastMessage(mContext, mLocaler.getString(L.ALERT_NO_APP_AVAILABLE_FOR_DOCUMENT));
		}
	}
	
	/**
	 * Handles the downloader's result; the completion bus event separately restores the button on
	 * the success path.
	 */
	protected QMCallback<File> getOnFileDownloadCompleteCallback() {
		return new QMCallback<File>() {
			public void done(final File file, final Exception e) {

				// On failure the cancel flag is reset so the next download is not wrongly
				// suppressed.
				if (e != null) {
					QL.with(mQuickEvent.getQMContext(), this).e("Failed to get document " + e.getMessage());
					mHasCancelledDownload = false;
					showDownloadButton();
				} else {

                    // Opening an activity needs the UI thread, and the cancel flag is checked
                    // there.
                    mFragment.runOnUiThread(new Runnable() {

                        public void run() {
                            // A download cancelled before it finished is not opened.
                            if (!mHasCancelledDownload) {
                                try {
                                    String path = file.getCanonicalPath();
                                    openExistingDocument(path);
                                } catch (IOException e) {
                                    QL.with(mQuickEvent.getQMContext(), this).e("Failed to get document " + e.getMessage());
                                }
                            }
                            mHasCancelledDownload = false;
                        }
                    });
				}
			}
		};
	}
	
	/**
	 * Component name followed by the id, so an id of 42 gives the name with 42 appended; downloads
	 * and their events match on this string.
	 */
	protected String getDocumentNotificationTag(QMDocument document) {
		return QMDocumentsComponent.getComponentName() + document.getId();
	}

    /**
     * Document Download View Click Listener
     */
	@Override
	public void onViewDocumentDownloadClick() {
		downloadDocument();
	}

    /**
     * Document Cancel Download Click Listener
     */
	@Override
	public void onCancelDownloadClick() {
		// The cancel request goes out first; the flag then stops the callback from opening a file
		// that still arrives.
		mQuickEvent.getFileDownloader().cancelDownloadFile(getDocumentNotificationTag(mActiveDocument));
		mHasCancelledDownload = true;
	}

    /**
     * MY FAVORITE RELATED CODE
     */
    protected void showAddRemoveDocumentDialog(){
        // Login is sent first, and the add resumes after the my-documents sync that follows.
        if(isLoginRequired()){
            launchLogOn();
        }else{
            if (mMyDocumentDAO.isMyFavouriteInDB(mQuickEvent.getQMUserManager().getUserAttendeeId(), mDocumentDAO.getObjectTypeName(), mActiveDocument.getObjectId())){
                removeDocumentFromFavorites(mActiveDocument, mQuickEvent.getQMUserManager().getUserAttendeeId());
            } else {
                addDocumentToFavorites(mActiveDocument, mQuickEvent.getQMUserManager().getUserAttendeeId());
            }
        }
    }

    /**
     * Login is required only when the component demands it and nobody is signed in.
     */
    protected boolean isLoginRequired() {
        return mMyDocumentsComponent.isLoginRequired() &&
                !mQuickEvent.getQMUserManager().getUserLoggedIn();
    }

    /**
     * A failure is only logged as a warning; the menu is rebuilt in any case so its icon matches
     * the stored state.
     */
    protected void addDocumentToFavorites(QMDocument document, String userId) {
        try{
            mMyDocumentsComponent.addToMyDocuments(getUICallback(), document, userId);
            mFragment.reportAnalyticsWithName(QMMyDocumentsComponent.getComponentName(), "add:primary", document.getObjectId());
        }catch(Exception e){
            QL.with(mQuickEvent.getQMContext(),this).w(String.format("Could not add document [%s] to favorites", document.getDocumentId()));
        }
        mFragment.invalidateOptionsMenu();
    }

    /**
     * Same pattern as adding: failures become warnings and the menu is refreshed either way.
     */
    protected void removeDocumentFromFavorites(QMDocument document, String userId) {

        try{
            mMyDocumentsComponent.removeFromMyDocuments(mContext, getUICallback(), document, userId);
            mFragment.reportAnalyticsWithName(QMMyDocumentsComponent.getComponentName(), "delete:primary", document.getObjectId());
        }catch(Exception e){
            QL.with(mQuickEvent.getQMContext(), this).w(String.format("Could not remove document [%s] from favorites", document.getDocumentId()));
        }
        mFragment.invalidateOptionsMenu();
    }

    void launchLogOn() {
        // Set before launching so a later sync event knows to finish the add.
        mAddAfterLogOn = true;
        Intent logOnIntent = mQuickEvent.getQMUserManager().getLogOnView();
        mFragment.startActivityForResult(logOnIntent, LOGIN_INTENT_CODE);
    }


    /**
     * The menu shows only when the my-documents component is present, configured and visible.
     */
    @Override
    public boolean hasOptionsMenu() {
        return mMyDocumentsComponent != null &&
                mMyDocumentsComponent.isConfigured() &&
                mMyDocumentsComponent.isVisible();
    }

    @Override
    public int getMenuLayout() {
        return R.menu.menu_document_detail;
    }

    /**
     * Points at the blurred main background image in local artifact storage.
     */
    @Override
    public String getBackgroundImageUrl(Context context) {
        QMFileManager fileManager = new QMFileManagerCore(context);
        return fileManager.getCompleteFilePath(mQMContext, QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, "image_main_bg_blurred.png");
    }

    /**
     * Sets the favorite item's icon and title from whether the document is already saved for the
     * current attendee.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.add_to_favourite:
                    QMComponent myDocumentsComponent = mQuickEvent.getQMComponentsByName().get(QMMyDocumentsComponent.getComponentName());
                    // Falls back to the component name when the component is missing from the map.
                    String myDocumentsTitle = QMMyDocumentsComponent.getComponentName();
                    if(myDocumentsComponent != null){
                        myDocumentsTitle = myDocumentsComponent.getTitle();
                    }
                    if (mMyDocumentDAO.isMyFavouriteInDB(mQuickEvent.getQMUserManager().getUserAttendeeId(), mDocumentDAO.getObjectTypeName(), mActiveDocument.getObjectId())) {
                        item.setIcon(R.drawable.button_remove_bookmark);
                        item.setTitle(mLocaler.getString(L.LABEL_REMOVE_FROM_COMPONENT,myDocumentsTitle));
                    } else {
                        item.setIcon(R.drawable.button_add_bookmark);
                        item.setTitle(mLocaler.getString(L.LABEL_ADD_TO_COMPONENT,myDocumentsTitle));
                    }
                    break;
            }
        }
    }


    /**
     * Only the favorite item is handled; other items return false so the fragment can deal with
     * them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.add_to_favourite:
                showAddRemoveDocumentDialog();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Each label is used as a localization key, and the list keeps its order and size.
     */
    @Override
    public List<String> updateMenuTitles(List<String> navigationLabels) {
        ArrayList<String> updatedNavigationLabels = new ArrayList<>();
        for(int i =0; i < navigationLabels.size(); i++){
            updatedNavigationLabels.add(mLocaler.getString(navigationLabels.get(i)));
        }
        return updatedNavigationLabels;
    }

    /**
     * Items are visible by default; only the favorite item is hidden, when its component is
     * missing, unconfigured or invisible.
     */
    @Override
    public boolean getMenuItemIsVisible(int itemId) {
        boolean visible = true;
        switch (itemId) {
            case R.id.add_to_favourite:
                QMComponent myDocumentsComponent = mQuickEvent.getQMComponentsByName().get(QMMyDocumentsComponent.getComponentName());
                if (myDocumentsComponent == null ||
                        !myDocumentsComponent.isConfigured() ||
                        !myDocumentsComponent.isVisible()) {
                    visible = false;
                }
        }
        return visible;
    }

    /**
     * Loads the document by id through the DAO set up in setup.
     */
    @Override
    public QMObject getObject(long id) {
        return mDocumentDAO.init(id);
    }

    /**
     * Returns true only for a successful login under either request code.
     */
    @Override
    public boolean onActivityResult(final int requestCode, final boolean resultOk, final Intent data) {
        boolean success = false;
        if (requestCode == LOGIN_INTENT_CODE) {
            // mAddAfterLogOn stays set, so the add happens when the my-documents sync event
            // arrives.
            if (resultOk) {//Login was successful
                success = true;
            } else {
                mAddAfterLogOn = false;
            }
        } else if (requestCode == PDF_LOGIN_INTENT_CODE && resultOk) {
            // Reads back the path that openExistingDocument placed in the login intent.
            final String path = data.getStringExtra(QMBundleKeys.DOCUMENT_VIEWER_DOC_URL);
            mFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.startActivity(mDocumentsComponent.getPDFAnnotationIntent(mContext, path, mActiveDocument.getId()));
                }
            });
            success = true;
        }
        return success;
    }

    /**
     * Finishes a pending add after login only when the document is not already saved, then clears
     * the flag and rebuilds the menu.
     */
    @Subscribe
    public void onMyDocumentsSyncCompleted(QMMyDocumentsSyncCompletedEvent syncCompletedEvent) {
        if (mAddAfterLogOn && !mMyDocumentDAO.isMyFavouriteInDB(mQuickEvent.getQMUserManager().getUserAttendeeId(), mDocumentDAO.getObjectTypeName(), mActiveDocument.getObjectId())) {
            addDocumentToFavorites(mActiveDocument, mQuickEvent.getQMUserManager().getUserAttendeeId());
        }
        mAddAfterLogOn = false;
        mFragment.invalidateOptionsMenu();
    }

    /**
     * The favorite result value and error are ignored; the fragment is refreshed on the UI thread
     * either way.
     */
    protected QMCallback<Boolean> getUICallback() {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean aBoolean, Exception e) {
                mFragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFragment.refresh();
                    }
                });
            }
        };
    }
}
