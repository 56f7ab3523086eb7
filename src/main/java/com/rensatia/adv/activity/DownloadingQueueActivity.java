/*
 * Shows the download queue in two parts: items that are downloading or paused appear as hand-built
 * rows in a scrolling holder, and waiting items appear in a list that can be reordered by dragging
 * in edit mode. The download manager supplies the full queue, which is re-read and split by status
 * each time the service reports a change. Reports arrive as callbacks from the service and
 * listener manager and are turned into messages on main-thread handlers. A shared handler
 * refreshes the whole screen, and one handler per row, found by item key, updates that row's
 * progress and text. Pause, resume and cancel taps go through one row-action handler, which asks
 * for confirmation before a cancel; new orders from dragging are saved when edit mode ends or the
 * screen closes.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensatia.adv.adapter.DownloadingQueueAdapter;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueService;
import com.rensatia.adv.downloadmodule.interfaces.DownloadProgressUpdater;
import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadQueueActions;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.DownloadUtils;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.view.TouchListView;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// [DOWNLOAD] show the Downloading queue of Albums
public class DownloadingQueueActivity extends AppCompatActivity implements DownloadStatusUpdateObserver, DownloadProgressUpdater {
    /**
     * Menu item that toggles edit mode; it is null until onCreateOptionsMenu runs, and
     * setEditButtonVisibilty allows for that.
     */
    public MenuItem edit;
    public Context mContext;
    public DownloadingQueueAdapter queuedItemAdapter;
    public TouchListView queueItemsListView;
    public TouchListView queueItemsLastListView;
    public TextView mNoItemFound;
    /**
     * Set by a drag-and-drop reorder and cleared once the new positions are handed to the manager,
     * either when edit mode is turned off or when the screen is closed.
     */
    public boolean updateOrderInDB = false;
    public ScrollView mScrollView;
    public DownloadingQueueManager downloadingManger;
    /**
     * Static reference to the live screen, set in onCreate and cleared in endThisActivity or in
     * onDestroy (only if it still points at this instance).
     */
    public static DownloadingQueueActivity instance = null;
    public LayoutInflater inflator;
    public LinearLayout queueInProgressItemsHolder;
    /**
     * True until the first full refresh after creation has scrolled the holder back to the top.
     */
    public boolean is1stTime = false;
    public String userId;
    /**
     * Maps each in-progress item key to its row layout, so onComplete can remove that row from the
     * holder.
     */
    public Map viewList;
    /**
     * Maps each in-progress item key to that row's Handler; service callbacks for keys that have
     * no row are dropped.
     */
    public Map handlerList;
    /**
     * Holds the keys that currently have a delete-confirmation dialog open, so a second cancel tap
     * on the same row does not open another dialog.
     */
    public Map keyOfPrompt;
    public boolean modEdit = false;
    public List queueListInProgress;
    public List queueList;
    public List queueListFull;
    /**
     * Screen-wide refresh handler on the main looper. Code 1 re-splits the queue and rebuilds both
     * sections, 2 refreshes only the waiting list and saves positions, and 3 runs the first load.
     */
    public Handler dataChangeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showUpdatedData();
            } else if (msg.what == 2) {
                showLatestDataForWaitingItem();
            } else if (msg.what == 3) {
                showDataAtStart();
            }

        }
    };

    /**
     * Credentials read from the launching intent and passed to every
     * DownloadingQueueManager.getInstance call.
     */
    public String s3AccessKey;
    public String s3SecretKey;


    /**
     * Called by both drag lists when a dragged waiting item is dropped: the item is moved from
     * index from to index to in the shared adapter (for example from 3 to 0 puts it first), and
     * the save is put off by setting updateOrderInDB.
     */
    public TouchListView.DropListener onDrop = (from, to) -> {
        DownloadRequest item = queuedItemAdapter.getItem(from);
        queuedItemAdapter.remove(item);
        queuedItemAdapter.insert(item, to);
        updateOrderInDB = true;
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The try block covers layout inflation; an InflateException is only logged, and the
        // screen stays open without its setup.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_downloading_queue);
            getSupportActionBar().hide();
            Intent msgData = getIntent();
            // Both credential extras must be present and non-empty, because initViews passes them
            // to the download manager.
            if (null == msgData) {
                finish();
                return;
            } else {
                s3AccessKey = msgData.getStringExtra("s3AccessKey");
                s3SecretKey = msgData.getStringExtra("s3SecretKey");

                if (s3AccessKey == null || s3AccessKey.isEmpty() || s3SecretKey == null || s3SecretKey.isEmpty()) {
                    finish();
                }
            }

            // mContext has to be set before initViews, because the inflater is only obtained when
            // mContext is non-null.
            mContext = this;
            instance = this;
            setActionBar();
            initViews();
            addListneres();
            // Setup order matters here: views and lists exist first, then the download service is
            // started, and only then is message 3 queued, so showDataAtStart runs on a later loop
            // pass with everything in place.
            is1stTime = true;
            DownloadingQueueManager.startDQService(mContext, DownloadQueueActions.START_DOWNLOAD);
            loadCurrentUserId();
            dataChangeHandler.sendEmptyMessage(3);
            // Registers this screen for progress and estimate callbacks from the service;
            // onDestroy clears it again.
            DownloadingQueueService.setDownloadProgressUpdater(this);
        } catch (InflateException e) {
            DebugHelper.printException(e);
        }
    }

    // [DOWNLOAD] set the Action bar
    public final void setActionBar() {
        getSupportActionBar().setTitle(getString(R.string.tv_title_downloading_queue));
    }

    // [DOWNLOAD] initialis the UI
    public void initViews() {

        // The in-progress holder lives inside mScrollView; in edit mode both are hidden and only
        // queueItemsLastListView is shown.
        queueInProgressItemsHolder = findViewById(R.id.ui_download_queue_item_list_in_progress);
        if (mContext != null) {
            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        mNoItemFound = findViewById(R.id.ui_download_queue_no_more_text);
        mScrollView = findViewById(R.id.ui_download_queue_item_list_in_progress_container);
        queueItemsLastListView = findViewById(R.id.ui_download_queue_list_view_for_items_very_below);
        queueItemsListView = findViewById(R.id.ui_download_queue_list_view_for_items);
        if (queueItemsListView != null) {
            queueItemsListView.setFocusable(true);
        }

        if (queueItemsLastListView != null) {
            queueItemsLastListView.setFocusable(true);
        }
        // All collections are created here, after the views, so the refresh methods must not run
        // before initViews.
        keyOfPrompt = new HashMap();
        queueListInProgress = new ArrayList();
        queueList = new ArrayList();
        // The same manager instance is used for every later queue read and status change on this
        // screen.
        downloadingManger = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        viewList = new HashMap();
        handlerList = new HashMap();
    }

    // [DOWNLOAD] add the Listener for the manager
    public final void addListneres() {
        // Registers for queue events such as onDataSetChanged, onComplete and onErrorOccurred; the
        // registration is removed in endThisActivity and onDestroy.
        CommonListenerManager.getInstance().addListeners(this, ObjectType.DOWNLOAD_QUEUE);
    }

    // [DOWNLOAD] show the updated data
    public final void showUpdatedData() {
        // Re-splits the queue, rebuilds the waiting list and saves its positions, then recreates
        // every in-progress row with a fresh handler.
        setDownloadQueue();
        showLatestDataForWaitingItem();
        addOrRemoveItems();
        Handler handler = new Handler(Looper.getMainLooper());
        // The scroll to top is delayed 300 ms so the rebuilt rows are laid out first, and because
        // of is1stTime it only happens on the first refresh.
        handler.postDelayed(() -> {
            if (is1stTime) {
                is1stTime = false;
                mScrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    // [DOWNLOAD] update the Download queue data
    public final void setDownloadQueue() {
        // Reloads queueListFull from the manager before both lists are emptied and filled again.
        checkForDataIfAvilable();
        if (!queueListInProgress.isEmpty()) {
            queueListInProgress.clear();
        }
        if (!queueList.isEmpty()) {
            queueList.clear();
        }
        for (int i = 0; i < queueListFull.size(); i++) {
            DownloadRequest item = (DownloadRequest) queueListFull.get(i);
            // Items that are downloading, paused, or waiting on a download or pause request go to
            // the in-progress rows; every other status, such as failed, goes to the waiting list.
            // For example, PAUSED_REQUEST goes to the rows and FAILED to the list.
            if (item.getStatus() == DownloadingStatus.DOWNLOADING || item.getStatus() == DownloadingStatus.DOWNLOAD_REQUEST || item.getStatus() == DownloadingStatus.PAUSED || item.getStatus() == DownloadingStatus.PAUSED_REQUEST) {
                queueListInProgress.add(item);
            } else {
                queueList.add(item);
            }
        }
    }

    // [DOWNLOAD] set the Edit Button visibilty based on the value
    public final void setEditButtonVisibilty(boolean vis) {
        if (edit != null) {
            edit.setVisible(vis);
        }

    }

    // [DOWNLOAD] show the Data for Wating section at the 1st time
    public final void showDataAtStart() {
        // The first load builds both sections from the same split but skips the position save that
        // showUpdatedData does through showLatestDataForWaitingItem.
        setDownloadQueue();
        showDataForWaitingSection();
        addOrRemoveItems();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> mScrollView.scrollTo(0, 0), 300);
    }

    // [DOWNLOAD] rebuild the in-progress rows from the in-progress list
    public final void addOrRemoveItems() {
        // Every row view, together with its viewList and handlerList entry, is dropped and then
        // built again, so row handlers never outlive a refresh.
        removeAllInProgressViews();
        if (queueListInProgress != null && !queueListInProgress.isEmpty())
            addInProgressItemToTable(queueListInProgress);
    }

    // [DOWNLOAD] show the latest data of the waiting items
    public final void showLatestDataForWaitingItem() {
        // Saving positions after the rebuild means any status-driven reordering of the waiting
        // items is written back to the manager.
        showDataForWaitingSection();
        updateItemsPostion();
    }

    // [DOWNLOAD] show the data for Waiting section
    public final void showDataForWaitingSection() {
        checkForDataIfAvilable();
        if (!queueList.isEmpty()) {
            queueList.clear();
        }
        // Any drag in progress is stopped first, because the adapter under both lists is about to
        // be replaced or refilled.
        queueItemsListView.stopDragging();
        queueItemsLastListView.stopDragging();
        for (int i = 0; i < queueListFull.size(); i++) {
            DownloadRequest item = (DownloadRequest) queueListFull.get(i);
            // The waiting list is rebuilt here on its own without touching queueListInProgress.
            // Only DOWNLOADING, DOWNLOAD_REQUEST, PAUSED and PAUSED_REQUEST are left out of it.
            if (!(item.getStatus() == DownloadingStatus.DOWNLOADING || item.getStatus() == DownloadingStatus.DOWNLOAD_REQUEST || item.getStatus() == DownloadingStatus.PAUSED || item.getStatus() == DownloadingStatus.PAUSED_REQUEST)) {
                queueList.add(item);
            }
        }
        showDataInList();
    }

    // [DOWNLOAD] check the data is availabe or not
    public final void checkForDataIfAvilable() {
        // When the queue is empty or null, the in-progress rows are cleared and the "no items"
        // text is shown; otherwise the text is hidden.
        queueListFull = this.downloadingManger.getQueuedItemList();
        if ((queueListFull != null && !queueListFull.isEmpty())) {
            mNoItemFound.setVisibility(View.GONE);
        } else {
            removeAllInProgressViews();
            mNoItemFound.setVisibility(View.VISIBLE);
        }
    }

    // [DOWNLOAD] show the data in the list
    public final void showDataInList() {
        // If there are waiting items, a new adapter is created and shared by both list views, and
        // the drop listener is attached only in edit mode. The list in the scroll view gets its
        // height set to fit all rows so the ScrollView can scroll it.
        if (isValidQueueList()) {
            queuedItemAdapter = new DownloadingQueueAdapter(this, queueList, handler);
            queueItemsListView.setAdapter(queuedItemAdapter);
            queueItemsLastListView.setAdapter(queuedItemAdapter);
            queuedItemAdapter.setEditMod(modEdit);
            queueItemsListView.setDropListener(modEdit ? onDrop : null);
            queueItemsLastListView.setDropListener(modEdit ? onDrop : null);
            DownloadUtils.setListViewHeightBasedOnChildren(queueItemsListView);
            mScrollView.scrollTo(0, 0);
        } else {
            // With no waiting items, the old adapter, if any, is emptied so stale rows disappear.
            if (queuedItemAdapter != null) {
                queuedItemAdapter.setEditMod(modEdit);
                queueItemsListView.setDropListener(modEdit ? onDrop : null);
                queueItemsLastListView.setDropListener(modEdit ? onDrop : null);
                queuedItemAdapter.setAlbumsData(queueList);
                queuedItemAdapter.notifyDataSetChanged();
            }
            // If edit mode is on while the waiting list is now empty, goForEdit(true) toggles it
            // off, because update=true skips the emptiness check that would otherwise show the
            // dialog.
            if (modEdit) {
                goForEdit(true);
            }
        }
    }

    // [DOWNLOAD] get the user Id
    public final String loadCurrentUserId() {
        // The user id is read from preferences only on the first call and kept afterwards.
        if (userId == null || userId.isEmpty()) {
            userId = AppPreference.getCurrentLoggedInUser(this);
        }
        return this.userId;
    }

    // [DOWNLOAD] toggle the Edit mod for the list
    public final void goForEdit(boolean update) {

        // The menu passes update=false, so with no waiting items the user gets a message instead.
        // showDataInList passes true to force edit mode off.
        if (update || isValidQueueList()) {
            modEdit = !modEdit;
            edit.setTitle(modEdit ? getString(R.string.done_button) : getString(R.string.edit_button));
            queueItemsListView.setDropListener(modEdit ? onDrop : null);
            queueItemsLastListView.setDropListener(modEdit ? onDrop : null);
            setEditMode();
            // In edit mode the scrolling view with the in-progress rows is hidden and the
            // full-screen drag list is shown; leaving edit mode does the reverse.
            mScrollView.setVisibility(modEdit ? View.GONE : View.VISIBLE);
            queueItemsLastListView.setVisibility(modEdit ? View.VISIBLE : View.GONE);
            queueInProgressItemsHolder.setVisibility(!modEdit ? View.VISIBLE : View.GONE);
            // When edit mode has just been turned off, a pending reorder is saved here.
            handleNonEditMode();
        } else {
            DialogUtils.showDialogMessage(mContext, mContext.getString(R.string.msg_no_item_available_for_edit));
        }
    }

    // [DOWNLOAD] check the list is Valid or not
    public final boolean isValidQueueList() {
        return queueList != null && !queueList.isEmpty();
    }

    // [DOWNLOAD] set the EDIT mode
    public final void setEditMode() {
        if (queuedItemAdapter != null) {
            queuedItemAdapter.setEditMod(modEdit);
            queuedItemAdapter.notifyDataSetChanged();
        }
    }

    // [DOWNLOAD] handle the Not EDIT mode
    public final void handleNonEditMode() {
        if (!modEdit) {
            // Only runs after leaving edit mode with updateOrderInDB set; the flag is cleared
            // before the save so it happens once.
            if (updateOrderInDB) {
                updateOrderInDB = false;
                updateItemsPostion();
            }
        }
    }

    // [DOWNLOAD] select the Menu item
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The edit toggle is the only menu action handled here; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.gift_multiple:
                goForEdit(false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.gift_multiple, menu);
            // The edit item is looked up after inflation and shown only when waiting items exist.
            edit = menu.findItem(R.id.gift_multiple);
            edit.setTitle(mContext.getString(R.string.edit_button));
            setEditButtonVisibilty(isValidQueueList());
            return true;
        } catch (InflateException e) {
            DebugHelper.printException(e);
        }
        return false;
    }

    @Override
    public void onResume() {
        // Focus is given to the waiting list so its touch and drag handling gets input.
        if (queueItemsListView != null) {
            queueItemsListView.requestFocus();
        }
        super.onResume();
    }

    // [DOWNLOAD] end the Current activity
    public final synchronized void endThisActivity() {
        // Closing the screen saves any unsaved drag order and unregisters queue listeners before
        // finish.
        instance = null;
        if (updateOrderInDB) {
            updateOrderInDB = false;
            updateItemsPostion();
        }
        CommonListenerManager.getInstance().removeListeners(this, ObjectType.DOWNLOAD_QUEUE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through endThisActivity so the pending order save and listener removal
        // happen; the superclass method is not called.
        endThisActivity();
    }

    @Override
    public boolean onSearchRequested() {
        // Returns true without starting a search, so the default search UI is never opened from
        // this screen.
        return true;
    }

    // [DOWNLOAD] delete the specific Row
    public final void removeItemAt(final int position) {
        // position indexes queueList, the waiting items, so it must come from the adapter built on
        // that list. The item is not removed here; it is marked DELETED in the manager, and the
        // refresh that follows removes it from the screen.
        DownloadRequest item = (DownloadRequest) queueList.get(position);
        if (item != null) {
            downloadingManger.updatePersistenceandQueue(mContext, item.getKey(), DownloadingStatus.DELETED);
        }
    }

    // [DOWNLOAD] handle the Item postion
    public final void updateItemsPostion() {
        // queueListTemp only decides whether there is anything in either section; the manager call
        // passes queueList, the waiting items.
        final List queueListTemp = new ArrayList();
        if (queueListInProgress != null && !queueListInProgress.isEmpty()) {
            queueListTemp.addAll(this.queueListInProgress);
        }
        if (isValidQueueList()) {
            queueListTemp.addAll(this.queueList);
        }
        if (!queueListTemp.isEmpty()) {
            DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey)
                    .updateDownloadPositions(this.queueList, mContext);
        }
    }

    // [DOWNLOAD] called when data is changed
    @Override
    public void onDataSetChanged() {
        // The queue may change off the main thread, so the refresh is posted as message 1 to the
        // main-thread handler.
        if (dataChangeHandler != null) {
            dataChangeHandler.sendEmptyMessage(1);
        }
    }

    // [DOWNLOAD] called when the Download starts
    @Override
    public void onDownloadStart(String key) {
        // Message code 1 makes that row's row handler show its progress area.
        if (handlerList != null && handlerList.containsKey(key)) {
            Handler handler = (Handler) handlerList.get(key);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDownloadStart(String key, int progress) {
        // The progress value is ignored; this behaves like the key-only overload.
        onDownloadStart(key);
    }

    // [DOWNLOAD] update Progress
    @Override
    public void updateProgress(String key, int progress) {
        // Progress goes to the row's handler as a bundle with method "updateProgress". A new
        // Message has what 0, so the row handler's default branch passes it to setRowData.
        if (handlerList != null && handlerList.containsKey(key)) {
            Bundle data = new Bundle();
            data.putString("key", key);
            data.putString("method", "updateProgress");
            data.putInt("progress", progress);
            Message msg = new Message();
            msg.setData(data);
            Handler handler = (Handler) handlerList.get(key);
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    // [DOWNLOAD] update the Dowload status
    @Override
    public void updateDownloadStatus(String key, CommonDownloadDTO dto) {
    }

    @Override
    public void onErrorOccurred(String key, ErrorsMessages errorMessage) {
        // Code 2 makes the row handler hide the progress area of the failed row.
        if (handlerList != null && handlerList.containsKey(key)) {
            ((Handler) handlerList.get(key)).sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(String key) {
        // The row is told once more to show its progress area, and then its handler and view are
        // removed, so later callbacks for this key are ignored.
        if (handlerList != null && handlerList.containsKey(key)) {
            ((Handler) handlerList.get(key)).sendEmptyMessage(1);
            handlerList.remove(key);
        }
        if (viewList != null && viewList.containsKey(key)) {
            LinearLayout view = (LinearLayout) viewList.get(key);
            queueInProgressItemsHolder.removeView(view);
            viewList.remove(key);
        }
    }

    // [DOWNLOAD] called on Destroy
    @Override
    public void onDestroy() {
        // Unregistering from the service and listener manager here covers exits that do not pass
        // through endThisActivity.
        DownloadingQueueService.setDownloadProgressUpdater(null);
        CommonListenerManager.getInstance().removeListeners(this, ObjectType.DOWNLOAD_QUEUE);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // [DOWNLOAD] remove the All InProgress Views
    public void removeAllInProgressViews() {
        // Each of the three is null-checked because checkForDataIfAvilable can call this when no
        // rows have been made yet.
        if (queueInProgressItemsHolder != null) {
            queueInProgressItemsHolder.removeAllViews();
        }
        if (viewList != null) {
            viewList.clear();
        }
        if (handlerList != null) {
            handlerList.clear();
        }
    }

    // [DOWNLOAD] update the Downloading estimates
    @Override
    public void updateDownloadingEstimates(String key, String[] estimates) {
        if (handlerList != null && handlerList.containsKey(key)) {
            // estimates needs at least four entries: the first three form the top line and the
            // fourth the bottom line. For example {"2 MB", "10 MB", "20%", "1 min"} gives "2 MB
            // <of> 10 MB (20%)" and "1 min", where <of> is the msg_of string.
            String up = estimates[0] + " " + mContext.getString(R.string.msg_of) + " " + estimates[1] + " (" + estimates[2] + ")";
            // Adding "" turns a null fourth entry into the text "null" instead of a null
            // reference.
            String down = estimates[3] + "";
            Bundle estiBundle = new Bundle();
            estiBundle.putString("key", key);
            estiBundle.putString("method", "updateDownloadingEstimates");
            estiBundle.putString("up", up);
            estiBundle.putString("down", down);
            Message msg = new Message();
            msg.setData(estiBundle);
            Handler handler = (Handler) handlerList.get(key);
            handler.sendMessage(msg);
        }
    }

    // [DOWNLOAD] stop the Downloading
    public final void stopDownloading(String key, boolean isDeleted) {
        if (downloadingManger != null) {
            downloadingManger.stopDownloading(mContext, key, isDeleted);
        }
    }

    // [DOWNLOAD] start the Downlaoding
    public final boolean startDownloading(String key) {
        // With no network, the failure is recorded in the manager and the row's progress area is
        // hidden, and false is returned without asking for a download.
        if (!SMNetworkUtility.isNetworkAvailable(mContext)) {
            downloadingManger.errorOccured(mContext, key, ErrorsMessages.NETWORK_NO_AVILABLE);
            onErrorOccurred(key, ErrorsMessages.NETWORK_NO_AVILABLE);
            return false;
        }
        // The item is first marked DOWNLOAD_REQUEST. It then starts right away if the manager has
        // a free download slot, or otherwise goes into the downloading section; the manager call's
        // result is returned.
        downloadingManger.updateDownloadStatus(key, DownloadingStatus.DOWNLOAD_REQUEST, mContext);
        if (downloadingManger.isDownloadingLimitAvailable(mContext)) {
            return downloadingManger.startDownloadingFromPause(mContext, key);
        } else {
            return downloadingManger.putIntoDownloadingSection(mContext, key);
        }
    }

    // [DOWNLOAD] add the In progess items
    public final void addInProgressItemToTable(List queueList) {
        if (queueList != null && !queueList.isEmpty()) {
            for (int i = 0; i < queueList.size(); i++) {
                DownloadRequest item = (DownloadRequest) queueList.get(i);
                // The list index sets the row's background colour, alternating by even and odd
                // position.
                addRowToTable(item, i);
            }
        }
    }

    // [DOWNLOAD] add the Row to the table
    public final void addRowToTable(final DownloadRequest item, final int position) {
        LinearLayout rowView = null;
        if (inflator != null) {
            rowView = (LinearLayout) inflator.inflate(R.layout.ui_downloading_queue_inprogress_list_cell, null);
        }
        if (rowView != null) {
            // Even positions get the dark colour and odd ones the plain colour, so rows 0, 1, 2
            // come out dark, plain, dark.
            if (position % 2 == 0) {
                rowView.setBackgroundResource(R.color.list_row_dark);
            } else {
                rowView.setBackgroundResource(R.color.list_row_simple);
            }
            final ImageView icon = rowView.findViewById(R.id.ui_downloading_row_inprgoress_icon);
            final TextView title = rowView.findViewById(R.id.ui_downloading_row_inprgoress_tittle);
            final TextView status = rowView.findViewById(R.id.ui_downloading_row_inprgoress_status);
            final TextView detailUp = rowView.findViewById(R.id.ui_downloading_row_inprgoress_txt_det_up);
            final TextView detialDown = rowView.findViewById(R.id.ui_downloading_row_inprgoress_txt_det_down);
            final RelativeLayout progressTable = rowView.findViewById(R.id.ui_downloading_row_btn_holder);
            final ImageButton cancel = rowView.findViewById(R.id.ui_downloading_row_inprgoress_btn_cancel);
            final ImageButton pause = rowView.findViewById(R.id.ui_downloading_row_inprgoress_btn_pause);
            // Tags and listeners are set before the row is shown, so a paused row starts with its
            // pause button selected and its cancel button hidden.
            setButtonOnPaused(item, cancel, pause);
            setOnClickListener(item, cancel, pause);
            final ProgressBar progressBar = rowView.findViewById(R.id.ui_downloading_row_inprgoress_bar);
            // The title is set only if the item has a requested object; otherwise the layout's
            // default text stays.
            if (item.getRequestedObject() != null) {
                title.setText(item.getTitle() + "");
            }
            setRowMediaIcon(item, icon);
            updateRowStatus(item, status);
            updateProgressTable(item, progressTable);
            setProgress(item, detailUp, detialDown, progressBar);
            setProgress(item, progressBar);
            // Each row gets its own main-thread handler that captures that row's views. Code 1
            // shows the progress area, 2 hides it, and anything else, including what 0 from the
            // progress and estimate messages, shows it if needed and applies the bundle data.
            Handler handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        progressTable.setVisibility(View.VISIBLE);
                    } else if (msg.what == 2) {
                        progressTable.setVisibility(View.GONE);
                    } else {
                        if (progressTable.getVisibility() == View.GONE) {
                            progressTable.setVisibility(View.VISIBLE);
                        }
                        setRowData(msg, item, detailUp, detialDown, progressBar);
                    }

                }
            };
            // The view and handler are stored under the item key so service callbacks can find
            // this row later.
            this.updateViewList(item, rowView);
            this.updateHandlerList(item, handler);
        }

        queueInProgressItemsHolder.addView(rowView);
    }

    // [DOWNLOAD] set the Data for the Row
    public final void setRowData(Message msg, final DownloadRequest item, final TextView detailUp, final TextView detialDown, final ProgressBar progressBar) {
        Bundle estiBundle = msg.getData();
        String key = estiBundle.getString("key");
        String method = estiBundle.getString("method");
        // Messages without a key or method are ignored.
        if (method != null && key != null && !key.isEmpty()) {
            if (method.equals("updateDownloadingEstimates")) {
                String up = estiBundle.getString("up");
                String down = estiBundle.getString("down");
                if (up != null) {
                    // An estimate text that contains "null" means a missing value was joined into
                    // the string, so the update is skipped and the last good text stays.
                    if (up.contains("null")) {
                        return;
                    }
                    // The estimates are also stored on the item, so a row rebuilt later shows them
                    // again through setProgress.
                    item.setDataEstimations(up);
                    item.setTimeEstimations(down);
                    detailUp.setText(up);
                    detialDown.setText(down);
                }
            } else if (method.equals("updateProgress")) {
                int progress = estiBundle.getInt("progress");
                progressBar.setProgress(progress);
            }
        }
    }

    // [DOWNLOAD] set the progress of the Row
    public final void setProgress(final DownloadRequest item, final ProgressBar progressBar) {
        // Only positive values are applied, so a zero-progress item keeps the bar's layout
        // default.
        if (item.getProgress() > 0) {
            progressBar.setProgress(item.getProgress());
        }
    }

    // [DOWNLOAD] set the pause and cancel button selected
    public final void setButtonOnPaused(final DownloadRequest item, final ImageButton cancel, final ImageButton pause) {
        // A selected pause button marks the row as paused; the pause click listener reads it to
        // choose "start" instead of "stop".
        if (item.getStatus() == DownloadingStatus.PAUSED) {
            pause.setSelected(true);
            cancel.setVisibility(View.GONE);
        }
    }

    // [DOWNLOAD] update the Progress Table
    public final void updateProgressTable(final DownloadRequest item, final RelativeLayout progressTable) {
        // Downloading, requested and paused rows show the progress area; for other statuses the
        // layout's default visibility is kept.
        if (item.getStatus() == DownloadingStatus.DOWNLOADING || item.getStatus() == DownloadingStatus.DOWNLOAD_REQUEST) {
            progressTable.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == DownloadingStatus.PAUSED) {
            progressTable.setVisibility(View.VISIBLE);
        }
    }

    // [DONWLOAD] update the Row status
    public final void updateRowStatus(final DownloadRequest item, final TextView status) {
        String statusStr = item.getStatus().message();
        // Request states show the text of the state they lead to: PAUSED_REQUEST reads as paused
        // and DOWNLOAD_REQUEST as downloading.
        if (item.getStatus() == DownloadingStatus.PAUSED_REQUEST) {
            statusStr = DownloadingStatus.PAUSED.message();
        } else if (item.getStatus() == DownloadingStatus.DOWNLOAD_REQUEST) {
            statusStr = DownloadingStatus.DOWNLOADING.message();
        }
        status.setText(statusStr);
    }

    // [DOWNLOAD] set the OnCLickListener
    public final void setOnClickListener(final DownloadRequest item, final ImageButton cancel, final ImageButton pause) {
        cancel.setTag(item.getKey());
        pause.setTag(item.getKey());
        // Pause sends "stop" with stop=false and confirmed=true, so the download is stopped at
        // once without deleting; if the button is already selected it sends "start" instead. The
        // cancel button is shown again in both cases.
        pause.setOnClickListener(v -> {
            if (downloadingRowHandler != null) {
                String itemID = (String) v.getTag();
                Bundle data = new Bundle();
                data.putString("key", itemID);
                data.putString("method", pause.isSelected() ? "start" : "stop");
                data.putBoolean("stop", false); //This is pause//
                data.putBoolean("confirmed", true);
                Message msg = new Message();
                msg.setData(data);
                cancel.setVisibility(View.VISIBLE);
                downloadingRowHandler.sendMessage(msg);
            }
        });
        // Cancel sends "stop" with stop=true and confirmed=false, so startOrStopDownloading opens
        // a confirmation dialog instead of stopping.
        cancel.setOnClickListener(v -> {
            if (downloadingRowHandler != null) {
                String itemID = (String) v.getTag();
                Bundle data = new Bundle();
                data.putString("key", itemID);
                data.putString("method", "stop");
                data.putBoolean("stop", true);
                data.putBoolean("confirmed", false);
                Message msg = new Message();
                msg.setData(data);
                downloadingRowHandler.sendMessage(msg);
            }
        });
    }

    // [DOWNLOAD] update the HandlerList
    public final void updateHandlerList(DownloadRequest item, Handler handler) {
        // Any earlier entry for the key is replaced, so only the newest row handler gets
        // callbacks.
        handlerList.remove(item.getKey());
        handlerList.put(item.getKey(), handler);
    }

    // [DOWNLOAD] update the View List with the Row
    public final void updateViewList(DownloadRequest item, LinearLayout rowView) {
        viewList.remove(item.getKey());
        viewList.put(item.getKey(), rowView);
    }

    // [DOWNLOAD] set the progress of the View
    public final void setProgress(final DownloadRequest item, final TextView detailUp, final TextView detialDown, final ProgressBar progressBar) {
        // This uses getProgressPercentage, not the getProgress value used by the other setProgress
        // overload.
        int progress = item.getProgressPercentage();
        if (progress > 0) {
            // A paused or failed item with progress shows the bytes still to download, for example
            // total 10 MB with 4 MB downloaded shows the formatted 6 MB followed by the
            // "remaining" string.
            if (item.getStatus() == DownloadingStatus.PAUSED || item.getStatus() == DownloadingStatus.FAILED) {
                progressBar.setProgress(progress);
                detailUp.setText(DownloadUtils.formateSize(item.getTotalSize() - item.getDownloadedSize()) + " " + mContext.getString(R.string.msg_remaning));
            } else {
                detailUp.setText(item.getDataEstimations() != null ? item.getDataEstimations() : "");
                detialDown.setText(item.getTimeEstimations() != null ? item.getTimeEstimations() : "");
            }
        } else {
            // With no progress yet, the row shows any stored estimate texts, or blank text.
            detailUp.setText(item.getDataEstimations() != null ? item.getDataEstimations() : "");
            detialDown.setText(item.getTimeEstimations() != null ? item.getTimeEstimations() : "");
        }
    }

    // [DOWNLOAD] set the Media Icon according to type
    public final void setRowMediaIcon(final DownloadRequest item, final ImageView icon) {
        // Audio, video, photo and the two gift types each get an icon; any other type keeps the
        // layout's default image.
        if (item.getType().equals(ObjectType.AUDIO)) {
            icon.setImageResource(R.drawable.ic_status_audio);
        } else if (item.getType().equals(ObjectType.VIDEO)) {
            icon.setImageResource(R.drawable.ic_status_video);
        } else if (item.getType().equals(ObjectType.PHOTO)) {
            icon.setImageResource(R.drawable.fav_photos);
        }else if(item.getType().equals(ObjectType.GIFT_AUDIO)||item.getType().equals(ObjectType.GIFT_BUNDLE)){
            icon.setImageResource(R.drawable.more_gift);
        }
    }

    // [DOWNLOAD] ask for the Confirmation
    public final void askForConfirmation(final String key) {
        // The key is recorded before the dialog is shown, so a repeat cancel tap is ignored until
        // the dialog is answered.
        keyOfPrompt.put(key, key);
        String str = mContext.getString(R.string.msg_warning_downloading_will_be_cancelled_for_queue);
        final DownloadRequest item =  this.downloadingManger.getItem(key);
        if (item != null && item.getRequestedObject() != null) {
            // With a known item, the message becomes the confirmation prefix, then the title, then
            // the "from the queue" text, then the warning; otherwise only the warning is shown.
            str = mContext.getString(R.string.msg_confirm_deletion_queue) + item.getTitle() + mContext.getString(R.string.msg_from_the_download_queue) + str;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.customDialogCenteredTitle);
        alertDialogBuilder.setTitle(mContext.getString(R.string.msg_confirm_deletion));
        // set dialog message
        alertDialogBuilder.setMessage(str).setCancelable(true).setNegativeButton(getString(R.string.cancel), (dialog, which) -> keyOfPrompt.remove(key)).setPositiveButton(getString(R.string.delete), (dialog, which) -> {

            // Cancellation is tracked only when the build config enables the downloading queue.
            // Course steps use the course-step event and every other type uses the gift event.
            if (item != null && BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled()) {
                final CommonDownloadDTO dto = item.getDownloadDto();
                if (dto.getType() == ObjectType.STEP) {
                    AnalyticsTracker.getInstance(this).trackCourseStepDownloading(dto.getTitle(), dto.getCourseSku(), dto.getSku(), "DownloadCancelled");
                } else {
                    AnalyticsTracker.getInstance(this).trackGiftDownloadingEvent(dto.getTitle(), "DownloadCancelled", dto.getSku());
                }
            }
            deleteRow(key);
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    // [DOWNLOAD] delete the Row
    public final void deleteRow(final String key) {
        // Nothing happens if the manager no longer has the item. In that case keyOfPrompt keeps
        // the key, and later cancel taps on that key do not prompt again.
        if (downloadingRowHandler != null && DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey).getItem(key) != null) {
            Bundle data = new Bundle();
            data.putString("key", key);
            data.putString("method", "stop");
            data.putBoolean("stop", true);
            data.putBoolean("confirmed", true);
            Message msg = new Message();
            msg.setData(data);
            downloadingRowHandler.sendMessage(msg);
            keyOfPrompt.remove(key);
        }
    }

    /**
     * Main-thread handler for every row action bundle from the pause and cancel buttons and from
     * deleteRow; it unpacks the bundle and passes it to startOrStopDownloading.
     */
    public Handler downloadingRowHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String key = data.getString("key");
            String method = data.getString("method");
            boolean isStop = data.getBoolean("stop");
            startOrStopDownloading(data, key, method, isStop);

        }
    };

    // [DOWNLOAD] start or stop the Downloading
    public final void startOrStopDownloading(final Bundle data, final String key, final String method, final boolean isStop) {
        // A "stop" bundle marked confirmed stops the download, and stop=true passes isDeleted=true
        // to the manager. An unconfirmed stop opens the dialog unless one is already open for the
        // key, and "start" resumes the download.
        if (key != null && !key.isEmpty()) {
            if (method != null && method.equals("stop")) {
                boolean isConfirmed = data.getBoolean("confirmed");
                if (isConfirmed) {
                    stopDownloading(key, isStop);
                } else {
                    if (!keyOfPrompt.containsKey(key)) {
                        askForConfirmation(key);
                    }
                }
            } else if (method != null && method.equals("start")) {
                startDownloading(key);
            }
        }
    }

    /**
     * Handler given to the adapter. Here the "key" entry carries the action name, and only "del"
     * in edit mode removes the waiting item at index "pos".
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String method = data.getString("key");
            if (method != null && method.equalsIgnoreCase("del") && modEdit) { // this is the case to delete one row on UP or DOWN
                int pos = data.getInt("pos");
                removeItemAt(pos);
            }
        }
    };
}
