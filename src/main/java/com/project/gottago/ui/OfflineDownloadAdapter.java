/*
 * Lists the activity's downloadList entries, showing each map download's name, server size and
 * progress. Tapping a row sets selectedPosition, and only that row shows its detail, action and
 * delete buttons. The shared start, pause and delete listeners act on the element at
 * selectedPosition, and the action button's label and listener follow the download status.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.project.gottago.R;

public class OfflineDownloadAdapter extends BaseAdapter {
    final OfflineActivity activity;
    private Activity context;
    /**
     * -1 means no row is selected, so every row hides its actions.
     */
    public int selectedPosition = -1;

    public OfflineDownloadAdapter(OfflineActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.activity.downloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.downloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0; rows are identified by position.
        return 0;
    }

    /**
     * One instance of each listener serves every row.
     */
    public View.OnClickListener placeholderListener = new OfflineNoOpClickListener(this);
    public View.OnClickListener startListener = new OfflineStartClickListener(this);
    public View.OnClickListener pauseListener = new OfflinePauseClickListener(this);
    public View.OnClickListener deleteListener = new OfflineDeleteClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfflineItemHolder holder;
        // Follows the view-holder pattern: view lookups run once per inflated view, and the holder
        // is kept in the view's tag.
        if (convertView == null) {
            holder = new OfflineItemHolder(this.activity);

            convertView = View.inflate(this.context, R.layout.activity_offline_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.download_item_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.download_item_size);
            holder.progressView = (TextView) convertView.findViewById(R.id.download_item_progress);
            holder.iconView = (ImageView) convertView.findViewById(R.id.download_item_arrow);
            holder.actionsLayout = (LinearLayout) convertView.findViewById(R.id.download_item_actions);
            holder.detailButton = (Button) convertView.findViewById(R.id.btn_detail);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_action);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (OfflineItemHolder) convertView.getTag();
        }
        MKOLUpdateElement ele = (MKOLUpdateElement) this.activity.downloadList.get(position);

        holder.nameView.setText(ele.cityName);
        holder.sizeView.setText(this.activity.formatSize(ele.serversize));

        // Set on every bind because a recycled view carries the previous row's visibility.
        if (this.selectedPosition != position) {
            holder.actionsLayout.setVisibility(View.GONE);
        } else {
            holder.actionsLayout.setVisibility(View.VISIBLE);
        }

        holder.detailButton.setOnClickListener(this.placeholderListener);
        holder.deleteButton.setOnClickListener(this.deleteListener);

        // For example, ratio 45 shows the status text followed by "45%". At 100 the row shows
        // "（已下载）" ("downloaded") and enables the detail button.
        if (ele.ratio != 100) {
            holder.progressView.setText(String.format("%s %d%%", this.activity.getStatusText(ele.status), ele.ratio));
            holder.detailButton.setEnabled(false);
        } else {
            holder.progressView.setText("（已下载）");
            holder.detailButton.setEnabled(true);
        }
        holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.offline_arrow_collapse));
        // status 1/2: downloading or waiting, 3: suspended, 4: finished
        if ((ele.status == MKOLUpdateElement.DOWNLOADING)
                || (ele.status == MKOLUpdateElement.WAITING)) {
            // Downloading or waiting entries get a pause button ("暂停下载").
            holder.actionButton.setText("暂停下载");
            holder.actionButton.setClickable(true);
            holder.actionButton.setOnClickListener(pauseListener);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.offline_button_text));
        } else if (ele.status == MKOLUpdateElement.SUSPENDED) {
            // Suspended entries get a start button ("开始下载").
            holder.actionButton.setText("开始下载");
            holder.actionButton.setClickable(true);
            holder.actionButton.setOnClickListener(startListener);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.offline_button_text));
        } else if ((ele.status == MKOLUpdateElement.FINISHED)
                || (ele.ratio == 100)) {

            // Finished entries, or entries at 100%, offer an update ("下载更新"), which is clickable
            // only when ele.update is set.
            holder.actionButton.setText("下载更新");
            if (!ele.update) {

                holder.actionButton.setClickable(false);
                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.offline_button_disable));
            } else {
                holder.actionButton.setClickable(true);
                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.offline_button_text));
                holder.actionButton.setOnClickListener(startListener);
            }
        }

        return convertView;
    }
}
