/*
 * Builds its whole UI in code. onCreateView loads the countries, stacks a search EditText above a
 * ListView, and fills an ArrayAdapter of names through search. allCountries keeps every {name,
 * code} pair in sorted order. shownCountries is the subset on screen, in the same order as the
 * adapter, which holds only the names. Each text change reruns search over allCountries, and a tap
 * looks up the pair by its position in shownCountries before calling the listener.
 */
package com.rensatia.adv.util.dialogs.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Dialog listing every ISO country by its name in the device language, with a search field that
 * narrows the list to names containing the typed text. A tap reports the country to the listener.
 */
public class CountryPicker extends DialogFragment {

    /**
     * Argument key for the title. newInstance writes it and onCreateDialog reads it.
     */
    public static final String DIALOG_TITLE = "dialogTitle";

    /**
     * Set by the caller and not kept in the arguments, so a picker the system recreates after a
     * restore has no listener until setListener is called again.
     */
    public CountryPickerListener listener;
    public final List<String[]> allCountries = new ArrayList<>();
    /**
     * Must match the adapter's names item for item, because item clicks index this list.
     */
    public final List<String[]> shownCountries = new ArrayList<>();
    public ArrayAdapter<String> countryAdapter;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Each entry is {name, code}, sorted by name as the device language sorts it.
     */
    public final void loadCountries() {
        // Cleared first so that a second onCreateView does not add every country twice.
        allCountries.clear();
        for (String code : Locale.getISOCountries()) {
            // A Locale with an empty language and the given country code yields that country's
            // name in the default locale. For example, code DE on an English device gives Germany.
            allCountries.add(new String[]{new Locale("", code).getDisplayCountry(), code});
        }
        // Collator orders names by the locale's rules rather than by character codes, so accented
        // names sort next to their base letters.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(allCountries, new Comparator<String[]>() {
            @Override
            public int compare(String[] lhs, String[] rhs) {
                return collator.compare(lhs[0], rhs[0]);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A picker created with new instead of newInstance has no arguments, so its dialog gets no
        // title.
        if (getArguments() != null) {
            dialog.setTitle(getArguments().getString(DIALOG_TITLE));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so the names follow the device language at that moment.
        loadCountries();

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        EditText searchEditText = new EditText(getContext());
        searchEditText.setSingleLine(true);
        searchEditText.setHint(android.R.string.search_go);
        root.addView(searchEditText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView countryListView = new ListView(getContext());
        root.addView(countryListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter starts empty. The search("") call below fills it.
        countryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        countryListView.setAdapter(countryAdapter);
        // An empty query shows every country.
        search("");

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including a deletion back to empty, which brings back the
                // full list.
                search(s.toString());
            }
        });

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the filtered list that the adapter shows.
                String[] country = shownCountries.get(position);
                // For example, on an English device the query ger shows Algeria, Germany, Niger,
                // Nigeria, and position 1 gives {Germany, DE}.
                if (listener != null) {
                    listener.onSelectCountry(country[0], country[1]);
                }
            }
        });
        return root;
    }

    /**
     * Shows the countries whose name contains the text, ignoring case; empty text shows all.
     */
    public final void search(String text) {
        // The query is trimmed and lower-cased with the default locale, so " Fra " and "fra" match
        // the same names.
        String query = text.trim().toLowerCase(Locale.getDefault());
        shownCountries.clear();
        List<String> names = new ArrayList<>();
        for (String[] country : allCountries) {
            // The text may match anywhere in the name, not just at its start.
            if (query.isEmpty() || country[0].toLowerCase(Locale.getDefault()).contains(query)) {
                shownCountries.add(country);
                names.add(country[0]);
            }
        }
        // The adapter is refilled from names built in the same loop as shownCountries, so both
        // lists have the same size and order.
        countryAdapter.clear();
        countryAdapter.addAll(names);
        countryAdapter.notifyDataSetChanged();
    }
}
