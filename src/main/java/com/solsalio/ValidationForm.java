/*
 * Wires the real-name form. onCreate inflates the layout, looks up an input, an icon and a hint
 * view for each of the two fields, and attaches a focus listener to each input. Each listener
 * receives this activity, and because the view fields are package-private, code in this package
 * can reach them to show the check result.
 */
package com.solsalio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.R;

/**
 * The real-name form: a name of 2 to 4 Chinese characters and an 18-character ID number, each
 * checked when its field loses focus.
 */
public final class ValidationForm extends Activity
{
    /**
     * Package-private so the focus listeners can read the input and update its icon and hint.
     */
    EditText nameInput;
    ImageView nameIcon;
    TextView nameHint;
    EditText phoneInput;
    ImageView phoneIcon;
    TextView phoneHint;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.validation );
        nameInput = (EditText)findViewById( R.id.nameInput );
        nameIcon = (ImageView)findViewById( R.id.nameIcon );
        nameHint = (TextView)findViewById( R.id.nameHint );
        phoneInput = (EditText)findViewById( R.id.phoneInput );
        phoneIcon = (ImageView)findViewById( R.id.phoneIcon );
        phoneHint = (TextView)findViewById( R.id.phoneHint );
        nameInput.setOnFocusChangeListener( new NameFocusListener( this ) );
        phoneInput.setOnFocusChangeListener( new PhoneFocusListener( this ) );
    }
}
