/*
 * Shows a PDF read from a file path passed in the launching intent, with the intent's title in the
 * action bar and screen capture restricted through the viewer. It posts a completion event with
 * the optional content object from the intent when the activity is destroyed. onCreate fixes the
 * order of calls: the viewer is looked up before it is used, and the intent extras are read before
 * the title is set and the document is loaded.
 */
package com.rensatia.adv.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.confiz.pdfviewer.PDFViewer;
import com.rensatia.adv.model.course.ProgressEvent;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.IntentLabels;
import com.tchadv.ltddys.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class DocumentDisplayActivity extends AppCompatActivity {



    public PDFViewer pdfViewer;


    public String documentPath;
    public String documentTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_document_display);
        initUiComponents();
        // The viewer must already be assigned by initUiComponents here; disableScreenShots and
        // showDocument both dereference pdfViewer.
        disableScreenShots();
        // Must come before setActionBarOptions and showDocument, which read documentTitle and
        // documentPath set here.
        getIntentData();
        setActionBarOptions();
        showDocument();
    }

    public final void disableScreenShots() {
        pdfViewer.restrictScreenShoot(getWindow(), true);
    }

    public void setActionBarOptions() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(documentTitle);
    }

    public final void initUiComponents() {
        pdfViewer = findViewById(R.id.ui_document_display_activity_pdfViewer);
    }

    public final void getIntentData() {
        // Requires the launching intent to carry extras; both values are copied into fields for
        // later steps of onCreate.
        documentPath = getIntent().getExtras().getString("filePath");
        documentTitle = getIntent().getExtras().getString("title");
    }

    public final void showDocument() {
        pdfViewer.loadPDF("FILE", documentPath);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the Up arrow enabled in setActionBarOptions, and it is handled as a
        // back press.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        // Returning false leaves any other menu item unconsumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    // Reports the document as completed when the screen closes
    @Override
    public void onDestroy() {
        // Runs whenever the activity is destroyed, so the event is posted each time this happens,
        // whatever the reason.
        EventBus.getDefault().post(getCompletionEvent());
        DebugHelper.printData(" document handler: ", " DocumentCompleted event");
        super.onDestroy();
    }

    public ProgressEvent getCompletionEvent() {
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setEventType("media_completed_event");
        // The content may be null when the intent has no content object extra.
        progressEvent.setContent(getContentObject());
        return progressEvent;
    }

    /**
     * Returns the serializable extra stored under the CONTENT_OBJECT key, or null when that key is
     * absent.
     */
    public final Serializable getContentObject() {
        Serializable serializableObj = null;
        if (getIntent().getExtras().containsKey(IntentLabels.CONTENT_OBJECT.getKey())) {
            serializableObj = getIntent().getExtras().getSerializable(IntentLabels.CONTENT_OBJECT.getKey());
        }
        return serializableObj;
    }


}
