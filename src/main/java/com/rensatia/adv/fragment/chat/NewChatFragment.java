/*
 * Shows the signed-in user's chat buddies in a pull-to-refresh list with a Prospects section and a
 * Members section. On resume it asks the server for the list (request code 136) when the network
 * is up, and otherwise shows the rows cached in the local chat database. A server reply goes from
 * onSuccess to handleChatableUsers to processData. processData builds header and buddy rows, sorts
 * them, binds a new adapter, then stores the rows and updates chat names in a background task. The
 * buddylist field is shared by the click handler, the sort and the database steps, and tapping a
 * buddy row opens its chat board in the tab stack named by tabId.
 */
package com.rensatia.adv.fragment.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.groupchat.ChatBuddy;
import com.rensatia.adv.model.groupchat.ChatBuddyResponseData;
import com.rensatia.adv.model.groupchat.ChatBuddyResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.ChatServiceDatabaseProvider;
import com.rensatia.adv.serviceprovider.impl.ChatServiceDatabaseProviderImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.chatutils.BuddyListAdapter;
import com.rensatia.adv.util.chatutils.PullToRefreshListView;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utils.CommonValidationsUtils;

public class NewChatFragment extends BaseFragment implements View.OnClickListener, ServerConnectListener {

    public transient PullToRefreshListView buddyListView;
    public transient BuddyListAdapter adapter;
    public transient ChatServiceDatabaseProvider chatServiceProvider;
    public transient DBAdapter databaseHandler;
    public String currentLoggedInUserId;
    /**
     * Raw list of MyChatBuddiesBeanImpl rows in display order. It is replaced, not edited, each
     * time the list is rebuilt, and row clicks index straight into it.
     */
    public List buddylist;
    /**
     * Set to true only by fetchBuddyList; onFailure checks it before stopping the progress dialog.
     */
    public boolean isProgress;
    /**
     * Tab whose fragment stack the chat board is pushed onto.
     */
    public String tabId;

    /**
     * The tab id travels in the fragment arguments so it survives recreation; onCreate reads it
     * back through getBundleValues.
     */
    public static NewChatFragment newInstance(String tabId){

        NewChatFragment newChatFragment = new NewChatFragment();

        Bundle data = new Bundle();

        data.putString(BundleConstants.NewChatFragmentConstant.TAB_ID.getValue(),tabId);
        newChatFragment.setArguments(data);

        return newChatFragment;
    }

    @Override
    public boolean isUserIBO() {
        return LPUtility.getCurrentUserType(_getActivity()).equalsIgnoreCase("IBO");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            getBundleValues(getArguments());
        }
    }

    /**
     * For IBO users the argument is ignored and the fixed "tab_ibo_more" tab is used. For everyone
     * else a missing key leaves tabId null.
     */
    public final void getBundleValues(Bundle data) {
        if(isUserIBO()){
            tabId = "tab_ibo_more";
        }else {
            tabId = data.getString(BundleConstants.NewChatFragmentConstant.TAB_ID.getValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_new_chat_layout, container, false);
        initializeUIResources(root);
        addOnClickListner(this);
        return root;
    }

    public void initializeUIResources(View view) {

        // Created here so that the cache lookup in fetchBuddyList, which runs from onResume after
        // onCreateView, has a provider to use.
        chatServiceProvider = new ChatServiceDatabaseProviderImpl(getContext());
        buddyListView = view.findViewById(R.id.buddyList);
        buddyListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes straight to the server call and skips the cache fallback
                // and the progress dialog.
                fetchFreshBuddyList();
            }
        });
        buddyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Header rows have isHeader 1 and buddy rows -1, so tapping a section header does
                // nothing.
                if (((MyChatBuddiesBeanImpl) buddylist.get(position)).getIsHeader() != 1) {
                    _getActivity().pushFragments(tabId, ChatBoardFragment.newInstance(tabId,(MyChatBuddiesBeanImpl) buddylist.get(position)),true,true);
                }
            }
        });


        // Used for the cache lookup and stamped onto every row built in processData.
        currentLoggedInUserId = LPUtility.getCurrentUserId(_getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchBuddyList();
    }

    /**
     * Online, the dialog stays up until onSuccess or onFailure stops it. Offline, the cached rows
     * replace the list only if there are any; otherwise the current adapter stays as it is, and
     * the dialog is closed at once.
     */
    public final void fetchBuddyList() {
        this.isProgress = true;
        startProgressDialog();
        if (SMNetworkUtility.isNetworkAvailable(getContext())) {
            fetchFreshBuddyList();
        } else {
            List cachedList = chatServiceProvider.getBuddyList(currentLoggedInUserId);
            if (cachedList != null && !cachedList.isEmpty()) {
                buddylist = cachedList;
                buddylist = getSortedList(buddylist);
                adapter = new BuddyListAdapter(_getActivity(), buddylist);
                buddyListView.setAdapter(adapter);
            }
            stopProgressDialog();
        }
    }

    /**
     * Output order is the Prospects header, buddyType 2 rows, the Members header, then buddyType 1
     * rows, with each group sorted by the bean's comparator. Rows of any other buddy type are
     * dropped. For example, [ProsHdr, MemHdr, P1, M1] becomes [ProsHdr, P1, MemHdr, M1].
     */
    public final List getSortedList(List buddyList) {

        List<MyChatBuddiesBeanImpl> sortedList = new ArrayList<>();
        MyChatBuddiesBeanImpl prosHeader = getHeader(buddyList, "Prospects");
        if (prosHeader != null) {
            sortedList.add(prosHeader);
        }
        List<MyChatBuddiesBeanImpl> prospectBuddies = new ArrayList<>();
        for (MyChatBuddiesBeanImpl chatBuddiesBeanImpl : ((List<MyChatBuddiesBeanImpl>) buddyList)) {
            if (chatBuddiesBeanImpl.getBuddyType() == 2) {
                prospectBuddies.add(chatBuddiesBeanImpl);
            }
        }
        // A fresh bean instance serves as the Comparator, so the ordering rule lives in
        // MyChatBuddiesBeanImpl.
        Collections.sort(prospectBuddies, new MyChatBuddiesBeanImpl());
        sortedList.addAll(prospectBuddies);

        MyChatBuddiesBeanImpl iboHeader = getHeader(buddyList, "Members");
        if (iboHeader != null) {
            sortedList.add(iboHeader);
        }
        List<MyChatBuddiesBeanImpl> iboBuddies = new ArrayList<>();
        for (MyChatBuddiesBeanImpl chatBuddiesBeanImpl : ((List<MyChatBuddiesBeanImpl>) buddyList)) {
            if (chatBuddiesBeanImpl.getBuddyType() == 1) {
                iboBuddies.add(chatBuddiesBeanImpl);
            }
        }
        Collections.sort(iboBuddies, new MyChatBuddiesBeanImpl());
        sortedList.addAll(iboBuddies);
        // When more than three rows result, the list currently held in buddylist is emptied. The
        // caller then assigns the returned list to buddylist. With two headers and one buddy (size
        // 3), nothing is cleared.
        if (sortedList.size() > 3) {
            buddylist.clear();
        }
        return sortedList;
    }

    /**
     * Returns the last header row whose text equals the title exactly, or null, in which case
     * getSortedList leaves that section without a header.
     */
    public final MyChatBuddiesBeanImpl getHeader(List buddyListArray, String title) {

        MyChatBuddiesBeanImpl header = null;

        for (MyChatBuddiesBeanImpl chatBuddiesBeanImpl : ((List<MyChatBuddiesBeanImpl>) buddyListArray)) {
            if (chatBuddiesBeanImpl.getIsHeader() == 1) {

                if (chatBuddiesBeanImpl.getHeaderText() != null && chatBuddiesBeanImpl.getHeaderText().equals(title)) {
                    header = chatBuddiesBeanImpl;
                }
            }

        }
        return header;
    }



    public final void fetchFreshBuddyList() {

        if (CommonValidationsUtils.checkInternetConnection(_getActivity())) {
            // Request code 136 is how onSuccess recognises this reply.
            RestCallback   restCallbacks = new RestCallback(getContext(),this, 136);
            ApplicationController.getRestClient().getApiService().fetchFreshBuddyList(LPUtility.getCurrentUserId(getContext())).enqueue(restCallbacks);
        } else {
            getCommonMessagesUtils().okBtnDialog(ApplicationConstants.DialogMessages.NO_INTERNET.getValue(), _getActivity());
            // Without a connection, only the refresh spinner is ended here.
            buddyListView.onRefreshComplete();

        }
    }

    public final void processData(ChatBuddyResponseData chatBuddyResponse) {

        if (!isProgress) {
            buddylist = null;
        }
        // Rows are appended in the order Prospects header, prospects, Members header, members
        // before getSortedList reorders them.
        buddylist = new ArrayList<>();
        MyChatBuddiesBeanImpl prosHeader = new MyChatBuddiesBeanImpl();
        setProspectHeader(prosHeader);
        buddylist.add(prosHeader);
        if (chatBuddyResponse.getProspect() != null) {
            Log.i("NEWCHAT", "prospect lsit size " + chatBuddyResponse.getProspect().size());
        }
        getChatBuddiesList(chatBuddyResponse);
        MyChatBuddiesBeanImpl iboHeader = new MyChatBuddiesBeanImpl();
        setIboHeader(iboHeader);
        buddylist.add(iboHeader);
        // When there are exactly two members with the same IBO id (compared ignoring case), they
        // collapse into one combined row. For example, ids "A1" and "a1" give a single row built
        // from the first entry, and any other member list gives one row per member.
        if (chatBuddyResponse.getMemberId() != null && !chatBuddyResponse.getMemberId().isEmpty()) {
            if (chatBuddyResponse.getMemberId().size() == 2) {
                if (chatBuddyResponse.getMemberId().get(0).getIboId()
                        .equalsIgnoreCase(chatBuddyResponse.getMemberId().get(1).getIboId())) {
                    addChatBuddiesThatAreSame(chatBuddyResponse);
                } else {
                    addChatBuddies(chatBuddyResponse);
                }
            } else {
                addChatBuddies(chatBuddyResponse);
            }
        }

        buddylist = getSortedList(buddylist);
        adapter = new BuddyListAdapter(_getActivity(), buddylist);

        buddyListView.setAdapter(adapter);
        buddyListView.onRefreshComplete();

        // Persisting starts only after the new adapter is bound, so the rows are stored in their
        // sorted order.
        insertChatRecordAsyncTask();
    }

    public final void insertChatRecordAsyncTask() {
        // Database work runs in doInBackground, and onPostExecute then runs the name updates. The
        // updates depend on databaseHandler having been assigned in the background step.
        new CustomAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                databaseHandler = DBAdapter.getInstance(_getActivity());
                databaseHandler.insertRecordList(buddylist);
                return null;
            }

            @Override
            public void onPostExecute(Void s) {
                super.onPostExecute(s);
                insertChatRecordsToDB();
            }
        }.execute();
    }

    /**
     * For every row, headers included, sets CHAT_WITH_NAME on the CHAT_INFO row whose CHAT_ID
     * pairs the user's own openfire id with the buddy's.
     */
    public final void insertChatRecordsToDB() {
        for (Object obj : buddylist) {
            MyChatBuddiesBeanImpl user = (MyChatBuddiesBeanImpl) obj;
            String withUser = user.getOpfid();
            // Chat id is both openfire ids joined in reverse case-insensitive order
            List<String> chatBuddyList = Arrays.asList(
                    AppPreference.getValue(_getActivity(), "openfire_id"),
                    withUser);
            Collections.sort(chatBuddyList, String.CASE_INSENSITIVE_ORDER);
            // Example: own id "bob" and buddy "alice" sort to [alice, bob], which gives the chat
            // id "bob_alice".
            String chatId = chatBuddyList.get(1) + "_" + chatBuddyList.get(0);
            ContentValues cv = new ContentValues();
            cv.put("CHAT_WITH_NAME", user.getName());
            // Only rows whose openfire id contains "prospectheader" are skipped.
            if (!withUser.contains("prospectheader")) {
                databaseHandler.updateQuery("CHAT_INFO", cv, "CHAT_ID = ?", new String[]{chatId});
            }
        }
    }

    /**
     * Builds a single member row from the first of the two matching entries and labels it with a
     * fixed combined type.
     */
    public final void addChatBuddiesThatAreSame(ChatBuddyResponseData chatBuddyResponse) {
        MyChatBuddiesBeanImpl chatListBean = new MyChatBuddiesBeanImpl();
        chatListBean.setId(chatBuddyResponse.getMemberId().get(0).getIboId());
        chatListBean.setType("Sponsor and First Upline Platinum");
        chatListBean.setBuddyType(1);
        chatListBean.setName(chatBuddyResponse.getMemberId().get(0).getFirstName() +
                " " + chatBuddyResponse.getMemberId().get(0).getLastName());
        chatListBean.setOpfid(chatBuddyResponse.getMemberId().get(0).getOpenfireId());
        chatListBean.setHeaderText("");
        chatListBean.setIsHeader(-1);
        chatListBean.setUserId(currentLoggedInUserId);
        buddylist.add(chatListBean);
    }

    /**
     * Each member becomes a buddyType 1 row keyed by its IBO id, with the name formed as first
     * name, a space, then last name.
     */
    public final void addChatBuddies(ChatBuddyResponseData chatBuddyResponse) {
        for (ChatBuddy chatBuddy : chatBuddyResponse.getMemberId()) {
            MyChatBuddiesBeanImpl chatListBean = new MyChatBuddiesBeanImpl();
            chatListBean.setId(chatBuddy.getIboId());
            chatListBean.setType(chatBuddy.getType());
            chatListBean.setBuddyType(1);
            chatListBean.setName(chatBuddy.getFirstName() + " " + chatBuddy.getLastName());
            chatListBean.setOpfid(chatBuddy.getOpenfireId());
            chatListBean.setHeaderText("");
            chatListBean.setIsHeader(-1);
            chatListBean.setUserId(currentLoggedInUserId);
            buddylist.add(chatListBean);
        }
    }

    public final void setIboHeader(MyChatBuddiesBeanImpl iboHeader) {
        iboHeader.setIsHeader(1);
        iboHeader.setHeaderText("Members");
        // This openfire-id marker is stored on the header row and is also what reaches the chat id
        // loop for the Members header.
        iboHeader.setOpfid("iboHeader");
        iboHeader.setUserId(currentLoggedInUserId);
    }

    public final void setProspectHeader(MyChatBuddiesBeanImpl prosHeader) {
        prosHeader.setIsHeader(1);
        prosHeader.setHeaderText("Prospects");
        // insertChatRecordsToDB skips rows carrying this marker.
        prosHeader.setOpfid("prospectheader");
        prosHeader.setUserId(currentLoggedInUserId);
    }

    /**
     * Prospects become buddyType 2 rows keyed by their pid instead of an IBO id. A null or empty
     * prospect list adds nothing.
     */
    public final void getChatBuddiesList(ChatBuddyResponseData chatBuddies) {
        if (chatBuddies.getProspect() != null && !chatBuddies.getProspect().isEmpty()) {
            for (ChatBuddy chatBuddy : chatBuddies.getProspect()) {
                MyChatBuddiesBeanImpl chatBean = new MyChatBuddiesBeanImpl();
                chatBean.setId(chatBuddy.getPid());
                chatBean.setType(chatBuddy.getType());
                chatBean.setBuddyType(2);
                chatBean.setName(chatBuddy.getFirstName() + " " + chatBuddy.getLastName());
                chatBean.setOpfid(chatBuddy.getOpenfireId());
                chatBean.setHeaderText("");
                chatBean.setIsHeader(-1);
                chatBean.setUserId(currentLoggedInUserId);
                buddylist.add(chatBean);
            }
        }
    }

    @Override
    public void onSuccess(Object responseObject, int requestCode) {
        // Only replies carrying request code 136 are parsed, but the progress dialog is stopped
        // for every code.
        if (requestCode == 136) {
            handleChatableUsers((ChatBuddyResponseHolder) responseObject);
        }
        stopProgressDialog();
    }



    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        Log.i("NEWCHAT", "onRequestFailure");

        if (isProgress) {
            stopProgressDialog();
        }
        buddyListView.onRefreshComplete();

        // On a failed call the current list is left as it is, and only the spinners and a
        // server-not-responding message change.
        NetworkUtil.showServerNotResponding(getContext());
    }


    public final void handleChatableUsers(ChatBuddyResponseHolder response) {

        stopProgressDialog();
        buddyListView.onRefreshComplete();
        // A null holder is ignored. A reply with a false status only logs its message, so the rows
        // already shown stay in place.
        if (response != null) {
            if (response.getResponse().isStatus()) {
                Log.d("NEWCHAT", response.getResponse().getMessage());
                processData(response.getResponse().getData());
            } else {
                Log.d("NEWCHAT", response.getResponse().getMessage());
            }
        }
    }

    public void addOnClickListner(View.OnClickListener onClickListner) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View view) {

    }
}
