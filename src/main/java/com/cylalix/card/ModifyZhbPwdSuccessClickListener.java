/*
 * Closes the password-change success screen; the back icon and the confirm button both finish the
 * activity, and other views are ignored.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdSuccessClickListener
    implements View.OnClickListener
{
    final ModifyZhbPwdSuccessActivity activity;

    ModifyZhbPwdSuccessClickListener(ModifyZhbPwdSuccessActivity modifyzhbpwdsuccessactivity)
    {
        activity = modifyzhbpwdsuccessactivity;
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
            break;

        // This has the same effect as the back icon above.
        case R.id.modifyPwd_confirm_bt: 
            activity.finish();
            break;
        }
    }
}
