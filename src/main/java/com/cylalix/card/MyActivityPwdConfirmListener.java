/*
 * Confirm button of the password dialog. It reads the entered password and, if it is non-empty,
 * closes the dialog, shows a loading dialog and starts the balance query.
 */
package com.cylalix.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.task.QueryZhbBalanceTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

class MyActivityPwdConfirmListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityPwdConfirmListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) owner.activity.pwdDialog.findViewById(R.id.pwdEditText);
        // Stored on the activity, where branches 19 and 22 of MyActivityHandler pass it on to
        // later screens.
        owner.activity.pwd = editText.getText().toString().trim();
        // An empty entry keeps the dialog open and only shows a toast.
        if (owner.activity.pwd == null || owner.activity.pwd.length() == 0) {
            Toast.makeText(owner.activity, R.string.zhbPwd_not_allow_null, Toast.LENGTH_LONG).show();
        } else {
            owner.activity.pwdDialog.cancel();
            LogUtils.log("MyActivity", "pwd:***");
            // The loading dialog must replace noticeDialog before message 0 is posted, because
            // that message shows noticeDialog.
            owner.activity.noticeDialog = DialogUtils.createLoadingDialog(owner.activity);
            owner.activity.taskHandler.sendEmptyMessage(0);
            // cardNum comes from the last code-16 message.
            QueryZhbBalanceTask oHisTask = new QueryZhbBalanceTask(owner.activity, owner.activity.taskHandler, owner.activity.cardNum, owner.activity.pwd);
            oHisTask.execute(new Integer[0]);
        }
    }
}
