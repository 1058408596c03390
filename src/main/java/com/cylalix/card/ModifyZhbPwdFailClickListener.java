/*
 * Closes the password-change failure screen when its button is pressed; the default branch ignores
 * clicks from any other view.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdFailClickListener
    implements View.OnClickListener
{
    final ModifyZhbPwdFailActivity activity;

    ModifyZhbPwdFailClickListener(ModifyZhbPwdFailActivity modifyzhbpwdfailactivity)
    {
        activity = modifyzhbpwdfailactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.modifyPwd_fail_bt: 
            activity.finish();
            break;
        }
    }
}
