/*
 * Hosts the chat history list. It takes a snapshot of every conversation that has messages from
 * the chat manager, orders them by last message time and shows them through ChatAllHistoryAdapter.
 * initialize must run before the other callbacks, because it binds the owning activity, notifier
 * and chat listener and normally builds the list. The conversations list is created in every
 * constructor and refilled in place by reloadConversations, which refresh and onResume call. The
 * context menu deletes a conversation from the chat store, the invite message table and the
 * adapter, then updates the unread count.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lib.thirdparty.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.lib.thirdparty.easemob.chatuidemo.db.InviteMessgeDao;
import com.project.gottago.R;
import com.project.gottago.app.chat.EasemobEventListener;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ChatMode extends RelativeLayout implements View.OnClickListener,
		OfflineDelegate {

	GottaGoActivity activity;
	private InputMethodManager inputMethodManager;
	private ListView listView;

    ChatAllHistoryAdapter conversationAdapter;

	private Notifier notifier;

	/**
	 * This is the same list instance given to the adapter in initialize; reloads clear and refill
	 * it rather than replacing it.
	 */
	private List conversations;

	private View.OnClickListener clickListener;

	private EasemobEventListener chatController;

	public ChatMode(Context context) {
        super(context);
        conversations = new ArrayList();
        clickListener = new ChatModeClickListener(this);
    }

	public ChatMode(Context context, AttributeSet attrset) {
		super(context, attrset);
		conversations = new ArrayList();
		clickListener = new ChatModeClickListener(this);
	}

	public ChatMode(Context context, AttributeSet attrset, int i) {
		super(context, attrset, i);
		conversations = new ArrayList();
		clickListener = new ChatModeClickListener(this);
	}

	private void sortConversations(List list1) {
		Collections.sort(list1, new PairTimeComparator(this));
	}

	/**
	 * Builds (last message time, conversation) pairs so the comparator can sort on time, then
	 * strips the pairs and returns only the conversations.
	 */
	private List loadConversations() {
		Hashtable allConversations = EMChatManager.getInstance()
				.getAllConversations();
		List conversations_list = new ArrayList();

		// Locks the table returned by the chat manager while its values are iterated.
		synchronized (allConversations) {
			for (Iterator i = allConversations.values().iterator(); i.hasNext();) {
				EMConversation conversation = (EMConversation) i.next();

				// Conversations with no messages are skipped, so getLastMessage is only read when
				// one exists.
				if (conversation.getAllMessages().size() != 0) {
					Pair pair1 = new Pair(Long.valueOf(conversation
							.getLastMessage().getMsgTime()), conversation);
					conversations_list.add(pair1);
				}

			}

		}
		// A failing sort is printed and ignored, leaving the list in the table's iteration order.
		try {
			sortConversations(conversations_list);
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		ArrayList sortedConversations = new ArrayList();

		for (Iterator j = conversations_list.iterator(); j.hasNext();) {
			Pair pair = (Pair) j.next();
			EMConversation conversation = (EMConversation) pair.second;
			sortedConversations.add(conversation);
		}

		return sortedConversations;
	}

	/**
	 * Needs a logged-in user; otherwise the login page opens instead of the search page with the
	 * clear-history title and message.
	 */
	final void showClearAlert() {
		 if (!AppModel.getInstance().isLoggedIn()) {
			 PageNavigator.openLogin(activity);
             return;
         }
         PageNavigator.openUserSearch(this.activity,
        		 getResources().getString(R.string.search_title_clear_history), getResources().getString(R.string.search_msg_clear_history));
	}

	final void notifyDeviceAction() {
            if (!AppModel.getInstance().isLoggedIn()) {
           	 PageNavigator.openLogin(activity);
           	 return;
            }
            // Forwards this id to the notifier given in initialize, with param 0 and no content.
            notifier.onNotify(1880170497, 0, null);
	}
	
	@Override
	public void initialize(Activity activity1, ViewGroup parentView,
			Notifier notifier1, Handler handler) {
		activity = (GottaGoActivity) activity1;
		notifier = notifier1;
		chatController = activity.getChatListener();

		Bundle savedInstanceState = activity.getSavedInstanceState();
		// When the saved state carries isConflict true, none of the setup below runs, and the
		// list, adapter and input manager stay null.
		if (savedInstanceState == null
				|| !savedInstanceState.getBoolean("isConflict", false)) {
			findViewById(R.id.clear).setOnClickListener(clickListener);
			findViewById(R.id.add_device)
					.setOnClickListener(clickListener);

			inputMethodManager = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			this.headerLayout = (RelativeLayout) findViewById(R.id.header);
			this.titleView = (TextView) headerLayout
					.findViewById(R.id.title_text);

			conversations.addAll(loadConversations());

			listView = (ListView) findViewById(R.id.list);
			conversationAdapter = new ChatAllHistoryAdapter(this.activity,
					1, conversations);
			listView.setAdapter(conversationAdapter);

			String stickTop = getResources().getString(R.string.chat_stick_top);
			listView.setOnItemClickListener(new ChatItemClickListener(this,
					stickTop));

			activity.registerForContextMenu(listView);
			listView.setOnTouchListener(new ChatTouchListener(this));
		}
	}
	
	@Override
	public void prepareContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		activity.getMenuInflater().inflate(R.menu.menu_chat_list, menu);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Any item other than the two delete ids still deletes the conversation below, with
		// deleteMessages false, and returns false.
		int id = item.getItemId();
		boolean deleteMessages = false;
		boolean handled = false;
		if (id == R.id.delete_message) {
			deleteMessages = true;
			handled = true;
		} else {
			if (id == R.id.delete_conversation) {
				handled = true;
				deleteMessages = false;
			}
		}

		// The position comes from the list's context menu info, so it is the row the menu was
		// opened on.
		EMConversation conversation = (EMConversation) conversationAdapter
				.getItem(((android.widget.AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo()).position);
		EMChatManager.getInstance()
				.deleteConversation(conversation.getUserName(),
						conversation.isGroup(), deleteMessages);
		(new InviteMessgeDao(activity)).deleteMessage(conversation
				.getUserName());
		conversationAdapter.remove(conversation);
		conversationAdapter.notifyDataSetChanged();

		// 更新消息未读数
		chatController.updateUnreadCount();

		return handled;
	}

	@Override
	public void refresh() {
		reloadConversations();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {
		// Skips the reload while the chat listener reports busy.
		if (!chatController.busy)
			reloadConversations();
	}

	@Override
	public void onDestroy() {
		activity.unregisterForContextMenu(listView);
	}

	@Override
	public void onHide() {

	}

	@Override
	public int onNotify(int msgId, Object msgContent) {
		return 0;
	}

	@Override
	public int onNotify(int msgId, int paramId, Object msgContent) {
		switch (msgId) {
		case 1880186888:
			// Filters the visible rows by the string sent as message content.
			conversationAdapter.getFilter().filter((String) msgContent);
			break;
		}
		return 0;
	}

	@Override
	public void onLowMemory() {
		try {
			// Only the list's copy is dropped; the conversations and their messages stay stored
			// and come back with the next reload.
			conversationAdapter.clear();
			conversationAdapter.notifyDataSetChanged();

			// 更新消息未读数
			chatController.updateUnreadCount();
		} catch (Exception e) {
			Logger.logException(e, "ChatMode onLowMemory");
		}
	}
	
	void hideKeyboard()
    {
        // Hides the keyboard only when the window is not set to start hidden and some view holds
        // focus.
        if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        {
            if(activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        } else
        {
            return;
        }
    }

	public RelativeLayout headerLayout;
	public TextView titleView;

	/**
	 * Clears and refills the shared list, then notifies the adapter if initialize has built one.
	 */
	public void reloadConversations() {
		conversations.clear();
		conversations.addAll(loadConversations());
		if (conversationAdapter != null)
			conversationAdapter.notifyDataSetChanged();
	}
}
