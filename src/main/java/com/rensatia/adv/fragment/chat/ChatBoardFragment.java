/*
 * A chat screen for one conversation between the logged-in user and one buddy, which is passed in
 * through the fragment arguments. It builds a chat id from both users' ids and loads stored
 * messages for that id from the local database on a background task. It receives new ChatMessage
 * events from the event bus, saves them to the database, and then adds them to the shared
 * messageList that backs the list adapter. The send button hands typed text to a store command,
 * logs analytics and sends a push. Two countdown timers chain the server fetch and the hiding of
 * the progress indicator.
 */
package com.rensatia.adv.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.command.SendStoreMessageCommand;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.serviceprovider.impl.ChatMessageServiceImpl;
import com.rensatia.adv.tracker.ChatMessagesTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.ChatConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.chatutils.ChatAdapter;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

/**
 * Serves as the send button's click handler and also as the IEventListner callback that is handed
 * to ChatMessageServiceImpl when a push is sent.
 */
@SuppressLint("ValidFragment")
@SuppressWarnings("ALL")
public class ChatBoardFragment extends BaseFragment
		implements OnClickListener, IEventListner {

	/**
	 * Shared between background tasks and UI-thread callbacks, so iteration in isMessageExist and
	 * containsRandomId never throws ConcurrentModificationException while a message is being
	 * added.
	 */
	public final CopyOnWriteArrayList messageList = new CopyOnWriteArrayList();

	public transient DBAdapter databaseHandler;
	public String openfireId;
	public String loggedInUserName;
	public transient ChatAdapter adapter;
	public transient EditText messageText;
	/**
	 * Set from the arguments in onCreate and dereferenced in initializeUIResources, so it must be
	 * present before onCreateView runs.
	 */
	public MyChatBuddiesBeanImpl buddy;
	public transient Button sendMessageButton;
	/**
	 * Stays null until FetchServerData finishes, which is why onEvent checks it before cancelling.
	 */
	public transient Timer timer;

	/**
	 * This and the next two fields describe the device and are copied into every outgoing message
	 * map.
	 */
	public String manufacturer = Build.MANUFACTURER;

	public String model = Build.MODEL;

	public String os = Build.VERSION.RELEASE;
	public transient ProgressBar progress;
	/**
	 * Built in initializeUIResources and null before that; loadFromDb calls replace on it, so it
	 * must be set first.
	 */
	public String chatId;
	public transient ChatMessagesTracker chatMessagesTracker;
	/**
	 * Written by sendPush together with alias and then read by logChatMessageToNotificationBoard,
	 * so both must be assigned before that call.
	 */
	public String chatMessage;
	public String alias;

	/**
	 * @return the fragment
	 */
	public static ChatBoardFragment newInstance(String screenTitle,
			MyChatBuddiesBeanImpl buddyBean) {

		ChatBoardFragment fragment = new ChatBoardFragment();
		Bundle args = new Bundle();

		args.putString(BundleConstants.ChatBoardFragmentConstant.TAB_ID.getValue(),
				screenTitle);
		args.putSerializable(BundleConstants.ChatBoardFragmentConstant.MY_CHAT_BUDDIES.getValue(),
				buddyBean);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, buddy stays null.
		if (this.getArguments() != null) {
			getBundleValues(this.getArguments());
		}
	}

	/**
	 * Method used to retrieve necessary parameters from the bundle.
	 * 
	 * @param bundle
	 */
	public final void getBundleValues(Bundle bundle) {
		buddy = (MyChatBuddiesBeanImpl) bundle.getSerializable(
				BundleConstants.ChatBoardFragmentConstant.MY_CHAT_BUDDIES.getValue());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View myView = inflater.inflate(R.layout.ui_one_chat, container, false);
		// Must run first: it sets chatId, which the event log needs, and sendMessageButton, which
		// the listener registration needs.
		initializeUIResources(myView);
		loggedChatOpenedEvent();
		addOnClickListner(this);
		return myView;
	}

	/**
	 * Runs on the LoadChatBoardTask background thread and returns this chat's rows oldest first;
	 * it returns an empty list when the query gives null or no rows.
	 */
	public CopyOnWriteArrayList loadFromDb() {
		StringBuilder builder = new StringBuilder();
		// single quotes are doubled so the id stays inside the SQL literal
		builder.append("select * from CHAT_MESSAGE_NEW")
				.append(" where CHAT_ID = '")
				.append(chatId.replace("'", "''")).append("'").append(" ORDER BY TIMESTAMP");
		CopyOnWriteArrayList list = new CopyOnWriteArrayList();
		List dataList = databaseHandler.getData(ChatMessage.class.getName(),
				builder.toString());
		if (dataList != null && !dataList.isEmpty()) {
			for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
				ChatMessage item = (ChatMessage) iterator.next();
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Method used to initialize all particular fields.
	 * 
	 * @param myView
	 */
	public void initializeUIResources(View myView) {

		// The own id is read from preferences on every view creation.
		openfireId = AppPreference.getValue(_getActivity(),
				"openfire_id");
		loggedInUserName = AppPreference.getLoggedInUserName(getActivity());

		// The two ids are sorted case-insensitively and joined larger first, so both users get the
		// same id. For example, "abc" and "XYZ" sort to [abc, XYZ] and give "XYZ_abc".
		List chatIdList = Arrays.asList(new String[] { openfireId,
				buddy.getOpfid() });
		Collections.sort(chatIdList, String.CASE_INSENSITIVE_ORDER);
		chatId = chatIdList.get(1) + "_" + chatIdList.get(0);
		databaseHandler = DBAdapter.getInstance(_getActivity());
		chatMessagesTracker = ChatMessagesTracker.getInstance(getContext());
		final ListView listChat = (ListView) myView
				.findViewById(R.id.listChat);

		// Always scrolling, with the list stacked from the bottom, keeps the newest message
		// visible at the bottom after each notifyDataSetChanged.
		listChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listChat.setStackFromBottom(true);
		messageText = myView.findViewById(R.id.ircedit);
		InputMethodManager imm = (InputMethodManager) _getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(messageText, InputMethodManager.SHOW_IMPLICIT);

		sendMessageButton = myView.findViewById(R.id.btnSend);
		progress = myView.findViewById(R.id.progress);

		TextView txtHeaderName = (TextView) myView
				.findViewById(R.id.txtHeaderName);

		// The header is left at its layout default when the buddy has no name.
		if (!CommonValidationsUtils.isEmpty(buddy.getName())) {
			txtHeaderName.setText(buddy.getName());
		}
		// The adapter wraps messageList itself, so adding to that list and then calling updateList
		// is enough to refresh the view.
		adapter = new ChatAdapter(_getActivity(), messageList, openfireId,
				loggedInUserName);
		// This repeats the settings applied a few lines earlier.
		listChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listChat.setStackFromBottom(true);
		listChat.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The bus is bound before loading starts so that events posted during the database load or
		// the server fetch are delivered. Each resume starts a new load and fetch, and the
		// random-id checks keep repeats out of the list.
		doBindBus();
		startProgressDialog(getString(R.string.loading_));
		new LoadChatBoardTask().execute();
		// After a one-shot delay of 1.5 s, the fetch is triggered from FetchServerData.onFinish.
		new FetchServerData(1500, 1500).start();
	}

	public final void doBindBus() {
		EventBusUtility.doBindBus(this);
	}

	public final void doUnBindBus() {
		EventBusUtility.doUnBindBus(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Listening stops while the screen is not visible and starts again in onResume.
		doUnBindBus();
		chatMessagesTracker.removeListener(1, "", chatId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doUnBindBus();
		if (chatMessagesTracker != null) {
			// On destroy, the tracker listener is removed only when a build config with Firebase
			// configs exists.
			if (BuildConfigFactory.getCurrentBuildConfig() != null && BuildConfigFactory.getCurrentBuildConfig().getFirebaseConfigs() != null) {
				chatMessagesTracker.removeListener(1, "", chatId);
			}
		}
	}

	@Subscribe
	public void onEvent(final ChatMessage message) {
		// Any incoming message ends the loading state, and cancelling the timer stops its own
		// progress hiding from firing later.
		stopProgressDialog();
		progress.setVisibility(View.GONE);
		if (timer != null) {
			timer.cancel();
		}
		_getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only messages not already in the list, as judged by ChatMessage equality, go on
				// to be saved.
				if(messageList.indexOf(message) == -1){
					showChatMessage(message);
				}
			}
		});
	}


	public final void showChatMessage(ChatMessage message) {
		// The message is saved first; it joins the visible list only after the insert succeeds, in
		// the task's onPostExecute.
		new ChatInsertIntoDBTask(message).execute();
	}

	/**
	 * Returns the first list entry whose random id equals the message's random id, ignoring case,
	 * or null when there is none.
	 */
	public final ChatMessage isMessageExist(final ChatMessage message) {
		if (messageList != null) {
			for (Iterator iterator = messageList.iterator(); iterator.hasNext();) {
				ChatMessage item = (ChatMessage) iterator.next();
				// Matching is by random id and ignores case; a null random id never matches.
				if (item.getRandomId() != null
						&& item.getRandomId().equalsIgnoreCase(message.getRandomId())) {
					return item;
				}
			}
		}
		return null;
	}

	public final void insertIntoList(ChatMessage message) {
		// A message whose random id is null never counts as present, so it is always appended.
		if (!containsRandomId(message)) {
			messageList.add(message);
			updateList();
		}
	}

	public final boolean containsRandomId(ChatMessage message) {
		boolean found = false;
		// Scans the whole list with no early exit; the result is true if any entry matches.
		for (Iterator it = messageList.iterator(); it.hasNext();) {
			ChatMessage iteratedObject = (ChatMessage) it.next();
			if (message.getRandomId() != null
					&& message.getRandomId().equalsIgnoreCase(
							iteratedObject.getRandomId())) {
				found = true;
			}
		}
		return found;
	}

	public final void updateList() {
		// The adapter is null until onCreateView has run, and then this call does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			sendFirebaseMessage();
			break;
		}
	}
	/**
	 * 
	 *  Method used to send the chat message to the firebase and the message which is typed into the text field which is added to the firebase .
	 *  
	 */

	public final void sendFirebaseMessage() {
		// Whitespace-only input trims to an empty string and takes the error branch.
		String chat = messageText.getText().toString().trim();
		if (chat != null && !"".equalsIgnoreCase(chat) && chat.length() > 0) {
			Map<String, Object> mapStore = new HashMap<>();
			mapStore.put("text", chat);
			mapStore.put("type", "Simple");
			mapStore.put("device", manufacturer + " " + model);
			// The timestamp comes from the tracker's server time rather than the device clock.
			mapStore.put("timestamp", chatMessagesTracker.getServerTimeStamp());
			mapStore.put("os", os);
			mapStore.put("sender", openfireId);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow()
					.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			messageText.setText("");
			// The visible list is not touched here; it changes only through onEvent or the load
			// task.
			new SendStoreMessageCommand(mapStore, chatId,
					getContext()).execute();
			loggedMessageSendEvent(chat);
			// The push recipient id is built from the buddy's id, not from chatId.
			sendPush(ChatConstants.createOpenFireIdProspect(
					buddy.getOpfid(), _getActivity()), chat);
		} else {
			DialogUtils.showDialogMessage(
					getActivity(),getString(R.string.message_should_not_be_empty));
			messageText.setText("");
		}
	}

	public final void sendPush(String recipientOpenFireId, String chatMessage) {
		// The fields are set before logging because logChatMessageToNotificationBoard reads them
		// instead of taking parameters.
		this.chatMessage = chatMessage;
		alias = LPUtility.checkOneUser(recipientOpenFireId);
		String subject = getString(R.string.new_chat_message_from) + " " + loggedInUserName;
		String msg = loggedInUserName + " : " + chatMessage;
		logChatMessageToNotificationBoard();
		String strPushNotificationType = "1";
		sendPushToSNSDevices(alias, subject, strPushNotificationType, msg);
	}

	public final void sendPushToSNSDevices(String alias, String title, String pushNotificaionType, String iosmsg) {
		ChatMessageServiceImpl chatMessageService = new ChatMessageServiceImpl();
		// Passes this fragment as the result listener: onSuccess does nothing, and onCancel logs a
		// not-sent error.
		chatMessageService.sendChatMessage(alias, title, pushNotificaionType, iosmsg, this);
	}


	public void addOnClickListner(OnClickListener listner) {
		sendMessageButton.setOnClickListener(this);
	}


	public final void logChatMessageToNotificationBoard() {
		DashboardNotificationsTracker.getInstance(getActivity()).logChatMessageToNotificationBoard(alias, chatMessage);
	}

	public final void loggedChatOpenedEvent() {
		// Skipped when chatId is unset, which happens only if initializeUIResources has not run
		// yet.
		if(chatId != null && !chatId.isEmpty()) {
			FirebaseTracker tracker = FirebaseTracker.getInstance(getContext());
			tracker.logEventForChatOpened("Chat", "Chat Opened",
					"chatOpened", chatId);
		}
	}

	public final void loggedMessageSendEvent(String message) {
		// The logged text is cut to at most 90 characters. For example, a 120-character message
		// logs its first 90, and a 90-character message is kept whole.
		message = message.length() >=90 ? message.substring(0,90) : message;
		if(chatId != null && !chatId.isEmpty() && openfireId != null && !openfireId.isEmpty()) {
			FirebaseTracker tracker = FirebaseTracker.getInstance(getContext());
			tracker.logEventForMessageSentEvent("Chat", "Message Sent",
					"messageSent", chatId, message, openfireId);
		}
	}

	/**
	 * Reads rows off the UI thread and merges them on the UI thread, skipping any random id
	 * already shown, for example one that arrived through onEvent first.
	 */
	public class LoadChatBoardTask extends CustomAsyncTask<Void, Void, CopyOnWriteArrayList> {
		
		@Override
		public CopyOnWriteArrayList doInBackground(Void...params) {
			return loadFromDb();
		}

		@Override
		public void onPostExecute(CopyOnWriteArrayList result) {
			super.onPostExecute(result);
			if (result != null && !result.isEmpty()) {
				for (Iterator iterator = result.iterator(); iterator.hasNext();) {
					ChatMessage item = (ChatMessage) iterator.next();
					if (isMessageExist(item) == null) {
						insertIntoList(item);
					}
				}
				updateList();
			}
		}
	}

	/**
	 * A one-shot delay: onTick is empty, and onFinish asks the tracker to load this chat and then
	 * starts a 2 s Timer that hides the progress indicator if no message arrives before it ends.
	 */
	public class FetchServerData extends CountDownTimer {

		public FetchServerData(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			chatMessagesTracker.loadDataForChat(buddy,loggedInUserName, chatId);
			timer = new Timer(2000, 2000);
			timer.start();
		}
	}

	/**
	 * A 2 s one-shot timer that only hides the progress indicators when it ends; onEvent cancels
	 * it.
	 */
	public class Timer extends CountDownTimer {

		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			stopProgressDialog();
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(String data) {

	}

	@Override
	public void onCancel() {
		// A failed push is only logged; the user sees nothing.
		DebugHelper.printErrorData(ChatBoardFragment.class.getName(), getContext().getString(R.string.message_not_sent_successfully));
	}

	public class ChatInsertIntoDBTask extends
			CustomAsyncTask<Void, Void, Boolean> {
		public ChatMessage message;

		public ChatInsertIntoDBTask(ChatMessage message) {
			this.message = message;
		}

		/**
		 * Fills in the chat fields from the buddy and inserts the message only when its text is
		 * non-empty and its random id is not already in the list; it returns true only when it
		 * inserted.
		 */
		@Override
		public Boolean doInBackground(Void... arg0) {

			boolean isInserted = false;
			if (!message.getText().isEmpty()) {
				message.setChatId(chatId);
				message.setChatUserName(buddy.getName());
				message.setChatUserId(buddy.getOpfid());
				// This check runs on the background thread while the UI thread may be adding
				// items; the copy-on-write list lets the iteration go on during such changes.
				if (isMessageExist(message) == null) {
					databaseHandler.insertRecordWithoutConflict(message);
					isInserted = true;
				}
			}
			return isInserted;
		}

		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// insertIntoList checks the random id again, because another task may have added
				// the same message in the meantime.
				insertIntoList(message);
			}
			// The progress dialog is stopped whether or not the message was inserted.
			stopProgressDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
