/*
 * First screen: it takes an account name and starts the lobby with it as an intent extra, refusing
 * an empty or blank entry with a toast. instance is a static reference to the live screen.
 * onDestroy clears it only while it still points at this screen, so an older screen's destruction
 * can't drop a newer one.
 */
package com.evtatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.common.MahjongUtils;

/**
 * Takes the account and opens the lobby, which logs in with it. It stays open under the lobby;
 * leaving the program finishes it through instance.
 */
public class LoginActivity extends Activity
{
  static LoginActivity instance;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.login);
    final EditText accountEdit = (EditText) findViewById(R.id.accountEdit);
    findViewById(R.id.loginButton).setOnClickListener(v -> {
      String account = accountEdit.getText().toString().trim();
      if (account.isEmpty())
      {
        MahjongUtils.showToast(this, "请输入帐号", 0, true);
        return;
      }
      startActivity(new Intent(this, PhoneMajiongActivity.class).putExtra(PhoneMajiongActivity.EXTRA_ACCOUNT, account));
    });
  }

  @Override
  protected void onDestroy()
  {
    if (instance == this)
      instance = null;
    super.onDestroy();
  }
}
