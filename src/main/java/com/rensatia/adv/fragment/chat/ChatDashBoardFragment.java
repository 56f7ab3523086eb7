/*
 * Shows the user's chat threads and keeps them current from two sources. On each resume a
 * LoadDashBoardTask reads the stored chats, and the tracker's thread listeners are added; both are
 * torn down in onStop. Each ChatInfo that arrives on the event bus is merged into previousMessages
 * on the main thread, re-sorted, shown and written to the CHAT_INFO table. For non-IBO users, any
 * thread whose chat id lacks the user's own openfire id is dropped from the list and deleted from
 * the table. Tapping a row opens ChatBoardFragment, and the group chat button opens a screen that
 * depends on the user type.
 */
package com.rensatia.adv.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.chat.ChatInfo;
import com.rensatia.adv.model.chat.ChatMembers;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.serviceprovider.ChatServiceDatabaseProvider;
import com.rensatia.adv.serviceprovider.impl.ChatServiceDatabaseProviderImpl;
import com.rensatia.adv.tracker.ChatMessagesTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.chatutils.DashboardAdapter;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

public class ChatDashBoardFragment extends BaseFragment implements View.OnClickListener {

    private static final long serialVersionUID = 1L;
    public transient DBAdapter dbAdapter;
    public String openfireId;
    public transient ChatMessagesTracker chatMessagesTracker;
    public transient DashboardAdapter adapter;
    public transient ChatServiceDatabaseProvider chatServiceProvider;
    /**
     * Rows shown by the list view, handed to DashboardAdapter in initializeUIResources. Every
     * change here is followed by updateAdapter, which calls notifyDataSetChanged so the list view
     * redraws.
     */
    public final transient List previousMessages = new ArrayList<>();
    public transient ImageButton groupChat;
    public String tabId;
    /**
     * Guards against a double tap opening two group chat screens. It is set on the first tap and
     * cleared again on every resume by loadChatAndAddListeners.
     */
    public boolean isgroupChatBtnPressed;

    public static ChatDashBoardFragment newInstance(String tabId) {
        ChatDashBoardFragment fragment = new ChatDashBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.ChatDashboardFragmentConstant.TAB_ID.getValue(), tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            this.getBundleValues(this.getArguments());
        }
    }

    public final void getBundleValues(Bundle arguments) {
        this.tabId = arguments.getString(BundleConstants.ChatDashboardFragmentConstant.TAB_ID.getValue());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.ui_chat_dashboard, container, false);
        this.initializeUIResources(view);
        this.addOnClickListner(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A new task is created on every call, so each resume starts a fresh load from the database.
     */
    public final void loadDashboard() {
        LoadDashBoardTask dashboardTask = new LoadDashBoardTask();
        dashboardTask.execute(new Void[0]);

    }

    /**
     * Reads previousMessages by row position, so the list's order must be the order the adapter
     * shows.
     */
    public transient AdapterView.OnItemClickListener itemClickListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView parent, View view, final int position,
                                long id) {

            MyChatBuddiesBeanImpl ibo = new MyChatBuddiesBeanImpl();
            ibo.setOpfid(((ChatMessage) previousMessages.get(position)).getChatUserId());
            ibo.setName(((ChatMessage) previousMessages.get(position)).getChatUserName());

            _getActivity().pushFragments(tabId, ChatBoardFragment.newInstance(tabId, ibo), true, true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtility.doBindBus(this);
        loadChatAndAddListeners();
    }

    public final void loadChatAndAddListeners() {
        isgroupChatBtnPressed = false;
        // Loading can go ahead offline once the saved flag is set; insertChatRecordInDB sets it
        // after its first insert. Until then an internet connection is needed.
        if (AppPreference.getSavedData(this.getContext(), "is_chat_database_updated") || CommonValidationsUtils.checkInternetConnection(getActivity())) {
            loadDashboard();
            // Added on every resume and removed again by destroyListeners in onStop.
            chatMessagesTracker.addChatThreadsListener();
        } else {
            showNetworkErrorDialog();
        }
    }

    public final void showNetworkErrorDialog() {
        LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtility.doUnBindBus(this);
        destroyListeners();
    }

    public final void destroyListeners() {
        // onStop removes the listeners whenever the screen leaves. A back press leaves them: at
        // the tab's root it only opens the exit dialog, and the screen stays if that is cancelled.
        // Listeners are removed only when a Firebase config is present. Without one,
        // removeAllListeners is skipped.
        if (chatMessagesTracker != null && BuildConfigFactory.getCurrentBuildConfig() != null
                && BuildConfigFactory.getCurrentBuildConfig().getFirebaseConfigs() != null) {
            chatMessagesTracker.removeAllListeners();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ui_chat_dashboard_btn_group_chat:
                if (!isgroupChatBtnPressed) {
                    isgroupChatBtnPressed = true;
                    moveToGroupChat();
                }
                break;
        }
    }

    public void initializeUIResources(View view) {
        chatServiceProvider = new ChatServiceDatabaseProviderImpl(this.getContext());
        openfireId = AppPreference.getValue(this._getActivity(), "openfire_id");

        final ListView messagesList = view.findViewById(R.id.ui_chat_dashboard_conversation_list);
        groupChat = view.findViewById(R.id.ui_chat_dashboard_btn_group_chat);
        chatMessagesTracker = ChatMessagesTracker.getInstance(getContext());

        dbAdapter = DBAdapter.getInstance(getContext());
        // ChatMessage itself serves as the comparator, so the sort order comes from its compare
        // method.
        Collections.sort(previousMessages, new ChatMessage());
        this.adapter = new DashboardAdapter(_getActivity(), previousMessages);
        messagesList.setAdapter(adapter);
        messagesList.setOnItemClickListener(itemClickListner);

    }

    @Subscribe
    public void onEvent(final ChatInfo chatInfo) {
        stopProgressDialog();
        if (chatInfo != null) {
            // Posted to the main looper because loadChatInfo changes the adapter's list and
            // refreshes the view.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (chatInfo instanceof ChatInfo) {
                        loadChatInfo(chatInfo);
                    }
                }
            });
        }
    }

    public final void updateAdapter() {
        stopProgressDialog();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void moveToGroupChat() {
        if (LPUtility.isUserIBO(getContext())) {
            _getActivity().pushFragments(tabId, NewChatFragment.newInstance(tabId), true, true);
        } else {
            _getActivity().pushFragments(tabId, IBOListFragment.newInstance(tabId), true, true);
        }
    }

    public void addOnClickListner(View.OnClickListener listener) {
        groupChat.setOnClickListener(listener);
    }

    /**
     * The Object-typed overrides cast and forward to the typed overloads below, so the typed
     * methods hold the real work.
     */
    public class LoadDashBoardTask extends CustomAsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            return doInBackground((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onPostExecute((List) result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Dismissed in onPostExecute whether or not any chats came back.
            startProgressDialog(ChatDashBoardFragment.this.getString(R.string.loading_));
        }

        public List doInBackground(Void... voids) {
            return chatServiceProvider.getListOFChats();
        }

        public void onPostExecute(final List chatMessages) {
            super.onPostExecute(chatMessages);

            // A null or empty result leaves the rows already shown untouched.
            if (chatMessages != null && !chatMessages.isEmpty()) {
                previousMessages.clear();

                for (Object obj : new ArrayList<>(chatMessages)) {
                    final ChatMessage chatMessage = (ChatMessage) obj;
                    final String chatId = chatMessage.getChatId();

                    // Each message is added first and then removed again if it fails the filter.
                    // For example, with openfire id "a1", chat id "a1_b2" is kept, but "c3_b2" is
                    // removed and its row is deleted.
                    previousMessages.add(chatMessage);

                    if (!LPUtility.isUserIBO(getContext())) {
                        if (!chatId.contains(openfireId)) {
                            previousMessages.remove(chatMessage);
                            String temp_Query =
                                    "Delete from CHAT_INFO where CHAT_ID = '" + chatId.replace("'", "''") + "'";
                            dbAdapter.deleteItem(temp_Query);
                        }
                    }
                }
                Collections.sort(previousMessages, new ChatMessage());
                updateAdapter();
            }
            stopProgressDialog();
        }
    }

    /**
     * Builds a row from one bus event. It resolves the other participant from the chat id, then
     * either drops the thread or merges it into the list and the table.
     */
    public final void loadChatInfo(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }

        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.setChatId(chatInfo.getChat_id());

        String chatId = chatInfo.getChat_id();

        if (CommonValidationsUtils.isEmpty(chatId))
            return;

        // The chat id is expected to be two user ids joined by "_". With no "_", getOtherUserId
        // throws on users[1] when the single part equals the own id.
        String[] users = chatId.split("_");
        chatMessage.setText(chatInfo.getLast_message());

        String otherUserId = getOtherUserId(users);

        // Members are keyed by user id. If the other user is not in the map, the event changes
        // neither the list nor the table.
        ChatMembers members = chatInfo.getMembers().get(otherUserId);
        if (members != null) {

            chatMessage.setChatUserName(members.getName());
            chatMessage.setChatUserId(members.getId());
            chatMessage.setTimestamp(chatInfo.getLast_message_sent_date_Long());
            chatMessage.setText(chatInfo.getLast_message());
            chatInfo.setChatWithName(members.getName());

            if (!LPUtility.isUserIBO(getContext()) && !chatId.contains(openfireId)) {
                previousMessages.remove(chatMessage);
                updateAdapter();
                String temp_Query =
                        "Delete from CHAT_INFO where CHAT_ID = '" + chatId.replace("'", "''") + "'";
                dbAdapter.deleteItem(temp_Query);
            } else {

                // Updates the row in place or appends a new one. It must run before the sort so
                // that new rows land in order.
                handleExistingMessage(chatInfo, chatMessage);
                Collections.sort(previousMessages, new ChatMessage());
                updateAdapter();
                // Written only after the view is refreshed, so the screen does not wait on the
                // database.
                insertChatRecordInDB(chatInfo);
            }
        }
    }

    public final void handleExistingMessage(ChatInfo chatInfo, ChatMessage chatMessage) {

        // Matching is by chat user id, not chat id.
        ChatMessage existingMessge = isMessageExist(chatMessage);
        if (existingMessge == null) { // if record not exist in previous Message
            previousMessages.add(chatMessage);
        } else {// if record already exist but message has changed
            existingMessge.setText(chatInfo.getLast_message());
            existingMessge.setTimestamp(chatInfo.getLast_message_sent_date_Long());
        }
    }

    /**
     * Works as an upsert: it updates the row by CHAT_ID and inserts only when no row matched.
     */
    public final void insertChatRecordInDB(ChatInfo chatInfo) {

        int updatedRows = dbAdapter.updateQuery("CHAT_INFO", chatInfo.Gen_getValuesWithOutName(),
                "CHAT_ID = '" + chatInfo.getChat_id().replace("'", "''") + "'", null);

        if (updatedRows <= 0) { // if row is updated then it should be return
            // count >0
            // if row  is not
            // updated then we should insert it.
            dbAdapter.insertRecord(chatInfo);
            // Marks that chats are now stored locally, which lets loadChatAndAddListeners load
            // without a connection.
            AppPreference.saveData(this.getContext(),true,"is_chat_database_updated");
        }
    }

    /**
     * Picks whichever side of the split id is not the user's own, ignoring case. For "a1_b2",
     * openfire id "A1" gives "b2", and "b2" gives "a1". If neither side matches, it returns the
     * first part.
     */
    public final String getOtherUserId(String[] users) {
        String otherUserId = null;
        String user1 = users[0];
        if (user1.equalsIgnoreCase(openfireId)) {
            otherUserId = users[1];
        } else {
            otherUserId = users[0];
        }
        return otherUserId;
    }

    /**
     * Does a linear scan and returns the first row whose chat user id matches, ignoring case, or
     * null if none does.
     */
    public final ChatMessage isMessageExist(ChatMessage chatMessage) {
        for (Object msg : previousMessages) {
            ChatMessage msg1 = (ChatMessage) msg;
            if (msg1.getChatUserId().equalsIgnoreCase(chatMessage.getChatUserId())) {
                return msg1;
            }

        }
        return null;
    }

}
