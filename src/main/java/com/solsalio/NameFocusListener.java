package com.solsalio;

import android.view.View;

import com.evtatix.R;

/**
 * Checks the name field when it loses focus. The trimmed name must be 2 to 4 characters, and every
 * character must fall in 0x4E00..0x9FA5.
 */
final class NameFocusListener implements View.OnFocusChangeListener
{
    final ValidationForm form;

    NameFocusListener( ValidationForm form )
    {
        this.form = form;
    }

    public final void onFocusChange( View view, boolean hasFocus )
    {
        if( !view.hasFocus() )
        {
            String name = form.nameInput.getText().toString().trim();
            if( name.compareTo( "" ) == 0 )
            {
                form.nameIcon.setBackgroundResource( R.drawable.invalid );
                form.nameIcon.setVisibility( View.VISIBLE );
                form.nameHint.setText( "\u59D3\u540D\u4E3A2-4\u4E2A\u6C49\u5B57" );
            } 
            else
            { if( name.length() <= 4 && name.length() >= 2 )
                {
                    byte matched = 0;
                    boolean allMatched = false;
                    byte i;
                    for( i = 0; i < name.length(); i = (byte)(i + 1) )
                    {
                        if( name.charAt( i ) >= 0x4e00 && name.charAt( i ) <= 0x9fa5 )
                        {
                            matched = (byte)(matched + 1);
                            // matched counts in-range characters, so allMatched becomes true only
                            // when every character matched.
                            if( matched == name.length() )
                                allMatched = true;
                        } else
                        {
                            form.nameIcon.setBackgroundResource( R.drawable.invalid );
                            form.nameIcon.setVisibility( View.VISIBLE );
                            form.nameHint.setText( "\u8F93\u5165\u6B63\u786E\u59D3\u540D" );
                        }
                    }

                    // If any character is out of range, allMatched stays false and the invalid
                    // state set inside the loop remains.
                    if( allMatched )
                    {
                        form.nameIcon.setBackgroundResource( R.drawable.valid );
                        form.nameIcon.setVisibility( View.VISIBLE );
                        form.nameHint.setText( "" );
                        return;
                    }
                } else
                {
                    form.nameIcon.setBackgroundResource( R.drawable.invalid );
                    form.nameIcon.setVisibility( View.VISIBLE );
                    form.nameHint.setText( "\u8F93\u5165\u4E0D\u662F2-4\u4E2A\u6C49\u5B57" );
                    return;
                }
            }
        }
    }
}
