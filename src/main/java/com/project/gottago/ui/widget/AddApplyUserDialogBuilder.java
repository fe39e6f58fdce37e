/*
 * Builds a dialog for adding or editing an entry through an ApplyUserDialogController, which owns
 * the fields, the item and the list the item lives in. When the dialog is built the controller
 * fills its fields. Each button then acts according to the controller's static state and, unless
 * the input is rejected, resets the controller before the dialog closes.
 */
package com.project.gottago.ui.widget;

import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import com.project.gottago.R;

/**
 * Dialog builder whose buttons act on the controller's static state: 1 edit existing, 2 add new, 3
 * edit.
 */
class AddApplyUserDialogBuilder extends SimpleDialog.Builder {
    final ApplyUserDialogController owner;
    AddApplyUserDialogBuilder(ApplyUserDialogController controller, int styleId) {
      super(styleId);
      owner = controller;
    }
    
    @Override
    protected void onBuildDone(Dialog dialog)
    {
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
      dialog.layoutParams(-1, -2);
      owner.fillFields(dialog);
    }
    
    @Override
    public void onNegativeActionClicked(DialogFragment fragment)
    {
      owner.reset();
      super.onNegativeActionClicked(fragment);
    }
    
    @Override
    public void onNeutralActionClicked(DialogFragment fragment)
    {
      if (ApplyUserDialogController.state == 1) {
        // The neutral button deletes only in state 1; in every state it then resets.
        owner.source.removeItem(owner.item);
      }
      owner.reset();
      super.onNeutralActionClicked(fragment);
    }
    
    @Override
    public void onPositiveActionClicked(DialogFragment fragment)
    {
        // Stops on invalid input and keeps the dialog open, as super is not called.
        if (!owner.saveAndValidate())
        {
          owner.toast.show(owner.activity, R.string.apply_dlg_incomplete, 0, false);
          return;
        }
        if (ApplyUserDialogController.state == 1) {
          // A negative position with an item means it is not yet in the source, so it is added.
          if ((owner.position < 0) && (owner.item != null)) {
            owner.source.addItem(owner.item.data);
          } else if (owner.item != null) {
            // An item already in the list is only marked editable again here.
            owner.source.setItemEditable(owner.item, true);
          }
        } else if (ApplyUserDialogController.state == 2)
        {
          // A duplicate returns before reset and super, so the dialog stays open with the typed
          // values.
          if (owner.isDuplicate())
          {
            owner.toast.show(owner.activity, R.string.apply_dlg_duplicate, 0, false);
            return;
          }
          owner.addNew();
        }
        else if (ApplyUserDialogController.state == 3)
        {
          // Two or more matches means another entry already holds this citizen id besides the one
          // edited.
          if (owner.countMatching(owner.item.getData().citizenId) >= 2)
          {
            owner.toast.show(owner.activity, R.string.apply_dlg_duplicate, 0, false);
            return;
          }
          owner.applyEdit();
        }
        // Only a saved entry reaches reset and super, which closes the dialog; every rejected case
        // has already returned above.
        owner.reset();
        super.onPositiveActionClicked(fragment);
    }
  }
