/*
 * Lists past logins from the USERLOGINHISTORY table and sends a chosen username back to a fresh
 * LoginActivity. onCreate finds the list view, loads the rows as UserHistoryBean objects through
 * DBAdapter, then attaches the adapter and click handler only if there are rows. Tapping a row and
 * pressing back both go through sendData, back with an empty username.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.rensatia.adv.adapter.LoginHistoryAdapter;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.userhistory.UserHistoryBean;
import com.tchadv.ltddys.R;

import java.util.List;

public class UserHistoryActivity extends BaseActivity {

    public ListView historyList;
    public Context context;
    public List userHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_user_history);

        initializeUIResources();
        initializeDataObjects();
        setHistoryListenerAdapter();
    }


    public final void setHistoryListenerAdapter() {

        // A null or empty result leaves the list with no adapter, so the screen shows nothing and
        // no taps are handled.
        if (null != userHistory && !userHistory.isEmpty()) {
            LoginHistoryAdapter historyAdapter = new LoginHistoryAdapter(context, userHistory);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener((parent, view, position, id) -> {
                // send the selected user's name to the login screen
                sendData(((UserHistoryBean) userHistory.get(position)).getUsername());
            });
        }
    }


    public final void initializeDataObjects() {
        context = this;
        // The class name tells DBAdapter which bean type to map each row into.
        userHistory = DBAdapter.getInstance(this).getData(UserHistoryBean.class
                .getName(), "SELECT * FROM USERLOGINHISTORY;");
    }


    // start the login screen with the chosen user name
    public final void sendData(String username) {
        Intent mainActivityIntent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole task, so the login screen becomes its root and
        // back cannot return here.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("user", username);
        mainActivityIntent.putExtras(bundle);
        startActivity(mainActivityIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; sendData then still starts the login
        // screen with an empty name.
        super.onBackPressed();
        sendData("");
    }


    public void initializeUIResources() {
        historyList = findViewById(R.id.ui_user_history_list_view);
    }


}
