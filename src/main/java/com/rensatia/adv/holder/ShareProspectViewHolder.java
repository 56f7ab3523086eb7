/*
 * Pairs a share row view and its separator line with the prospect record behind that row; the
 * constructor sets all three and a getter returns the record.
 */
package com.rensatia.adv.holder;

import android.view.View;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

public class ShareProspectViewHolder extends ShareUserViewHolder{
    public LtdPAProspectInfo prospectsHolder;


    public ShareProspectViewHolder(View row, View line, LtdPAProspectInfo prospectsHolder) {
        setRow(row);
        setLine(line);
        this.prospectsHolder = prospectsHolder;
    }

    public LtdPAProspectInfo getProspectsHolder() {
        return prospectsHolder;
    }
}
