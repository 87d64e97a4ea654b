/*
 * Feedback screen where the user enters content and a phone number. onCreate reads the account
 * name from the launching intent and creates the FeedbackHandler. It then wires the submit button
 * to start a new FeedbackSubmitThread on every press. The progress dialog field is volatile, so a
 * value written on one thread is seen on the others.
 */
package com.evtatix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

/**
 * The feedback form: content and phone number, posted by FeedbackSubmitThread under the user's
 * account; FeedbackHandler shows the answers.
 */
public class FeedbackActivity extends Activity
{
  public static final String EXTRA_USERNAME = "username";

  EditText contentEdit;
  EditText telEdit;
  String username;
  Handler handler;
  volatile ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback);
    username = getIntent().getStringExtra(EXTRA_USERNAME);
    handler = new FeedbackHandler(this);
    contentEdit = (EditText) findViewById(R.id.contentEdit);
    telEdit = (EditText) findViewById(R.id.telEdit);
    findViewById(R.id.submitButton).setOnClickListener(v -> new FeedbackSubmitThread(this).start());
  }

  /** 0 when the content may be sent, 1 when it is empty. */
  static byte checkContent(String content)
  {
    // Only the empty string is refused; content made only of spaces still returns 0.
    return (byte) (content.length() == 0 ? 1 : 0);
  }

  void showProgress(String text)
  {
    // The two true arguments make the dialog an indeterminate spinner that the user can cancel.
    progressDialog = ProgressDialog.show(this, null, text, true, true);
  }

  void releaseProgress()
  {
    progressDialog = null;
  }
}
