/*
 * Runs a material-style dialog that adds or edits an applicant's name, real name, phone and
 * identity number. Three entry points record a mode in the static state field and set the item
 * being edited, then showDialog opens a dialog built by AddApplyUserDialogBuilder, which is handed
 * this controller. The package-level helpers all work on that item: fillFields must come before
 * saveAndValidate, because it captures the EditText fields that the save reads. Results go to an
 * ApplyInfoChangeListener when one is given, and otherwise straight into the caller's list and
 * adapter.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import com.app.common.util.ToastHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.common.base.util.Callback;
import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.rey.material.app.Dialog;
import com.project.gottago.R;
import com.project.gottago.model.activity.Friend;

import java.util.ArrayList;

public class ApplyUserDialogController {
	Activity activity;
	Callback callback;
	CarRegisterList source;
	CarRegisterItem item;
	ToastHelper toast = new ToastHelper();
	private CarRegisterItem originalItem;

	private android.widget.EditText nameEdit;
	private EditText emailEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	/**
	 * A raw list that is read as CarRegisterItem elements.
	 */
	private ArrayList itemList;
	private RecyclerView.Adapter adapter;
	private ApplyInfoChangeListener listener;
	/**
	 * -1 means the item is not an existing entry of a CarRegisterList.
	 */
	int position = -1;

	public ApplyUserDialogController(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Counts list entries with the same citizenId. A null list or an element of another type
	 * throws inside the try, is logged, and the count so far is returned, which is 0 for a null
	 * list.
	 */
	int countMatching(String id) {
		int ret = 0;
		try {
			for (CarRegisterItem e : (ArrayList<CarRegisterItem>) itemList) {
				if (id.equals(e.getData().citizenId)) {
					ret++;
				}
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
		return ret;
	}

	/**
	 * Without an item or its data this returns early and leaves the EditText fields null, so a
	 * later saveAndValidate throws on them, logs the error and returns false. The apply_user_email
	 * field carries realName and the apply_user_id field carries citizenId.
	 */
	void fillFields(Dialog dialog) {
		try {
			if (null == item || null == item.data) {
				return;
			}
			nameEdit = (android.widget.EditText) dialog
					.findViewById(R.id.apply_user_name);
			emailEdit = (EditText) dialog.findViewById(R.id.apply_user_email);

			phoneEdit = (EditText) dialog.findViewById(R.id.apply_user_phone);
			addressEdit = (EditText) dialog.findViewById(R.id.apply_user_id);

			nameEdit.setText(item.data.nickName);
			emailEdit.setText(item.data.realName);
			phoneEdit.setText(item.data.phoneNumber);
			addressEdit.setText(item.data.citizenId);
		} catch (Exception ex) {
			Logger.log(ex);
		}
	}

	/**
	 * 
	 * @return 身份证信息是否正确
	 */
	final boolean saveAndValidate() {
		// All four fields are written into item.data before the identity check, so the entered
		// text is kept even when the result is false. A missing item or any exception also gives
		// false.
		boolean valid = false;
		try {
			if (null == item || null == item.data) {
				return valid;
			}
			Friend user = item.data;

			// 保存信息
			user.nickName = DisplayUtils.getText(nameEdit);
			user.realName = DisplayUtils.getText(emailEdit);
			user.phoneNumber = DisplayUtils.getText(phoneEdit);
			user.citizenId = DisplayUtils.getText(addressEdit);
			valid = user.hasValidIdentity();
		} catch (Exception ex) {
			Logger.log(ex);
		}
		return valid;
	}

	/**
	 * Also clears the static mode, which every instance shares.
	 */
	final void reset() {
		state = 0;
		position = -1;
		source = null;
		item = null;
		originalItem = null;
		itemList = null;
		adapter = null;
		listener = null;
		nameEdit = null;
		emailEdit = null;
		phoneEdit = null;
		addressEdit = null;
	}

	/**
	 * Needs originalItem, which only startEditItem sets; otherwise the exception is logged and
	 * nothing changes. With a listener, only the listener is told of the change; without one, the
	 * original entry takes the edited data and the adapter redraws.
	 */
	final void applyEdit() {
		try {
			Friend old = originalItem.getData();
			Friend user = item.getData();

			if (null != listener) {
				listener.onChanged(old, user);
			} else if (null != adapter) {
				originalItem.setData(user);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
	}

	/**
	 * A listener receives null as the old entry; without a listener, the item is appended to the
	 * caller's list and the adapter redraws.
	 */
	final void addNew() {
		try {
			Friend user = item.getData();

			if (null != listener) {
				listener.onChanged(null, user);
			} else if (null != adapter) {
				itemList.add(item);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
	}

	// 和另一个人的身份证重名了
	final boolean isDuplicate() {
		// True when any entry in the list has the same citizenId; a null id is never counted as a
		// duplicate.
		boolean ret = false;
		try {
			String id = item.getData().citizenId;
			if (null != id && 0 != countMatching(id)) {
				ret = true;
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
		return ret;
	}

	/**
	 * An existing CarRegisterList entry gets the edit title plus a neutral agree button, mode 3
	 * gets the edit title only, and everything else gets the add title. The activity must be a
	 * FragmentActivity, or the cast below throws.
	 */
	private void showDialog() {
		Dialog.Builder builder = new AddApplyUserDialogBuilder(this,
				R.style.Theme_MyDialog);

		if (position >= 0) {
			builder.title(activity.getResources().getString(
					R.string.admin_item_edit_dialog_title));
			builder.neutralAction(activity.getResources().getString(
					R.string.admin_item_agree));
		} else if (3 == state) {
			builder.title(activity.getResources().getString(
					R.string.admin_item_edit_dialog_title));
		} else {
			builder.title(activity.getResources().getString(
					R.string.admin_item_add_dialog_title));
		}
		builder.positiveAction(
				activity.getResources().getString(
						R.string.admin_item_edit_dialog_save))
				.negativeAction(
						activity.getResources().getString(
								R.string.admin_item_edit_dialog_cancel))
				.contentView(R.layout.activity_item_add_dialog);
		com.rey.material.app.DialogFragment.newInstance(builder).show(
				((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), null);

	}

	/**
	 * Mode: 1 for startEdit, 2 for startAdd/startAddItem, 3 for startEditItem, and 0 after reset.
	 * It is static, so the last dialog opened by any instance decides it.
	 */
	static int state = 0;

	/**
	 * 开始编辑一条reg信息
	 * 
	 * @param source
	 *            信息列表
	 * @param position
	 *            当前编辑项索引
	 */
	public void startEdit(CarRegisterList source, int position) {
		// Needs an activity and a source. A negative position opens a new blank item; a position
		// with no entry resets the controller and opens no dialog.
		if (null == activity || null == source) {
			return;
		}
		state = 1;
		this.source = source;
		this.position = position;
		if (this.position < 0) {
			this.item = new CarRegisterItem(null);
		} else {
			this.item = this.source.getItem(position);
			if (null == this.item) { // 未找到对应的席位信息
				reset();
				return;
			}
		}
		showDialog();
	}

	/**
	 * 开始编辑一条Friend信息
	 * 
	 * @param cargo
	 *            当前编辑项
	 * @param cargos
	 *            信息列表
	 */
	public void startEditItem(CarRegisterItem cargo, ArrayList cargos,
			RecyclerView.Adapter adapter, ApplyInfoChangeListener listener) {
		// The list and the adapter are required, and cargo must not be null because its data is
		// read next. Editing works on a new item wrapping that data, and applyEdit later writes it
		// back.
		if (null == cargos || null == adapter) {
			return;
		}
		state = 3;
		originalItem = cargo;

		this.item = new CarRegisterItem(originalItem.getData());

		this.itemList = cargos;
		this.adapter = adapter;
		this.listener = listener;

		showDialog();
	}

	/**
	 * Same as startAddItem with no listener, so the new item goes straight into the list.
	 */
	public void startAdd(ArrayList cargos, RecyclerView.Adapter adapter) {
		startAddItem(cargos, adapter, null);
	}

	public void startAddItem(ArrayList cargos, RecyclerView.Adapter adapter,
			ApplyInfoChangeListener listener) {
		if (null == cargos || null == adapter) {
			return;
		}
		state = 2;
		this.item = new CarRegisterItem(null);
		this.itemList = cargos;
		this.adapter = adapter;
		this.listener = listener;

		showDialog();
	}
}
