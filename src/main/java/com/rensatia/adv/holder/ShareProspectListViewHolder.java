/*
 * Binds a selectable prospect row showing full name, email, an optional share icon and a checkbox
 * that mirrors the prospect's checked flag. Tapping the checkbox copies its new state into the
 * LtdPAProspectInfo tagged on it. Tapping the row goes through the lambda, which flips the flag
 * and updates the checkbox to match. That lambda reads the row's plain tag as a
 * ShareProspectListViewHolder, so the row view must carry this holder as its untagged tag.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.tchadv.ltddys.R;

public class ShareProspectListViewHolder extends BaseViewHolder implements View.OnClickListener {


    public TextView header;
    public TextView info;
    public CheckBox checkBox;
    public View view;
    public ImageView shareIcon;

    public ShareProspectListViewHolder(View view) {
        initComponents(view);
        this.view = view;
    }

    @Override
    public void initComponents(View view) {
        header = view.findViewById(R.id.ui_ibo_prospect_list_row_header);
        info = view.findViewById(R.id.ui_ibo_prospect_list_row_info);
        checkBox = view.findViewById(R.id.checkBox1);
        shareIcon = view.findViewById(R.id.shareIcon);
    }

    public void updateUI(LtdPAProspectInfo ltdpaProspectInfo) {
        // The name is joined with a single space, so "Ann" and "Lee" show as "Ann Lee".
        header.setText(ltdpaProspectInfo.getFirstName() + " " + ltdpaProspectInfo.getLastName());
        info.setText(ltdpaProspectInfo.getEmail());
        view.setTag(view.getId(), ltdpaProspectInfo);
        view.setOnClickListener(this);

        // Keeping the checkbox unfocusable stops it taking focus from the row.
        checkBox.setFocusable(false);
        checkBox.setChecked(ltdpaProspectInfo.isChecked());
        checkBox.setTag(checkBox.getId(), ltdpaProspectInfo);
        checkBox.setOnClickListener(this);

        if(ltdpaProspectInfo.getShowShareIcon()){
            shareIcon.setVisibility(View.VISIBLE);
        }else{
            shareIcon.setVisibility(View.GONE);
        }

        // The flag is set from the checkbox's current state and then copied back: a checked box
        // clears the flag and unchecks, and an unchecked box does the reverse.
        view.setOnClickListener(v -> {
            ShareProspectListViewHolder model = (ShareProspectListViewHolder)v.getTag();
            if(model.getCheckBox().isChecked()){
                ltdpaProspectInfo.setChecked(false);
            }else{
                ltdpaProspectInfo.setChecked(true);
            }
            model.getCheckBox().setChecked(ltdpaProspectInfo.isChecked());
        });
    }

    public final CheckBox getCheckBox() {
        return this.checkBox;
    }

    @Override
    public void onClick(View v) {
        // Android has already toggled the checkbox before this runs, so its new state is what gets
        // stored on the model.
        LtdPAProspectInfo model = (LtdPAProspectInfo) v.getTag(v.getId());
        model.setChecked(((CheckBox) v).isChecked());
    }
}
