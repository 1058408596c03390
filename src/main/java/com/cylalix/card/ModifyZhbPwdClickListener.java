/*
 * Handles the back icon and the submit button of the password-change screen. Submit copies the
 * three trimmed inputs into the activity's fields and checks them in order: old password present,
 * new password exactly six characters, confirmation equal. It then either shows one notice dialog
 * in activity.failDialog or starts ModifyZhbPwdTask with those fields and the card data held by
 * the activity. The small dialog listeners close that dialog through this listener's activity
 * reference.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.ModifyZhbPwdTask;
import com.cylalix.cz.util.DialogUtils;

class ModifyZhbPwdClickListener
    implements View.OnClickListener
{
    final ModifyZhbPwdActivity activity;

    ModifyZhbPwdClickListener(ModifyZhbPwdActivity modifyzhbpwdactivity)
    {
        activity = modifyzhbpwdactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.modify_back_iv: 
            activity.finish();
            return;

        case R.id.modifyZhbPwd_bt: 
            // The inputs are stored on the activity before validation, so the task below reads the
            // same trimmed values.
            activity.oldPwd = activity.oldPwdEdit.getText().toString().trim();
            activity.newPwd = activity.newPwdEdit.getText().toString().trim();
            activity.confirmPwd = activity.confirmPwdEdit.getText().toString().trim();
            // Example: an old password typed as spaces trims to an empty string and shows the
            // empty-password dialog.
            if(activity.oldPwd == null || activity.oldPwd.length() == 0)
            {
                activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, activity.oldPwdEmptyMsg, activity.confirmText, null, new ModifyZhbPwdConfirmCancelListener(this), null);
                activity.failDialog.show();
            } else
            if(activity.newPwd == null || activity.newPwd.length() == 6)
            {
                // With a new password of "123456" and a confirmation of "123457", the mismatch
                // dialog is shown and no task runs.
                if(!activity.newPwd.equals(activity.confirmPwd))
                {
                    activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, activity.notEqualMsg, activity.confirmText, activity.cancelText, new ModifyZhbPwdMismatchOkListener(this), new ModifyZhbPwdMismatchCancelListener(this));
                    activity.failDialog.show();
                } else
                {
                    (new ModifyZhbPwdTask(activity, activity.modifyHandler, activity.cardHelper, AppConfig.isoDep, activity.oldPwd, activity.newPwd, activity.confirmPwd, activity.cardNum, activity.cardAppSeq, activity.cardRom, activity.cardOnlineSeq, activity.arithMarks, activity.mac1)).execute(new Integer[0]);
                    return;
                }
            } else
            {
                activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, activity.pwdLenMsg, activity.confirmText, null, new ModifyZhbPwdLenCancelListener(this), null);
                activity.failDialog.show();
                return;
            }
            break;
        }
    }
}
