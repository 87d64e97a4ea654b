package com.solsalio;

import android.view.View;

import com.evtatix.R;

/**
 * Checks the phone field when it loses focus. The icon is always made visible; only its drawable
 * and the hint text change.
 */
final class PhoneFocusListener implements View.OnFocusChangeListener
{
    final ValidationForm form;

    PhoneFocusListener( ValidationForm validationform )
    {
        form = validationform;
    }

    public final void onFocusChange( View view, boolean flag )
    {
        // Runs only when focus leaves the field, so typing is never interrupted.
        if( !view.hasFocus() )
        {
            String s = form.phoneInput.getText().toString();
            if( s.trim().compareTo( "" ) == 0 )
            {
                form.phoneIcon.setBackgroundResource( R.drawable.invalid );
                form.phoneIcon.setVisibility( 0 );
                form.phoneHint.setText( "\u8F93\u5165\u4E3A\u7A7A" );
            } 
            else if( s.trim().length() == 18 )
            {
                // Only a trimmed length of exactly 18 counts as valid; the characters themselves
                // are not checked.
                form.phoneIcon.setBackgroundResource( R.drawable.valid );
                form.phoneIcon.setVisibility( 0 );
                form.phoneHint.setText( "" );
            } 
            else
            {
                form.phoneIcon.setBackgroundResource( R.drawable.invalid );
                form.phoneIcon.setVisibility( 0 );
                form.phoneHint.setText( "\u8F93\u5165\u6B63\u786E\u7684\u53F7\u7801" );
            }
        }
    }
}
