/*
 * Keeps one shared tracker that owns a Firebase chat client for the signed-in user, and builds
 * that client lazily under a name made from the stored market code. Child observers on chat nodes
 * pass each added or changed snapshot to notifyChildAdded or notifyChildChanged. These post a
 * ChatEvent on the EventBus and then route it through updateList, which turns raw maps into
 * ChatMessage or ChatInfo objects and posts those too. Room keys found on the threads node attach
 * further observers for each room, so listeners accumulate as rooms arrive until
 * removeAllListeners clears them. Writes go the other way: subscribeChat registers a room for both
 * users and creates its info once, and pushChatMessage appends a message and copies it into the
 * room info. The context field has to be set, as getInstance does, before the client is first
 * built.
 */
package com.rensatia.adv.tracker;

import android.content.Context;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.command.ChatSubscribeCommand;
import com.rensatia.adv.command.UpdateServerTimeOffsetCommand;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.chat.ChatEvent;
import com.rensatia.adv.model.chat.ChatInfo;
import com.rensatia.adv.model.chat.ChatMembers;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.model.chat.ChatNode;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

import firebase.mobile.client.FirebaseClient;
import firebase.mobile.client.listener.ChildListener;
import firebase.mobile.client.listener.DataListener;
import firebase.mobile.client.listener.InitializationListener;
import firebase.mobile.client.model.Snapshot;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import utils.CommonValidationsUtils;

/**
 * The {@code ChatMessagesTracker} class represents all the operations related to
 * Firebase on instant messaging
 */
public final class ChatMessagesTracker {

    /**
     * Replaced on every getInstance call; the client build, the preference reads in initialize,
     * notifyController and updateLastOnline, and the activity cast in loadDataForChat all use it.
     */
    public Context context;
    /**
     * Process-wide tracker; getInstance creates it on first use, and destroyInstance clears it so
     * the next call builds a new one.
     */
    public static ChatMessagesTracker instance;

    /**
     * The signed-in user's id, read once at construction from the "openfire_id" preference; it is
     * passed to ChatNode for observer paths and compared with the parts of room keys.
     */
    public String baseFireId;
    /**
     * Shared client; most methods reassign it from getChatAppInstance before use, so it is created
     * on demand and dropped only by destroyInstance.
     */
    public FirebaseClient chatClient;

    /**
     * The context field is still null when this runs on a new instance, so the lookup uses the
     * application context.
     */
    public ChatMessagesTracker() {
        baseFireId = AppPreference.getValue(ApplicationController.getAppContext(), "openfire_id");
    }

    /**
     * Each call swaps in the given context and, when a build config with Firebase configs exists,
     * writes the last-online value again, so even repeated lookups cause a write.
     */
    public static ChatMessagesTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ChatMessagesTracker();
        }
        instance.setContext(context);
        if (BuildConfigFactory.getCurrentBuildConfig() != null && BuildConfigFactory.getCurrentBuildConfig().getFirebaseConfigs() != null) {
            instance.updateLastOnline();
        }
        return instance;
    }

    /**
     * Initializes and authenticates the chat Firebase client; the listener is notified once
     * the chat, dashboard and usereport clients are all initialized.
     */
    public void initialize(IEventListner listener) {
        instance = new ChatMessagesTracker();
        String token = AppPreference.getValue(context, "firebase_auth_token_chat");
        // The client is fetched or built first and then given the stored chat JWT token, before it
        // is initialized under the same name that getChatAppInstance uses.
        chatClient = getChatAppInstance().withJwtToken(token);
        initializeAndAuthenticate("chat_app_prospecting" + getMarketCode(), listener);
    }

    private void initializeAndAuthenticate(String clientName, final IEventListner listener) {
        // Success hands the client name to notifyController; failure only calls the listener's
        // onCancel, and the exception is not passed on.
        chatClient.initializeAndAuthenticate(clientName, new InitializationListener() {


            @Override
            public String onInitializationSuccessful(String clientName) {
                notifyController(clientName, listener);
                return null;
            }

            @Override
            public String onInitializationFailed(Exception e) {

                listener.onCancel();
                return null;
            }
        });
    }

    /**
     * Marks the chat client as initialized, then reports success only when the dashboard and
     * usereport flags are also saved as true; if either is missing, this call returns without
     * notifying the listener.
     */
    public final void notifyController(String clientName, IEventListner listner) {
        AppPreference.saveData(context, true, "firebase_chat_initialized");
        if (AppPreference.getSavedData(context, "firebase_chat_initialized") && AppPreference.getSavedData(context, "firebase_dashboard_initialized") && AppPreference.getSavedData(context, "firebase_usereport_initialized")) {
            listner.onSuccess(clientName);
        }
    }

    /**
     * Synchronized so concurrent callers share one client, built from the current build config's
     * chat API key, app id and database URL; with an empty stored market code the client name is
     * just "chat_app_prospecting".
     */
    public final synchronized FirebaseClient getChatAppInstance() {
        if (chatClient == null) {
            chatClient = new FirebaseClient(context, "chat_app_prospecting" + getMarketCode())
                    .withApiKey(BuildConfigFactory.getCurrentBuildConfig().getChatApiKey())
                    .withApplicationId(BuildConfigFactory.getCurrentBuildConfig().getChatAppId())
                    .withDatabaseUrl(BuildConfigFactory.getCurrentBuildConfig().getChatDatabaseUrl());
            chatClient.initialize("chat_app_prospecting" + getMarketCode());
        }
        return chatClient;
    }

    /**
     * Add event listener for all the children(instant messaging threads) of message node
     */
    public void addChatThreadsListener() {
        // Does nothing until both the shared instance and the user id exist; clearing all
        // observers first keeps the threads observer from being attached twice when this runs
        // again.
        if (instance != null && baseFireId != null) {
            removeAllListeners();
            int pMode = 0;
            instance.addChildEventListener(pMode, baseFireId, "");
        }
    }

    /**
     * Add event listener for a particular instant messaging thread.
     */
    public void loadDataForChat(MyChatBuddiesBeanImpl buddy, String loggedInUserName, String chatId) {
        // Refreshes the server time offset and subscribes to the buddy's room before observing the
        // chat with mode 1; context must be a DefaultTabActivity, or the cast throws
        // ClassCastException.
        new UpdateServerTimeOffsetCommand(context).execute();
        new ChatSubscribeCommand((DefaultTabActivity) context, buddy.getOpfid(), buddy.getName(), baseFireId, loggedInUserName).execute();
        instance.addChildEventListener(1, baseFireId, chatId);
    }

    /**
     * The path comes from ChatNode for the given mode, user id and node, and the listener keeps
     * pNode, so every later event is tagged with the mode it was registered under. Removed, moved
     * and cancelled events are ignored.
     */
    public final void addChildEventListener(final int pNode, String fireId, String node) {
        String mChatNode = ChatNode.getChatNode(pNode, fireId, node);
        ChildListener childListener = new ChildListener() {
            @Override
            public void onChildAdded(Snapshot dataSnapshot, String s) {
                notifyChildAdded(dataSnapshot, pNode);
            }

            @Override
            public void onChildChanged(Snapshot dataSnapshot, String s) {
                notifyChildChanged(dataSnapshot, pNode);
            }

            @Override
            public void onChildRemoved(Snapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(Snapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(String error) {
            }
        };
        chatClient = getChatAppInstance();
        chatClient.addChildObserver(mChatNode, childListener);
    }

    /**
     * Posts the raw event with event type 3 first, so subscribers see it before updateList posts
     * any parsed object derived from it.
     */
    public final void notifyChildChanged(Snapshot dataSnapshot, int node) {
        ChatEvent chatEvent = new ChatEvent(dataSnapshot, 3, node);
        EventBus.getDefault().post(chatEvent);
        updateList(chatEvent);
    }

    /**
     * Same as notifyChildChanged but with event type 0.
     */
    public final void notifyChildAdded(Snapshot dataSnapshot, int node) {
        ChatEvent chatEvent = new ChatEvent(dataSnapshot, 0, node);
        EventBus.getDefault().post(chatEvent);
        updateList(chatEvent);

    }

    /**
     * Routing goes by node first: mode 1 always yields a ChatMessage, mode 0 with type 0 registers
     * a new room, and anything else with type 0 or 3 is checked for an info snapshot. For example,
     * a changed child (type 3) on mode 0 skips addChatRoomData and reaches addChatMessage. A null
     * snapshot stops all parsing.
     */
    public final void updateList(ChatEvent chatEvent) {
        if (chatEvent.getSnapshot() == null) {
            return;
        }

        if (chatEvent.getNode() == 1) {
            addMessageOnBoard(chatEvent);

        } else if (chatEvent.getNode() == 0 && chatEvent.getEventType() == 0) {
            addChatRoomData(chatEvent);

        } else if (chatEvent.getEventType() == 0 || chatEvent.getEventType() == 3) {
            addChatMessage(chatEvent);
        }
    }

    /**
     * The snapshot key becomes the message's random id, so each message carries the key it is
     * stored under.
     */
    public final void addMessageOnBoard(ChatEvent chatEvent) {
        Snapshot snapshot = chatEvent.getSnapshot();
        if (snapshot != null) {
            ChatMessage chatMessage = getChatMessageObject(snapshot);
            if (chatMessage != null) {
                chatMessage.setRandomId(snapshot.getKey());
                EventBus.getDefault().post(chatMessage);
            }
        }
    }

    /**
     * Copies only the keys present in the map, so absent keys leave the ChatMessage field at its
     * default; a null value yields a null result instead of an empty message.
     */
    public final ChatMessage getChatMessageObject(Snapshot chat) {
        ChatMessage chatMessage = null;
        HashMap<String, Object> messageMap = (HashMap<String, Object>) chat.getValue();
        if (messageMap != null) {
            chatMessage = new ChatMessage();
            if (messageMap.containsKey("text")) {
                String message = (String) messageMap.get("text");
                chatMessage.setText(message);
            }
            if (messageMap.containsKey("type")) {
                String type = (String) messageMap.get("type");
                chatMessage.setType(type);
            }
            if (messageMap.containsKey("device")) {
                String device = (String) messageMap.get("device");
                chatMessage.setDevice(device);
            }
            // A numeric timestamp may arrive as Long or Double. A Double is rounded to the nearest
            // long, so 1234.5 becomes 1235, and any other type leaves the timestamp unset.
            if (messageMap.containsKey("timestamp")) {
                if (messageMap.get("timestamp") instanceof Long) {
                    Long timestamp = (Long) messageMap.get("timestamp");
                    chatMessage.setTimestamp(timestamp);
                } else if (messageMap.get("timestamp") instanceof Double) {
                    Double timestamp = (Double) messageMap.get("timestamp");
                    long roundedTimestamp = Math.round(timestamp);
                    chatMessage.setTimestamp(roundedTimestamp);
                }

            }
            if (messageMap.containsKey("os")) {
                String os = (String) messageMap.get("os");
                chatMessage.setOs(os);
            }
            if (messageMap.containsKey("sender")) {
                String sender = (String) messageMap.get("sender");
                chatMessage.setSender(sender);
            }

        }
        return chatMessage;
    }

    /**
     * Observes every new room key with mode 3, then splits the key on underscores. The info value
     * observer is added only when one of the first two parts equals the user id, ignoring case:
     * key "bob_Alice" with id "alice" matches the second part.
     */
    public final void addChatRoomData(ChatEvent chatEvent) {
        String chatId = chatEvent.getSnapshot().getKey();
        instance.addChildEventListener(3, baseFireId, chatId);
        String[] chatIdArray = chatId.split("_");
        if (chatIdArray[0].equalsIgnoreCase(baseFireId) || chatIdArray[1].equalsIgnoreCase(baseFireId)) {
            chatClient = getChatAppInstance();
            chatClient.addValueObserver("/ChatRooms/" + chatId + "/info", new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot dataSnapshot) {
                    ChatInfo chatInfo = getChatInfoObject(dataSnapshot);
                    if (chatInfo != null) {
                        EventBus.getDefault().post(chatInfo);
                    }
                }

                @Override
                public void onError(String error) {
                    DebugHelper.printData(this.getClass().getName(), error);
                }
            });
        }
    }

    /**
     * Only a child keyed "info", in any case, is parsed and posted; other children of the room are
     * ignored here.
     */
    public final void addChatMessage(ChatEvent chatEvent) {
        Snapshot snapshot = chatEvent.getSnapshot();
        if ("info".equalsIgnoreCase(snapshot.getKey())) {
            ChatInfo chatInfo = getChatInfoObject(snapshot);
            EventBus.getDefault().post(chatInfo);
        }
    }

    /**
     * Builds a ChatInfo from the room's info map, reading only keys that exist and rounding Double
     * dates the same way getChatMessageObject does; members are converted last through
     * getChatMembersObject.
     */
    public final ChatInfo getChatInfoObject(Snapshot chat) {
        ChatInfo chatInfo = null;
        HashMap<String, Object> chatInfoMap = (HashMap<String, Object>) chat.getValue();
        if (chatInfoMap != null) {
            chatInfo = new ChatInfo();
            if (chatInfoMap.containsKey("chat_id")) {
                String chatId = (String) chatInfoMap.get("chat_id");
                chatInfo.setChat_id(chatId);
            }
            if (chatInfoMap.containsKey("room_name")) {
                String roomName = (String) chatInfoMap.get("room_name");
                chatInfo.setRoom_name(roomName);
            }
            if (chatInfoMap.containsKey("type")) {
                String type = (String) chatInfoMap.get("type");
                chatInfo.setType(type);
            }
            if (chatInfoMap.containsKey("last_message")) {
                String lastMessage = (String) chatInfoMap.get("last_message");
                chatInfo.setLast_message(lastMessage);
            }
            if (chatInfoMap.containsKey("last_message_sender")) {
                String lastMessageSender = (String) chatInfoMap.get("last_message_sender");
                chatInfo.setLast_message_sender(lastMessageSender);
            }
            if (chatInfoMap.containsKey("last_message_sent_date")) {
                if (chatInfoMap.get("last_message_sent_date") instanceof Long) {
                    long lastMessageSentDate = (long) chatInfoMap.get("last_message_sent_date");
                    chatInfo.setLast_message_sent_date(lastMessageSentDate);
                } else if (chatInfoMap.get("last_message_sent_date") instanceof Double) {
                    double lastMessageSentDate = (double) chatInfoMap.get("last_message_sent_date");
                    long roundedLastMessageSentDate = Math.round(lastMessageSentDate);
                    chatInfo.setLast_message_sent_date(roundedLastMessageSentDate);
                }
            }
            getLastMessageObjects(chatInfo, chatInfoMap);
            if (chatInfoMap.containsKey("created_by")) {
                String createdBy = (String) chatInfoMap.get("created_by");
                chatInfo.setCreated_by(createdBy);
            }
            if (chatInfoMap.containsKey("create_timestamp")) {
                if (chatInfoMap.get("create_timestamp") instanceof Long) {

                    long createTimeStamp = (long) chatInfoMap.get("create_timestamp");
                    chatInfo.setCreate_timestamp(createTimeStamp);
                } else if (chatInfoMap.get("create_timestamp") instanceof Double) {

                    double createTimeStamp = (double) chatInfoMap.get("create_timestamp");
                    long roundedCreateTimeStamp = Math.round(createTimeStamp);
                    chatInfo.setCreate_timestamp(roundedCreateTimeStamp);
                }
            }
            getChatMembersObject(chatInfo, chatInfoMap);
        }
        return chatInfo;
    }

    public final void getLastMessageObjects(ChatInfo chatInfo, Map<String, Object> chatInfoMap) {

        if (chatInfoMap.containsKey("last_message")) {
            String lastMessage = (String) chatInfoMap.get("last_message");
            chatInfo.setLast_message(lastMessage);
        }

        if (chatInfoMap.containsKey("last_message_sender")) {
            String lastMessageSender = (String) chatInfoMap.get("last_message_sender");
            chatInfo.setLast_message_sender(lastMessageSender);
        }

        if (chatInfoMap.containsKey("last_message_sent_date")) {
            if (chatInfoMap.get("last_message_sent_date") instanceof Long) {
                long lastMessageSentDate = (long) chatInfoMap.get("last_message_sent_date");
                chatInfo.setLast_message_sent_date(lastMessageSentDate);
            } else if (chatInfoMap.get("last_message_sent_date") instanceof Double) {
                double lastMessageSentDate = (double) chatInfoMap.get("last_message_sent_date");
                long roundedLastMessageSentDate = Math.round(lastMessageSentDate);
                chatInfo.setLast_message_sent_date(roundedLastMessageSentDate);
            }

        }
    }

    /**
     * Each entry of the members map becomes a ChatMembers stored under the same key, and a null
     * member value is stored as a null entry.
     */
    public final void getChatMembersObject(ChatInfo chatInfo, Map<String, Object> chatInfoMap) {
        if (chatInfoMap.containsKey("members")) {
            Map<String, Object> membersMap = (Map<String, Object>) chatInfoMap.get("members");
            Map<String, ChatMembers> chatMembers = new HashMap<>();
            for (Map.Entry member : membersMap.entrySet()) {
                chatMembers.put((String) member.getKey(), getChatMemberObject(member.getValue()));
            }
            chatInfo.setMembers(chatMembers);
        }
    }

    /**
     * The value must be a HashMap, or the cast throws ClassCastException; missing id, name or type
     * keys leave those fields unset.
     */
    public final ChatMembers getChatMemberObject(Object member) {
        ChatMembers chatMember = null;
        if (member != null) {
            HashMap<String, Object> memberObj = (HashMap<String, Object>) member;
            chatMember = new ChatMembers();
            if (memberObj.containsKey("id")) {
                String id = (String) memberObj.get("id");
                chatMember.setId(id);
            }
            if (memberObj.containsKey("name")) {
                String name = (String) memberObj.get("name");
                chatMember.setName(name);
            }
            if (memberObj.containsKey("type")) {
                String type = (String) memberObj.get("type");
                chatMember.setType(type);
            }
        }
        return chatMember;
    }

    /**
     * Get the current time of the firebase server.
     */
    public Object getServerTimeStamp() {
        return getChatAppInstance().getServerTimestamp();
    }


    /**
     * Removes the child listener of a single chat node from Firebase.
     */
    public void removeListener(int pNode, String fireId, String node) {
        // Computes the same path as addChildEventListener, so removing an observer needs the same
        // mode, id and node it was added with.
        String mChatNode = ChatNode.getChatNode(pNode, fireId, node);
        chatClient = getChatAppInstance();
        chatClient.removeChildObserver(mChatNode);
    }

    /**
     * Unregister all the current observables from Firebase.
     */
    public synchronized void removeAllListeners() {
        chatClient = getChatAppInstance();
        chatClient.removeAllObservers();
    }

    /**
     * Clears observers and logs out before dropping the client and the instance;
     * removeAllListeners ensures a client exists, so logoutUser is never called on null.
     */
    public synchronized void destroyInstance() {
        removeAllListeners();
        chatClient.logoutUser();
        chatClient = null;
        instance = null;
    }

    public void updateServerTimeOffset() {
        chatClient = getChatAppInstance();
        chatClient.readData("/.info/serverTimeOffset", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot dataSnapshot) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public final void updateLastOnline() {
        chatClient = getChatAppInstance();
        // The user id here is read from preferences through the context field rather than taken
        // from baseFireId, and the value written is the client's server timestamp.
        String baseFireIdNode = "/Users/" + AppPreference.getValue(context, "openfire_id") + "/last_online";
        chatClient.writeData(baseFireIdNode, chatClient.getServerTimestamp());

    }

    /**
     * Pushes a message into a chat room and updates the room's last message info.
     */
    public void pushChatMessage(Map message, String roomId) {
        chatClient = getChatAppInstance();
        String chatNode = "ChatRooms/ROOMID/messages".replace("ROOMID", roomId);
        String lastMessageNode = "ChatRooms/ROOMID".replace("ROOMID", roomId) + "/info/last_message";
        String lastMessageSentDateNode = "ChatRooms/ROOMID".replace("ROOMID", roomId) + "/info/last_message_sent_date";
        String lastMessageSenderNode = "ChatRooms/ROOMID".replace("ROOMID", roomId) + "/info/last_message_sender";
        chatClient.writeDataByAutoIdAndSetPriority(chatNode, message, chatClient.getServerTimestamp());
        chatClient.writeData(lastMessageNode, message.get("text"));
        chatClient.writeData(lastMessageSentDateNode, chatClient.getServerTimestamp());
        chatClient.writeData(lastMessageSenderNode, message.get("sender"));
    }

    /**
     * Subscribe for instant messaging.
     */
    public void subscribeChat(String pChatWith, String chatWithName, String loggedInUserId, String loggedInUserName,
                              DefaultTabActivity activity) {
        //lexicographically sorted
        List<String> chatRooms = Arrays.asList(loggedInUserId, pChatWith);
        Collections.sort(chatRooms, String.CASE_INSENSITIVE_ORDER);
        // Both users get the same key because the case-insensitively larger id goes first: ids
        // "bob" and "Alice" sort to ["Alice", "bob"] and give "bob_Alice".
        final String chatId = chatRooms.get(1) + "_" + chatRooms.get(0);
        String activeNode = "MyRooms/BASEFIREID".replace("BASEFIREID", loggedInUserId);
        Map<String, Object> chatIdMap = new HashMap<>();
        chatIdMap.put("chat_id", chatId);
        chatClient = getChatAppInstance();
        // The room is listed under MyRooms for both users before any connectivity check, so these
        // two writes happen even when offline.
        chatClient.writeData(activeNode + "/" + chatId, chatIdMap);

        String partnerNode = "MyRooms/BASEFIREID".replace("BASEFIREID", pChatWith);
        chatClient.writeData(partnerNode + "/" + chatId, chatIdMap);

        final String chatRoomPath = "ChatRooms/ROOMID".replace("ROOMID", chatId);
        // In the room info, the partner is recorded as last message sender and the logged-in user
        // as creator.
        final String lastMessageSender = pChatWith;
        final String createdBy = loggedInUserId;
        final Map members = new HashMap();
        members.put(loggedInUserId, new ChatMembers(loggedInUserId, loggedInUserName, "Member"));
        members.put(pChatWith, new ChatMembers(pChatWith, chatWithName, "Member"));

        // The room read runs only when a connection is reported; with none, no room info is
        // created here.
        if (CommonValidationsUtils.checkInternetConnection(activity)) {
            chatClient.readData(chatRoomPath,
                    new DataListener() {
                        @Override
                        public void onDataRetrieved(Snapshot dataSnapshot) {
                            // Only create the room info when the room does not exist yet
                            if (!dataSnapshot.hasChildren()) {
                                createChatThreadOnFirebase(chatId, lastMessageSender, createdBy, members, chatRoomPath);
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }

    }

    /**
     * Writes the whole info node in one call. Both last_message_sent_date and create_timestamp
     * take the server timestamp, and the chatClient field set by the caller is used directly.
     */
    public final void createChatThreadOnFirebase(String chatId, String lastMessageSender, String createdBy, Map members, String chatRoomPath) {

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("chat_id", chatId);
        infoMap.put("room_name", "");
        infoMap.put("type", "Simple");
        infoMap.put("last_message", "");
        infoMap.put("last_message_sender", lastMessageSender);
        infoMap.put("last_message_sent_date", chatClient.getServerTimestamp());
        infoMap.put("created_by", createdBy);
        infoMap.put("create_timestamp", chatClient.getServerTimestamp());
        infoMap.put("members", members);
        chatClient.writeData(chatRoomPath + "/info", infoMap);
    }


    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Falls back to an empty string when no market code is saved.
     */
    public final String getMarketCode() {
        return AppPreference.getValue(ApplicationController.getAppContext(),
                "current_selected_market_code", "");
    }
}
