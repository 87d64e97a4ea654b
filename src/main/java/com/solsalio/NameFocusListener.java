package com.solsalio;

import android.view.View;

import com.evtatix.R;

/**
 * Checks the name field when it loses focus. The trimmed name must be 2 to 4 characters, and every
 * character must fall in 0x4E00..40869 (0x9FA5).
 */
final class NameFocusListener implements View.OnFocusChangeListener
{
    final ValidationForm form;

    NameFocusListener( ValidationForm validationform )
    {
        form = validationform;
    }

    public final void onFocusChange( View view, boolean flag )
    {
        if( !view.hasFocus() )
        {
            String s = form.nameInput.getText().toString().trim();
            if( s.trim().compareTo( "" ) == 0 )
            {
                form.nameIcon.setBackgroundResource( R.drawable.invalid );
                form.nameIcon.setVisibility( 0 );
                form.nameHint.setText( "\u59D3\u540D\u4E3A2-4\u4E2A\u6C49\u5B57" );
            } 
            else
            { if( s.trim().length() <= 4 && s.trim().length() >= 2 )
                {
                    byte byte0 = 0;
                    boolean flag2 = false;
                    byte byte1;
                    for( byte1 = 0; byte1 < s.length(); byte1 = (byte)(byte1 + 1) )
                    {
                        if( s.charAt( byte1 ) >= 0x4e00 && s.charAt( byte1 ) <= 40869 )
                        {
                            byte byte2 = (byte)(byte0 + 1);
                            byte0 = byte2;
                            // byte0 counts in-range characters, so flag2 becomes true only when
                            // every character matched.
                            if( byte2 == s.length() )
                                flag2 = true;
                        } else
                        {
                            form.nameIcon.setBackgroundResource( R.drawable.invalid );
                            form.nameIcon.setVisibility( 0 );
                            form.nameHint.setText( "\u8F93\u5165\u6B63\u786E\u59D3\u540D" );
                        }
                    }

                    // If any character is out of range, flag2 stays false and the invalid state
                    // set inside the loop remains.
                    if( flag2 )
                    {
                        form.nameIcon.setBackgroundResource( R.drawable.valid );
                        form.nameIcon.setVisibility( 0 );
                        form.nameHint.setText( "" );
                        return;
                    }
                } else
                {
                    form.nameIcon.setBackgroundResource( R.drawable.invalid );
                    form.nameIcon.setVisibility( 0 );
                    form.nameHint.setText( "\u8F93\u5165\u4E0D\u662F2-4\u4E2A\u6C49\u5B57" );
                    return;
                }
            }
        }
    }
}
