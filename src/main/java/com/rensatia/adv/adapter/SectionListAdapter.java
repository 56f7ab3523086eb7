/*
 * Wraps a ListAdapter of SectionListItem objects and inserts a section header row before each run
 * of items whose section differs from the one before. updateSessionCache maps each position of
 * this adapter either to a section name or to a position in the wrapped adapter. Counts, views,
 * ids, types, enabled state and clicks are all answered through those two maps. A DataSetObserver
 * on the wrapped adapter rebuilds the maps and then notifies this adapter's own observers. It also
 * tracks bound section views, so the header at the top of the screen can be hidden behind one
 * shared transparent header, and it serves a letter index for fast scrolling from mSections.
 */
package com.rensatia.adv.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import utils.CommonValidationsUtils;

/**
 * This class is an Adapter for sectioned lists with items.
 */

public class SectionListAdapter extends BaseAdapter implements ListAdapter, AdapterView.OnItemClickListener, SectionIndexer {

    /**
     * When position is a section, click event is not sent to the original OnItemClickListener, but to this callback
     */
    public void sectionClicked(String sectionText) {
    }

    public final ListAdapter linkedAdapter;
    /**
     * Both maps are keyed by this adapter's position: section name at header positions, wrapped
     * position at item positions. Their key sets never overlap and together cover 0 to
     * getCount()-1, in ascending insertion order that later loops rely on.
     */
    public final Map sectionPositions = new LinkedHashMap();
    public final Map itemPositions = new LinkedHashMap();
    /**
     * Every section view bound so far, mapped to the text it currently shows; rebinding a view
     * overwrites its entry.
     */
    public final Map currentViewSections = new HashMap();

    public final LayoutInflater inflater;
    public AdapterView.OnItemClickListener linkedListener;
    /**
     * This is the wrapped adapter's type count plus one; the last type index belongs to section
     * headers.
     */
    public int viewTypeCount;
    /**
     * Zero selects the default section row layout; setSectionViewId must run before section views
     * are created.
     */
    public int sectionViewId = 0;
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The maps are rebuilt before forwarding, so observers of this adapter see counts that
            // include headers.
            updateSessionCache();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateSessionCache();
            notifyDataSetInvalidated();
        }
    };

    public View transparentSectionView;

    /**
     * Creates the SectionListAdapter
     *
     * @param inflater used to inflate the  section layout row
     * @param adapter  items adapter
     */
    public SectionListAdapter(final LayoutInflater inflater, final ListAdapter adapter) {
        super();

        // Field initializers run before this body, so mSections already holds its default alphabet
        // and gains a leading star here.
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
            this.mSections = "\u2605" + this.mSections;
        }

        linkedAdapter = adapter;
        this.inflater = inflater;
        // Registering before the first build means any later change in the wrapped adapter
        // refreshes the maps.
        linkedAdapter.registerDataSetObserver(dataSetObserver);

        updateSessionCache();
    }

    public final boolean isTheSame(String s1, String s2) {
        if (s1 == null) {
            // Two nulls match, so leading items with a null section get no header.
            return s2 == null;
        }
        return s1.equals(s2);
    }

    public final synchronized void updateSessionCache() {
        sectionPositions.clear();
        itemPositions.clear();
        viewTypeCount = linkedAdapter.getViewTypeCount() + 1; // Add a section type

        int currentRealPosition = 0;
        String previousSection = null;
        // Example: wrapped sections A, A, B give header A at 0, items at 1 and 2 (wrapped 0 and
        // 1), header B at 3 and an item at 4 (wrapped 2), so getCount() is 5.
        for (int i = 0, j = linkedAdapter.getCount(); i < j; i++) {
            // Every wrapped item must be a SectionListItem, or the cast throws.
            final SectionListItem item = (SectionListItem) linkedAdapter.getItem(i);

            if (!isTheSame(previousSection, item.getSection())) {
                sectionPositions.put(currentRealPosition, item.getSection());
                previousSection = item.getSection();
                ++currentRealPosition;

            }
            itemPositions.put(currentRealPosition, i);
            ++currentRealPosition;
        }
    }

    @Override
    public synchronized int getCount() {
        return sectionPositions.size() + itemPositions.size();
    }

    @Override
    public synchronized Object getItem(final int position) {
        if (isSection(position)) {
            return sectionPositions.get(position);
        } else {
            final int linkedPosition = getLinkedPosition(position);
            return linkedAdapter.getItem(linkedPosition);
        }
    }

    public synchronized boolean isSection(final int position) {
        return sectionPositions.containsKey(position);
    }

    public synchronized String getSectionName(final int position) {
        if (isSection(position)) {
            return (String) sectionPositions.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        if (isSection(position)) {
            // A header's id is its name's hash, so two headers with the same name share an id.
            return sectionPositions.get(position).hashCode();
        } else {
            return linkedAdapter.getItemId(getLinkedPosition(position));
        }
    }

    public Integer getLinkedPosition(final int position) {
        // Returns null for header positions and positions past the end; callers check isSection
        // first, because unboxing null throws.
        return (Integer) itemPositions.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        if (isSection(position)) {
            return viewTypeCount - 1;
        } else {
            return linkedAdapter.getItemViewType(getLinkedPosition(position));
        }
    }

    public final View getSectionView(View convertView, final String sectionText) {
        if (convertView == null) {
            convertView = createNewSectionView();
        }

        setSectionText(sectionText, convertView);

        // Recording the view lets makeSectionInvisibleIfFirstInList find whichever bound view
        // shows the top section.
        replaceSectionViewsInMaps(sectionText, convertView);

        return convertView;
    }

    public void setSectionText(String sectionText, View convertView) {
        final TextView sectionTextView = convertView.findViewById(R.id.section_title);
        sectionTextView.setText(sectionText);
    }

    public synchronized void replaceSectionViewsInMaps(String sectionText, View convertView) {
        if (currentViewSections.containsKey(convertView)) {
            currentViewSections.remove(convertView);
        }
        currentViewSections.put(convertView, sectionText);
    }

    public View createNewSectionView() {
        final View convertView;
        if (sectionViewId != 0) {
            convertView = inflater.inflate(sectionViewId, null);
            // Tag 1 marks a custom layout and tag 0 the default one; getTransparentSectionView
            // reads this tag.
            convertView.setTag(1);
        } else {
            convertView = inflater.inflate(R.layout.ui_section_row, null);
            convertView.setTag(0);
        }
        return convertView;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;

        if (isSection(position)) {
            final String sectionText = (String) sectionPositions.get(position);
            view = getSectionView(convertView, sectionText);
        } else {
            final int linkedPosition = getLinkedPosition(position);
            view = linkedAdapter.getView(linkedPosition, convertView, parent); // The adapter knows better how to really design the row.
        }


        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean hasStableIds() {
        return linkedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return linkedAdapter.isEmpty();
    }

    /**
     * Observers are registered on this adapter, which notifies them once its own observer has
     * rebuilt the maps from the wrapped adapter.
     */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return linkedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(final int position) {
        if (isSection(position)) {
            // Headers are enabled so their clicks reach onItemClick and, from there,
            // sectionClicked.
            return true;
        } else {
            final int linkedPosition = getLinkedPosition(position);
            return linkedAdapter.isEnabled(linkedPosition);
        }
    }

    /**
     * Makes all sections but the first visible.
     * First section will not be visible to let the transparent first section be rendered.
     */
    public void makeSectionInvisibleIfFirstInList(int firstItemVisibleAtTopOfTheScreen) {
        // This is non-null only when the top visible position is itself a header.
        String sectionName = getSectionName(firstItemVisibleAtTopOfTheScreen);

        boolean isFirstSection = false;
        ///replace views
        for (Map.Entry<View, String> viewEntry : (Set<Map.Entry<View, String>>) currentViewSections.entrySet()) {
            // At most one matching view is hidden, and HashMap order decides which one; every
            // other tracked view is made visible.
            if (!CommonValidationsUtils.isEmpty(sectionName)
                    && viewEntry.getValue() != null
                    && viewEntry.getValue().equals(sectionName)
                    && !isFirstSection) {

                isFirstSection = true;
                viewEntry.getKey().setVisibility(View.INVISIBLE);
            } else {
                viewEntry.getKey().setVisibility(View.VISIBLE);
            }
        }

        ///replace transparent section header
        for (Map.Entry<Integer, String> headEntry : (Set<Map.Entry<Integer, String>>) sectionPositions.entrySet()) {
            // Headers at or before one past the top position are applied in order, so the last one
            // wins. With headers at 0 (A) and 5 (B), a top position of 4 shows B and a top
            // position of 3 shows A.
            int replacedFirstIndex = firstItemVisibleAtTopOfTheScreen + 1;
            if (headEntry.getKey() > replacedFirstIndex) {
                break;
            }
            setSectionText(headEntry.getValue(), getTransparentSectionView());
        }
    }

    ///there will be only one section
    public synchronized View getTransparentSectionView() {
        if (transparentSectionView == null) {
            View convertView = createNewSectionView();
            transparentSectionView = convertView;
            // With a custom section layout, the transparent header is built from
            // ui_prospect_main_sections instead.
            if (convertView.getTag().equals(1)) {
                transparentSectionView = inflater.inflate(R.layout.ui_prospect_main_sections, null);
            }
        }

        return transparentSectionView;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        if (isSection(position)) {
            final String sectionName = getSectionName(position);
            sectionClicked(sectionName);
        } else if (linkedListener != null) {
            // The listener receives the wrapped position, which does not count headers; the id is
            // passed unchanged.
            linkedListener.onItemClick(parent, view, getLinkedPosition(position), id);
        }
    }

    public String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Gets the sections that have to be displayed in the fast scroller.
     */
    @Override
    public Object[] getSections() {
        // There is one entry per character, so the default alphabet gives 27 entries, or 28 with
        // the star.
        final String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));

        return sections;
    }

    public void setSections(final String sections) {
        mSections = sections;
        updateSessionCache();
    }

    /**
     * Gets the position of a particular section
     */
    @Override
    public int getPositionForSection(final int s) {
        // The first section entry is skipped; when it sits at position 0, the fallback result 0
        // still points to it. Example: with headers {0:"A", 3:"B"} and the unstarred alphabet, s =
        // 2 ("B") returns 3.
        for (int i = 1; i < sectionPositions.size(); i++) {
            // charAt throws unless s is below the length of mSections; names are compared
            // case-insensitively.
            if (sectionPositions.values().toArray()[i].toString().equalsIgnoreCase(String.valueOf(mSections.charAt(s)))) {
                try {
                    return Integer.parseInt(sectionPositions.keySet().toArray()[i].toString());
                } catch (NumberFormatException e) {
                    DebugHelper.printException(e);
                }
            }
        }
        return 0;
    }


    /**
     * Always returns 0; sections are not looked up by position.
     */
    @Override
    public int getSectionForPosition(final int position) {
        return 0;
    }

    public void setSectionViewId(int sectionViewId) {
        this.sectionViewId = sectionViewId;
    }

    public int getSectionCount(String name, boolean includeRecommended, boolean includeNonCharacter) {
        // This throws if name is empty. A leading digit counts as a section count of 1, or 2 with
        // the recommended section.
        String firstLetter = String.valueOf(name.charAt(0)).toUpperCase();
        String sections = mSections;
        try {
            Integer.parseInt(firstLetter);
            return includeRecommended ? 2 : 1;
        } catch (NumberFormatException e) {
            if (!includeRecommended) {
                sections = sections.replace("\u2605", "");
            }

            if (!includeNonCharacter) {
                sections = sections.replace("#", "");
            }

            sections = sections.replace(" ", "");

            // Example: with the starred default and both flags true, "carl" becomes "C" at index 4
            // in "★#ABC…", so the result is 5; a letter missing from the list gives 0.
            int sectionPosition = sections.indexOf(firstLetter);
            return sectionPosition + 1;
        }
    }

}
