/*
 * Lobby screen that owns the server connection and routes everything the server sends through one
 * Handler. onCreate creates the handler, timer and room adapter before building the layout, since
 * showLobby may post to the handler. It then opens the connection. The room rows are a copy of
 * roomInfo's rooms, rebuilt by refreshRooms. User and room data sit in volatile fields so writes
 * from other threads are seen. When state is 60, Back asks the server to leave rather than posting
 * 201, and leaveTable sets state back to 0.
 */
package com.evtatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.MahjongUtils;
import com.solsalio.ExchangeActivity;
import com.solsalio.ValidationForm;
import com.solsalio.engine.MessageCodec;
import com.telvilio.RoomEntry;

import java.util.ArrayList;
import java.util.List;

import game.DialogManager;
import game.SettingsStore;

/**
 * The lobby: it connects to the game server with the account from the login, shows the user's
 * nickname and gold and the room list, and hosts the table (GameView) once a room is joined.
 * Everything the server sends reaches the UI through handler (GameMessageHandler).
 */
public class PhoneMajiongActivity extends Activity
{
  public static final String EXTRA_ACCOUNT = "account";

  /** Gives the screen that listens the server's messages for it (what=1002). */
  public interface MessageListener
  {
    void onMessage(int arg1, int arg2, Object obj);
  }

  /** A popup over the screen, closed when the table is left. */
  public interface Popup
  {
    Dialog getDialog();
  }

  Handler handler;
  ServerLink connection;
  WaitTimer waitTimer;
  volatile RoomInfo roomInfo;
  volatile UserInfo userInfo;
  ProgressDialog progressDialog;
  GameView gameView;
  Popup popup;
  EditText contentEdit;
  EditText telEdit;
  ProgressBar progressBar;
  volatile int progress;
  BaseAdapter roomAdapter;
  ListView roomListView;
  volatile int state;
  TextView goldText;
  TextView nicknameText;
  TextView noticeText;
  String account;
  volatile long purchasedGold;
  int chatTarget;
  MessageListener messageListener;
  private final List<RoomEntry> rooms = new ArrayList<RoomEntry>();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // getStringExtra gives null when the screen was started without the account extra.
    account = getIntent().getStringExtra(EXTRA_ACCOUNT);
    handler = new GameMessageHandler(this);
    waitTimer = new WaitTimer(this);
    roomAdapter = new RoomAdapter();
    showLobby();
    showProgress("正在连接服务器,请稍候...");
    SettingsStore settings = SettingsStore.getInstance(this);
    connection = new ServerLink(this);
    // Host and port come from the stored settings, and the account goes with the connection so the
    // lobby can log in with it.
    connection.start(settings.getHost(), settings.getPort(), account);
  }

  @Override
  protected void onDestroy()
  {
    // The wait timer stops before the link closes, the same order closeConnection uses.
    waitTimer.stop();
    connection.close();
    super.onDestroy();
  }

  @Override
  public void onBackPressed()
  {
    // When state is 60, Back sends LEAVE. Otherwise it posts message 201, which the exit button
    // also sends.
    if (state == 60)
      send(MessageCodec.build(ServerLink.LEAVE, 0, 0, null));
    else
      handler.sendEmptyMessage(201);
  }

  public void send(byte[] bytes)
  {
    connection.send(bytes);
  }

  /** Rebuilds the rows from roomInfo, in the server's order. */
  public void refreshRooms()
  {
    // The list is cleared and refilled rather than shared with roomInfo, so the adapter always
    // reads this activity's own list. notifyDataSetChanged must run on the UI thread.
    rooms.clear();
    // With no room info yet, the list stays empty.
    if (roomInfo != null)
      rooms.addAll(roomInfo.rooms);
    roomAdapter.notifyDataSetChanged();
  }

  public void showNotice(String notice, byte kind)
  {
    noticeText.setText(notice);
    // Kind 1 also raises a dialog; any other kind only sets the notice line.
    if (kind == 1)
      showMessageDialog(notice);
  }

  public void showTip(String tip)
  {
    // A null tip is ignored; any other tip shows as a long toast at the bottom.
    if (tip != null)
      MahjongUtils.showToast(this, tip, 1, true);
  }

  void showLobby()
  {
    // Setting the layout again replaces every view, so each view field is looked up afresh. If
    // room info already arrived, message 130 is posted to fill the new views.
    setContentView(R.layout.lobby);
    nicknameText = (TextView) findViewById(R.id.nicknameText);
    goldText = (TextView) findViewById(R.id.goldText);
    noticeText = (TextView) findViewById(R.id.noticeText);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    roomListView = (ListView) findViewById(R.id.roomList);
    findViewById(R.id.refreshButton).setOnClickListener(v -> send(MessageCodec.build(ServerLink.ROOMS, 0, 0, null)));
    findViewById(R.id.exitButton).setOnClickListener(v -> handler.sendEmptyMessage(201));
    findViewById(R.id.feedbackButton).setOnClickListener(
        v -> startActivity(new Intent(this, FeedbackActivity.class).putExtra(FeedbackActivity.EXTRA_USERNAME, account)));
    findViewById(R.id.validationButton).setOnClickListener(v -> startActivity(new Intent(this, ValidationForm.class)));
    findViewById(R.id.exchangeButton).setOnClickListener(v -> startActivity(new Intent(this, ExchangeActivity.class)));
    if (roomInfo != null)
      handler.sendEmptyMessage(130);
  }

  void showProgress(String text)
  {
    // Any earlier dialog is dismissed first, so at most one progress dialog is held.
    closeProgress();
    progressDialog = ProgressDialog.show(this, null, text, true, true);
  }

  void closeProgress()
  {
    if (progressDialog != null)
      progressDialog.dismiss();
    progressDialog = null;
  }

  void releaseProgress()
  {
    // Drops the reference without calling dismiss, and stops the wait timer.
    progressDialog = null;
    waitTimer.stop();
  }

  void showMessageDialog(String text)
  {
    DialogManager.getInstance(this).show(new AlertDialog.Builder(this).setMessage(text).setPositiveButton("确定", null).create());
  }

  void showUser()
  {
    // Nothing is shown until the user record has arrived.
    if (userInfo == null)
      return;
    nicknameText.setText(userInfo.nickname);
    goldText.setText(Long.toString(userInfo.gold));
  }

  void leaveTable()
  {
    // With state 0, Back posts 201 again instead of sending LEAVE.
    state = 0;
    if (gameView != null)
      gameView.leave();
  }

  void nicknameChanged()
  {
    MahjongUtils.showToast(this, "昵称修改成功", 0, true);
  }

  void closeConnection()
  {
    waitTimer.stop();
    connection.close();
  }

  void closeTable()
  {
    // Message 2 is handled at once on the calling thread instead of being queued, so the table is
    // closed before the tip appears.
    handler.handleMessage(handler.obtainMessage(2));
    showTip("牌桌已关闭");
  }

  /** The rows of the room list: name, players and base gold. */
  private final class RoomAdapter extends BaseAdapter
  {
    @Override
    public int getCount()
    {
      return rooms.size();
    }

    @Override
    public Object getItem(int position)
    {
      return rooms.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      // The room's id doubles as the row id.
      return rooms.get(position).roomId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
      // A recycled row is reused as it is; otherwise Android's one-line list item, a single
      // TextView, is inflated.
      TextView row = view != null ? (TextView) view
          : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
      RoomEntry room = rooms.get(position);
      // A room named A with 3 players and base 100 shows as A  3/4  底金 100.
      row.setText(room.name + "  " + room.players + "/4  底金 " + room.baseGold);
      return row;
    }
  }
}
