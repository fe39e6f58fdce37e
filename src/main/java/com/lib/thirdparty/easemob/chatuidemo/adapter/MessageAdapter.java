/*
 * Binds each message of a conversation to a row of the conversation-list layout and reuses its
 * avatar, name, message and time views.
 */
package com.lib.thirdparty.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.project.gottago.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of the open conversation, oldest first: each row shows the sender, the text and
 * its time. The list given is the conversation's own.
 */
public class MessageAdapter extends ArrayAdapter<EMMessage> {
    private final LayoutInflater inflater;

    public MessageAdapter(Context context, List<EMMessage> messages) {
        super(context, R.layout.row_chat_history, messages);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_chat_history, parent, false);
        EMMessage message = getItem(position);
        // UserUtils fills the sender's avatar and name from the message's from id.
        UserUtils.updateUI(message.getFrom(), (ImageView) row.findViewById(R.id.avatar), (TextView) row.findViewById(R.id.name));
        ((TextView) row.findViewById(R.id.message)).setText(message.getBody() != null ? message.getBody().getMessage() : "");
        ((TextView) row.findViewById(R.id.time)).setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(message.getMsgTime())));
        // GONE removes the unread badge and its space, because a single message row has no count
        // to show.
        row.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
        return row;
    }
}
