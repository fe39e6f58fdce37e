/*
 * Binds a list of Fleet objects to swipeable rows in the expedition team list. Each row is
 * inflated from a swipe wrapper layout, and the view holder fills the wrapper's main content area
 * with the plain row layout. Binding sets the radio button from the list's selected team id. It
 * colors the name and flag purple when the fleet id equals the current user's id. It also tags the
 * radio button, row and delete button with the Fleet, so the team list can tell which item was hit
 * when it handles their clicks.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.common.base.util.Logger;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.Fleet;

import java.util.ArrayList;

class ExpeditionTeamListAdapter extends RecyclerView.Adapter<ExpeditionTeamViewHolder> {
    final ExpeditionTeamList expeditionTeamList;
    private ArrayList items = null;

    public ExpeditionTeamListAdapter(ExpeditionTeamList expeditionTeamList1, ArrayList items) {
        expeditionTeamList = expeditionTeamList1;
        this.items = items;
    }

    @Override
    public ExpeditionTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The content layout id is passed separately so the holder can inflate it inside the swipe
        // wrapper; every row gets this same layout regardless of viewType.
        return new ExpeditionTeamViewHolder(expeditionTeamList, LayoutInflater.from(expeditionTeamList.context).inflate(R.layout.expedition_team_list_content_swipe, null, false), R.layout.expedition_team_list_content);
    }

    @Override
    public void onBindViewHolder(ExpeditionTeamViewHolder holder, int position) {
        // A recycled holder may still be swiped open from its previous item, so it is closed
        // without animation and each rebound row starts in its resting state.
        holder.swipeLayout.close(false);

        Logger.log(Log.INFO, "ExpeditionTeamList  onBindViewHolder 1");
        if (holder.radioButton != null) {
            holder.radioButton.setOnClickListener(expeditionTeamList);
            holder.radioButton.setTag(items.get(position));
            // Only the fleet whose id matches the selected id is checked; when no team is
            // selected, every row is unchecked.
            if (expeditionTeamList.selectedTeamId != null && ((Fleet)items.get(position)).getFleetId().equals(expeditionTeamList.selectedTeamId)) {
                holder.radioButton.setCheckedImmediately(true);
            } else {
                holder.radioButton.setCheckedImmediately(false);
            }
            Logger.log(Log.INFO, "ExpeditionTeamList  onBindViewHolder 2");
        }
        if (holder.nameText != null) {
            holder.nameText.setText(((Fleet)items.get(position)).getFleetName());
            // For example, the user's own fleet gets a purple name and a purple flag, and every
            // other fleet gets a dark gray name and a blue flag.
            if (((Fleet)items.get(position)).getFleetId().equals(
                    AppModel.getInstance().getUserModel().getUserId())) {
                holder.nameText.setTextColor(expeditionTeamList.context.getResources().getColor(R.color.simple_purple));

            } else {
                holder.nameText.setTextColor(expeditionTeamList.context.getResources().getColor(R.color.dark_gray));
            }
        }
        if (holder.badgeButton != null) {
            if (((Fleet)items.get(position)).getFleetId().equals(
                    AppModel.getInstance().getUserModel().getUserId())) {
                holder.badgeButton.setIconicsIcon(GoogleMaterial.Icon.gmd_flag, R.color.simple_purple, 16);
            } else {
                holder.badgeButton.setIconicsIcon(GoogleMaterial.Icon.gmd_flag, R.color.dodger_blue, 16);
            }
        }
        if (holder.container != null) {
            holder.container.setOnClickListener(expeditionTeamList);
            holder.container.setTag(items.get(position));
        }
        if (holder.deleteButton != null) {
            holder.deleteButton.setTag(items.get(position));
            holder.deleteButton.setOnClickListener(expeditionTeamList);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
