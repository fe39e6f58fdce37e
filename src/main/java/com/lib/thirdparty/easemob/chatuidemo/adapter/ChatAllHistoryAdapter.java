/*
 * Binds conversations to rows of row_chat_history and narrows them by a name search. The full list
 * lives in ArrayAdapter; while a search is active, shown holds the matches, and getCount, getItem
 * and getView read from it, so positions always refer to what is on screen. NameFilter scans the
 * full list through the super methods, and its result replaces shown. An empty search sets shown
 * back to null. remove and clear act on both lists, so a change is not lost when the search ends.
 */
package com.lib.thirdparty.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.project.gottago.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list: each row shows the peer or group, the last message, its time and the
 * unread count. The list given is the caller's own; the filter narrows what is shown by name.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    private final LayoutInflater inflater;
    /**
     * The rows that match the filter, or null when no filter is set.
     */
    private List<EMConversation> shown = null;
    private Filter filter;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shown != null ? shown.size() : super.getCount();
    }

    @Override
    public EMConversation getItem(int position) {
        // While a search is active the position indexes shown, so position 0 is the first match,
        // not the first conversation.
        return shown != null ? shown.get(position) : super.getItem(position);
    }

    @Override
    public void remove(EMConversation object) {
        // Removing from shown too keeps a removed conversation from staying on screen while
        // filtered; super.remove then changes the full list and notifies the view.
        if (shown != null)
            shown.remove(object);
        super.remove(object);
    }

    @Override
    public void clear() {
        // Both lists are emptied, so the screen is empty whether or not a search is active.
        if (shown != null)
            shown.clear();
        super.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and each text field below is set again on every call.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_chat_history, parent, false);
        EMConversation conversation = getItem(position);
        TextView name = (TextView) row.findViewById(R.id.name);
        ImageView avatar = (ImageView) row.findViewById(R.id.avatar);
        // Group rows show the group's name, looked up by the conversation's user name; other rows
        // let UserUtils fill both the name and the avatar.
        if (conversation.isGroup())
            name.setText(UserUtils.getGroupName(EMGroupManager.getInstance().getGroup(conversation.getUserName())));
        else
            UserUtils.updateUI(conversation.getUserName(), avatar, name);
        // Without a last message, message and time are left empty, and a message with no body
        // shows empty text; the time is month-day and 24-hour hour:minute.
        EMMessage last = conversation.getLastMessage();
        ((TextView) row.findViewById(R.id.message)).setText(last != null && last.getBody() != null ? last.getBody().getMessage() : "");
        ((TextView) row.findViewById(R.id.time)).setText(last != null ? new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(last.getMsgTime())) : "");
        int unread = conversation.getUnreadMsgCount();
        TextView unreadView = (TextView) row.findViewById(R.id.unread_msg_number);
        unreadView.setText(String.valueOf(unread));
        // INVISIBLE, not GONE, keeps the badge's space in the layout when nothing is unread.
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        return row;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so repeated searches go through the same filter.
        if (filter == null)
            filter = new NameFilter();
        return filter;
    }

    /**
     * The text a search matches against: the group name for groups, else the user name. It may be
     * null, which never matches.
     */
    private String nameOf(EMConversation conversation) {
        if (conversation.isGroup())
            return UserUtils.getGroupName(EMGroupManager.getInstance().getGroup(conversation.getUserName()));
        return conversation.getUserName();
    }

    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // A null or empty search gives null values, which publishResults stores in shown so
            // the full list shows again.
            if (prefix == null || prefix.length() == 0) {
                results.values = null;
                return results;
            }
            // Matching ignores case and can hit anywhere in the name: "ab" finds both "Cab" and
            // "ABC".
            String query = prefix.toString().toLowerCase();
            List<EMConversation> matches = new ArrayList<EMConversation>();
            // The super calls read the full list, not shown, so each search starts from all
            // conversations rather than from the previous matches.
            for (int i = 0; i < ChatAllHistoryAdapter.super.getCount(); i++) {
                EMConversation c = ChatAllHistoryAdapter.super.getItem(i);
                String name = nameOf(c);
                if (name != null && name.toLowerCase().contains(query))
                    matches.add(c);
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread after filtering, and notifyDataSetChanged makes the
            // view read getCount and getItem again.
            shown = (List<EMConversation>) results.values;
            notifyDataSetChanged();
        }
    }
}
