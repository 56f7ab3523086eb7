/*
 * Loads the device's contacts on a background task, sorts them by first name and shows them in a
 * list the user can filter by typing. When Done is pressed, the selected contacts become a JSON
 * array of prospect records that is posted to the server in one call. LoadTasks.doInBackground
 * calls getLocalContactsWithDetails, which queries the Contacts provider and then, for each
 * contact, its phone, email and postal rows; onPostExecute hands the sorted list to a new adapter.
 * The server reply returns through onSuccess or onFailure under request code 127, which shows the
 * added names or the duplicate cell/email message and then pops the fragment.
 */
package com.rensatia.adv.fragment.iboprospects.phonebook.contacts;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.adapter.PhoneBookContactListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.contacts.PhoneBookContactHolder;
import com.rensatia.adv.model.contacts.PhoneBookContactListHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.ProspectListPresist;
import com.rensatia.adv.util.comparators.PhoneBookFirstNameComparator;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonValidationsUtils;

/**
 * Implements View.OnClickListener for the Done and cross buttons, and ServerConnectListener so
 * that it can be handed to RestCallback as the receiver of the add-prospects reply.
 */
public class PhoneBookContactListFragment extends BaseFragment implements View.OnClickListener, ServerConnectListener {

    /**
     * Every field below is transient, so none of it is part of serialized state; onCreateView and
     * the load task rebuild the views and data.
     */
    private static final long serialVersionUID = 1L;
    public transient ImageButton btnCross;
    public transient EditText etSearch;
    public transient Button doneButton;
    public transient ListView listOfContacts;
    public transient PhoneBookContactListAdapter adapter;

    /**
     * Request body from the latest Done press; onDoneBtnPress and getProspectJsonArray replace
     * both objects each time rather than adding to them.
     */
    public transient JSONObject prospectsJson = new JSONObject();
    public transient JSONArray prospectJsonArray = new JSONArray();

    /**
     * Raw Comparator used only by LoadTasks to sort the loaded contacts before they are shown.
     */
    public transient Comparator firstNameComp = new PhoneBookFirstNameComparator();

    public PhoneBookContactListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_phonebook_contacts, container, false);

        // initializeUIResources must run first, because it assigns doneButton, which
        // addOnClickListner dereferences, and listOfContacts, which onPostExecute later needs.
        initializeUIResources(view);
        addOnClickListner(this);
        laodListOfContactsFromThread();
        return view;
    }


    public void initializeUIResources(View view) {

        btnCross = view.findViewById(R.id.crossBtn);
        // Hidden until the search box has text; SearchTextWatcher makes it VISIBLE or GONE from
        // then on.
        btnCross.setVisibility(View.INVISIBLE);
        // The cross button is wired here, and the Done button separately through
        // addOnClickListner; both land in onClick.
        btnCross.setOnClickListener(this);

        listOfContacts = view.findViewById(R.id.listOfContacts);
        doneButton = view.findViewById(R.id.doneButton);

        etSearch = view.findViewById(R.id.et_contact_name_phonebookContactList);

        etSearch.addTextChangedListener(new SearchTextWatcher());

    }

    public void addOnClickListner(View.OnClickListener clickListener) {
        doneButton.setOnClickListener(clickListener);
    }

    public final void laodListOfContactsFromThread() {
        new LoadTasks().execute();
    }

    /**
     * Reads the contact's StructuredPostal rows from the Data table. Each row overwrites all five
     * address fields, so if a contact has several addresses the last row wins; with no rows the
     * holder's address fields are left as they were.
     */
    public final void setAddressFromContact(String contactId, PhoneBookContactHolder contactHolder) {
        String addressWhere = ContactsContract.Data.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] addressWhereParams = new String[]{contactId,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
        Cursor addrCur = _getActivity().getContentResolver().
                query(ContactsContract.Data.CONTENT_URI, null,
                        addressWhere, addressWhereParams, null);
        while (addrCur.moveToNext()) {
            contactHolder.setAddress(addrCur.getString(
                    addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
            contactHolder.setCity(addrCur.getString(
                    addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
            contactHolder.setZip(addrCur.getString(
                    addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));
            contactHolder.setCountry(addrCur.getString(
                    addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)));
            contactHolder.setState(addrCur.getString(
                    addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)));

        }
        addrCur.close();
    }

    public final void laodListOfContacts(List<PhoneBookContactHolder> listPhoneBookContactHolder) {

        // Builds a fresh adapter on every call, so earlier filtering or selection state is not
        // carried over.
        adapter = new PhoneBookContactListAdapter(getActivity(), R.layout.ui_list_of_phonebook_contacts, listPhoneBookContactHolder);
        listOfContacts.setAdapter(adapter);
        listOfContacts.setFastScrollEnabled(true);
    }

    /**
     * Pops the fragment without sending anything when the list or adapter is missing (the load has
     * not finished). Otherwise only the adapter's selected contacts are sent, even though the
     * guard checks the full holder list. With zero selected, the body is {"prospects":[]}.
     */
    public final void onDoneBtnPress() {
        if (listOfContacts != null) {
            if (adapter != null) {
                prospectJsonArray = new JSONArray();
                if (adapter.getPhoneBookContactHolders() != null) {
                    List<PhoneBookContactHolder> list = new ArrayList<>();
                    list.addAll(adapter.getSelectedPhoneBookContacts());
                    prospectJsonArray = getProspectJsonArray(list);
                    prospectsJson = new JSONObject();
                    try {
                        prospectsJson.put("prospects", prospectJsonArray);
                    } catch (JSONException e) {
                        DebugHelper.trackException(e);
                    }

                    // The dialog is closed by onSuccess or onFailure once the code-127 reply
                    // arrives.
                    _getActivity().showProgressDialog(ApplicationConstants.DialogMessages.CREATING.getValue());
                    RestCallback restCallback = new RestCallback(getContext(),
                            PhoneBookContactListFragment.this,
                            127);
                    ApplicationController.getRestClient().getApiService().addMultipleProspects(LPUtility.getCurrentUserId(getContext()),prospectsJson.toString()).enqueue(restCallback);
                }
                // Marks the prospect list for refresh whenever an adapter exists, even if no
                // request was sent.
                ProspectListPresist.getInstance().setRefresh(true);
            } else {
                _getActivity().popFragments();
            }
        } else {
            _getActivity().popFragments();
        }
    }

    /**
     * The method is used to get a list of all user's contacts along with their details
     * @return PhoneBookContactListHolder
     */
    public final PhoneBookContactListHolder getLocalContactsWithDetails() {

        // Runs on the LoadTasks background thread. One query fetches all contacts ordered by
        // display name, and each contact then costs up to three more queries (phone, email,
        // address). With no contacts, an empty holder is returned.
        PhoneBookContactListHolder phoneBookContactListHolder = new PhoneBookContactListHolder();
        ContentResolver contentResolver = getContext().getContentResolver();

        String order = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
        Cursor cursor = contentResolver
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, order);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                PhoneBookContactHolder contact = new PhoneBookContactHolder();
                String id = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                String name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                contact.setContactId(id);
                contact.setContactName(name);

                String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // HAS_PHONE_NUMBER is read as a string such as "0" or "1", so it is parsed before
                // the phone table is queried.
                if (Integer.parseInt(hasPhoneNumber) > 0) {
                    //This is to read multiple phone numbers associated with the same contact
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Passed through getNumbersFromString and then removeHyphensFromNumber
                        // before it is stored.
                        phoneNumber = LPUtility.removeHyphensFromNumber(LPUtility.getNumbersFromString(phoneNumber));

                        int phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        // Each matching phone row overwrites the one stored number, so the last
                        // row of a handled type wins; e.g. a mobile row followed by a work row
                        // keeps the work number.
                        setContactBasedOnPhoneType(contact, phoneType, phoneNumber);
                    }
                    phoneCursor.close();
                }


                //Get Email ID of the contact
                Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                // Each email replaces the previous one, so the last one is kept.
                while (emailCursor.moveToNext()) {
                    // Each email replaces the previous one, so the last one is kept.
                    String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    contact.setEmail(email);
                }
                emailCursor.close();
                setAddressFromContact(id, contact);
                phoneBookContactListHolder.addPhoneBookContactHolder(contact);
            }
            cursor.close();
        }
        return phoneBookContactListHolder;
    }

    /**
     * This method is used to set contact number based on it's type
     *
     * @param contact     PhoneBookContactHolder
     * @param phoneType   int
     * @param phoneNumber String
     */
    public final void setContactBasedOnPhoneType(PhoneBookContactHolder contact, int phoneType, String phoneNumber) {
        // All four handled types store the number as the mobile number; any other type, such as a
        // fax number, is ignored and leaves the stored number unchanged.
        switch (phoneType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                contact.setMobileNumber(phoneNumber);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                contact.setMobileNumber(phoneNumber);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                contact.setMobileNumber(phoneNumber);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                contact.setMobileNumber(phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one prospect object per contact and also stores the result in the prospectJsonArray
     * field. A JSONException stops the loop, so the returned array holds only the contacts built
     * before the failure.
     */
    public final JSONArray getProspectJsonArray(List<PhoneBookContactHolder> list) {
        prospectJsonArray = new JSONArray();
        try {
            for (PhoneBookContactHolder contact : list) {
                JSONObject prospectJSON = new JSONObject();
                if (!CommonValidationsUtils.isEmpty(contact.getContactName())) {
                    // Splits on single spaces and uses only the first two parts: "Ann Marie Lee"
                    // gives first "Ann" and last "Marie", and "Lee" is dropped, while "Cher" gives
                    // last "". An empty name adds neither key.
                    String[] contactNames = contact.getContactName().split(" ");
                    if (!CommonValidationsUtils.isEmpty(contactNames[0])) {
                        prospectJSON.put("first_name", contactNames[0]);
                    } else {
                        prospectJSON.put("first_name", "");
                    }
                    if (contactNames.length > 1 && !CommonValidationsUtils.isEmpty(contactNames[1])) {
                        prospectJSON.put("last_name", contactNames[1]);
                    } else {
                        prospectJSON.put("last_name", "");
                    }
                }
                prospectJSON.put("ibo_id", LPUtility.getCurrentUserId(getContext()));
                // Uses CommonValidationsUtils from util.validation, not the imported utils class
                // used for the name checks.
                prospectJSON.put("cell", com.rensatia.adv.util.validation.CommonValidationsUtils.getValidPhoneNumber(contact.getMobileNumber()));

                // With org.json, putting a null value removes the key, so a contact with no email
                // or address simply omits those keys.
                prospectJSON.put("email", contact.getEmail());
                prospectJSON.put("address", contact.getAddress());
                prospectJSON.put("city", contact.getCity());
                prospectJSON.put("zipcode", contact.getZip());
                prospectJSON.put("country", contact.getCountry());
                prospectJSON.put("state", contact.getState());
                // The server receives blank secondary names, phone and notes, and every prospect
                // is sent with the ACTIVE status value.
                prospectJSON.put("secondary_first_name", "");
                prospectJSON.put("secondary_last_name", "");
                prospectJSON.put("phone", "");
                prospectJSON.put("notes", "");
                prospectJSON.put("status", ApplicationConstants.StatesConstants.ACTIVE.getValue());
                prospectJsonArray.put(prospectJSON);
            }

        } catch (JSONException e) {
            DebugHelper.trackException(e);
        }
        return prospectJsonArray;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.doneButton:
                onDoneBtnPress();
                break;
            case R.id.crossBtn:
                crossButtonPressed();
                break;
            default:
                break;
        }

    }

    /**
     * The method is used to clear the text from the search edit text.
     */
    public final void crossButtonPressed() {

        // Clearing the text fires SearchTextWatcher, which re-filters with an empty string and
        // hides the cross button.
        etSearch.setText("");
    }

    /**
     * Shows a toast listing the names of the added prospects.
     */
    public final void addProspects(ProspectListResponseHolder prospectHolderRes) {
        // Joins the names with ", " and then strips the final two characters; e.g. Ann Lee and Bo
        // Ng give "Ann Lee, Bo Ng, " and then "Ann Lee, Bo Ng". The substring needs at least one
        // added prospect.
        List<LtdPAProspectInfo> addedProspectsList = prospectHolderRes.getResponse().getData().getAddedProspects();
        String fullName = "";
        for (LtdPAProspectInfo info : addedProspectsList) {
            fullName = fullName + info.getFirstName() + " " + info.getLastName() + ", ";
        }

        fullName = fullName.substring(0, fullName.length() - 2);

        String successMsg = getActivity().getString(R.string.prospect_added) + " \n" + fullName;
        LPUtility.showToast(getActivity(), successMsg);

    }


    /**
     * The method displays a dialog message if cell/email already exist
     *
     * @param prospectHolderRes ProspectListResponseHolder
     */
    public final void showMessageIfCellOrEmailAlreadyExist(ProspectListResponseHolder prospectHolderRes) {
        // Puts the email failures first, then a blank line, then the cell failures. Each list is
        // appended as its string form after the resource text. If both are empty, the dialog is
        // shown with an empty message.
        String dialogMsg = "";
        if (!prospectHolderRes.getResponse().getData().getFailedProspectsEmail().isEmpty()) {
            dialogMsg = getContext().getString(R.string.email_already_exists) + prospectHolderRes.getResponse().getData().getFailedProspectsEmail();
        }
        if (!prospectHolderRes.getResponse().getData().getFailedProspectsCell().isEmpty()) {
            if (!dialogMsg.isEmpty()) {
                dialogMsg = dialogMsg + "\n\n";
            }
            dialogMsg = dialogMsg + getContext().getString(R.string.cell_already_exists) + prospectHolderRes.getResponse().getData().getFailedProspectsCell();
        }
        LPUtility.showDialogMessage(getActivity(), dialogMsg);
    }

    @Override
    public void onSuccess(Object responseData, int responseCode) {
        // The progress bar is closed after the response is handled, whatever the code. The handler
        // may already have popped the fragment by then.
        switch (responseCode) {
            case 127:
                handleAddMultipleProspectsCallResponse((ProspectListResponseHolder) responseData);
                break;
            default:
                break;
        }
        _getActivity().closeLoadingProgressBar();
    }

    @Override
    public void onFailure(ServerResponse errorResponse, int responseCode) {
        // Only code 127 closes the progress bar and shows the general error; the fragment stays
        // open so the user can retry.
        switch (responseCode) {
            case 127:
                _getActivity().closeLoadingProgressBar();
                LPUtility.showDialogMessage(getActivity(), getResources().getString(R.string.general_error));
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Its constructor is private, so only this fragment creates it, in initializeUIResources.
     */
    public class SearchTextWatcher implements TextWatcher {

        private SearchTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Until LoadTasks has set the adapter, typing neither filters the list nor shows the
            // cross button.
            if (adapter != null) {
                // count < before means this edit removed more characters than it inserted (e.g. a
                // backspace), and in that case resetList runs before the new filter is applied.
                if (count < before) {
                    adapter.resetList();
                }
                adapter.getFilter().filter(s);

                if (s.length() > 0) {
                    btnCross.setVisibility(View.VISIBLE);
                } else {
                    // Once text has been typed and cleared, the button becomes GONE rather than
                    // the INVISIBLE it starts as.
                    btnCross.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Sets the refresh flag, sends the added prospects to analytics and then picks the message.
     * Status false with key 1 or 0 shows the duplicates dialog, and status true with key 1 shows
     * the added-names toast. Any other status/key pair shows nothing. A non-null holder always
     * ends by popping the fragment; a null holder leaves it open.
     */
    public final void handleAddMultipleProspectsCallResponse(ProspectListResponseHolder prospectHolderRes) {
        if (prospectHolderRes != null) {
            ProspectListPresist.getInstance().setRefresh(true);
            AnalyticsTracker.getInstance(getContext()).setProspectStatusIntoFirebase(prospectHolderRes.getResponse().getData().getAddedProspects());
            if (!prospectHolderRes.getResponse().isStatus() && prospectHolderRes.getResponse().getKey() == 1) {
                showMessageIfCellOrEmailAlreadyExist(prospectHolderRes);
            } else if (prospectHolderRes.getResponse().isStatus() && prospectHolderRes.getResponse().getKey() == 1) {
                addProspects(prospectHolderRes);
            } else if (!prospectHolderRes.getResponse().isStatus() && prospectHolderRes.getResponse().getKey() == 0) {
                showMessageIfCellOrEmailAlreadyExist(prospectHolderRes);
            }
            if (prospectHolderRes.getResponse() != null) {
                AnalyticsTracker.getInstance(getContext()).logProspectsCreatedEvent(prospectHolderRes
                        .getResponse().getData());
            }
            _getActivity().popFragments();
        }
    }

    /**
     * onPreExecute starts the progress dialog, doInBackground loads and sorts the contacts off the
     * UI thread, and onPostExecute stops the dialog and fills the list.
     */
    public class LoadTasks extends CustomAsyncTask<Void, Void, PhoneBookContactListHolder> {

        @Override
        public PhoneBookContactListHolder doInBackground(Void... voids) {
            PhoneBookContactListHolder phoneBookContactListHolder = getLocalContactsWithDetails();
            if(phoneBookContactListHolder!=null) {
                List<PhoneBookContactHolder> listOfAllContacts = phoneBookContactListHolder.getBookContactHolderList();
                if (listOfAllContacts != null && !listOfAllContacts.isEmpty()) {
                    // Sorts the holder's list in place with firstNameComp; setting it back keeps
                    // the holder pointing at the sorted list.
                    Collections.sort(listOfAllContacts, firstNameComp);
                    phoneBookContactListHolder.setBookContactHolderList(listOfAllContacts);
                }
            }
            return phoneBookContactListHolder;
        }

        @Override
        public void onPostExecute(PhoneBookContactListHolder phoneBookContactListHolder) {
            super.onPostExecute(phoneBookContactListHolder);
            stopProgressDialog();
            if (phoneBookContactListHolder != null && phoneBookContactListHolder.getBookContactHolderList() != null && !phoneBookContactListHolder.getBookContactHolderList().isEmpty()) {
                laodListOfContacts(phoneBookContactListHolder.getBookContactHolderList());
            } else {
                // With no contacts, a dialog with a back action is shown instead of an empty list,
                // and the adapter stays null, so Done only pops the fragment.
                LPUtility.showDialogMessageWithBack(_getActivity(), getString(R.string.empty_phonebook_msg));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            startProgressDialog();
        }
    }
}
