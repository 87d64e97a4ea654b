/*
 * Checks the phone field on the ValidationForm when it loses focus, then shows a valid or invalid
 * icon with a hint.
 */
package com.solsalio;

import android.view.View;

import com.evtatix.R;

final class PhoneFocusListener implements View.OnFocusChangeListener
{
    final ValidationForm form;

    PhoneFocusListener( ValidationForm form )
    {
        this.form = form;
    }

    public final void onFocusChange( View view, boolean hasFocus )
    {
        // Reads the view's current focus rather than the hasFocus argument, so nothing happens
        // while the field still has focus.
        if( !view.hasFocus() )
        {
            String number = form.phoneInput.getText().toString();
            // Whitespace-only input is treated the same as an empty field.
            if( number.trim().compareTo( "" ) == 0 )
            {
                form.phoneIcon.setBackgroundResource( R.drawable.invalid );
                form.phoneIcon.setVisibility( View.VISIBLE );
                form.phoneHint.setText( "\u8F93\u5165\u4E3A\u7A7A" );
            } 
            else if( number.trim().length() == 18 )
            {
                // Only the trimmed length is tested: exactly 18 characters passes whatever they
                // are, and any other nonempty length gets the invalid hint.
                form.phoneIcon.setBackgroundResource( R.drawable.valid );
                form.phoneIcon.setVisibility( View.VISIBLE );
                form.phoneHint.setText( "" );
            } 
            else
            {
                form.phoneIcon.setBackgroundResource( R.drawable.invalid );
                form.phoneIcon.setVisibility( View.VISIBLE );
                form.phoneHint.setText( "\u8F93\u5165\u6B63\u786E\u7684\u53F7\u7801" );
            }
        }
    }
}
