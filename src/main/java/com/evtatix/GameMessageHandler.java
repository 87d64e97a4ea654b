/*
 * Dispatches game-screen messages by their what code: switching between game view and lobby,
 * progress and toast feedback, room-list refresh, gold and nickname updates, logout, and packets
 * built from message payloads and sent through the activity. Most cases return at once; codes 100
 * and 123 break out to a shared tail that closes the progress dialog and shows obj as a tip. The
 * whole dispatch runs inside one try, so a bad payload is logged instead of thrown.
 */
package com.evtatix;

import android.os.Handler;
import android.os.Message;

import com.solsalio.engine.MessageCodec;
import com.umeng.analytics.MobclickAgent;
import com.common.Logger;
import com.common.MahjongUtils;

import game.ChatManager;
import game.DialogManager;
import game.GameManager;
import game.HudPanel;
import game.ItemManager;
import game.PacketFactory;
import game.PlayerSession;
import game.SettingsStore;
import game.SoundManager;
import game.TimerManager;
import game.ToastManager;

final class GameMessageHandler extends Handler
{
  final PhoneMajiongActivity activity;

  GameMessageHandler(PhoneMajiongActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Any exception, such as a wrong obj type or a malformed number, is caught below and logged
    // with what and arg1.
    try
    {
      switch (message.what) {
      case 1:
        if (this.activity.progressDialog != null)
        {
          this.activity.progressDialog.cancel();
          this.activity.progressDialog.dismiss();

          this.activity.releaseProgress();
        }

        // The game view is built and initialized once, then reused on later switches to it.
        if (this.activity.gameView == null)
        {
          this.activity.gameView = new GameView(this.activity);
          this.activity.gameView.init(this.activity);
        }

        this.activity.setContentView(this.activity.gameView);
        return;
      case 2:
        // Overlays are closed before leaving the table, and the lobby is shown last.
        ChatManager.getInstance(null).close();

        if ((this.activity.popup != null) && (this.activity.popup.getDialog().isShowing()))
        {
          this.activity.popup.getDialog().dismiss();
        }

        HudPanel.getInstance(null, null).close();

        ItemManager.getInstance(null, null).close();

        TimerManager.getInstance(null).stop();

        DialogManager.getInstance(null).close();

        this.activity.leaveTable();

        this.activity.showLobby();

        return;
      case 4:
        // arg1 follows the feedback protocol: 1 shows progress, 2 and 3 toast and clear the
        // content or phone field, 4 only toasts.
        switch (message.arg1)
        {
        case 1:
          this.activity.showProgress("正在提交,请稍候...");
          return;
        case 2:
        {
          String text = (String) message.obj;
          MahjongUtils.showToast(this.activity, text, 0, true);

          this.activity.contentEdit.setText("");
          this.activity.contentEdit.requestFocus();
          return;
        }
        case 3:
        {
          String text = (String) message.obj;
          MahjongUtils.showToast(this.activity, text, 0, true);

          this.activity.telEdit.setText("");
          this.activity.telEdit.requestFocus();
          return;
        }
        case 4:
        {
          String text = (String) message.obj;
          MahjongUtils.showToast(this.activity, text, 0, true);
          return;
        }
        default:
          return;
        }
      case 8:
        // Copies the activity's current progress value into the progress bar.
        this.activity.progressBar.setProgress(this.activity.progress);
        return;
      case 100:
        // Breaks out of the switch to the tail that closes the dialog and shows obj as a tip.
        break;
      case 122:
      {
        if (this.activity.progressDialog != null)
        {
          this.activity.progressDialog.cancel();
          this.activity.progressDialog.dismiss();

          this.activity.releaseProgress();
        }

        String notice = (String) message.obj;
        // arg2 is narrowed to a byte for the notice kind, so only its low eight bits count.
        this.activity.showNotice(notice, (byte) message.arg2);

        return;
      }
      case 123:
      {
        String msg = (String) message.obj;

        // The break below leads into the shared tail, which closes any progress dialog and passes
        // the same text to showTip.
        this.activity.showProgress(msg);
        break;
      }
      case 130:
        // The adapter is set only for a positive room count with an existing list view; a count of
        // 0 gives a toast, and a negative count gives neither.
        this.activity.refreshRooms();

        this.activity.roomAdapter.notifyDataSetChanged();

        if ((this.activity.roomInfo.roomCount > 0) && (this.activity.roomListView != null)) {
          this.activity.roomListView.setAdapter(this.activity.roomAdapter);

          this.activity.roomListView.setOnItemClickListener(new RoomItemClickListener(this.activity));

        } else if (this.activity.roomInfo.roomCount == 0) {
          MahjongUtils.showToast(this.activity, "没有获取到房间信息,请稍后再试", 0, false);
        }

        Logger.log("roomInfo = " + this.activity.roomInfo.roomCount);

        // Progress is closed and the user panel refreshed whatever the room count.
        this.activity.closeProgress();

        this.activity.showUser();

        return;
      case 140:
      {
        if (this.activity.progressDialog != null)
        {
          this.activity.progressDialog.cancel();
          this.activity.progressDialog.dismiss();

          this.activity.releaseProgress();
        }

        String errorText = (String) message.obj;
        MahjongUtils.showToast(this.activity, errorText, 1, true);
        return;
      }
      case 150:
        // arg1 1 selects the relief message, and state 60 gets a toast instead of a message dialog.
        // Otherwise the gold message depends on arg2 being 2. The gold label is refreshed in every
        // case.
        if (1 == message.arg1)
        {
          if (60 == this.activity.state)
          {
            MahjongUtils.showToast(this.activity, "系统已经帮您成功领取低保,请返回大厅重新入座!", 1, true);
          }
          else
          {
            this.activity.showMessageDialog("领取低保成功!");
          }
        }
        else if (2 == message.arg2)
        {
          this.activity.showMessageDialog("领取金币成功!");
        }

        this.activity.goldText.setText(Long.toString(this.activity.userInfo.gold));
        return;
      case 180:
        // Closing the table applies only in state 60; other states ignore the message.
        if (60 == this.activity.state)
        {
          this.activity.closeTable();
        }

        return;
      case 200:
        // Only arg1 1 applies the new name, to the label and to userInfo, before nicknameChanged
        // runs.
        if (1 == message.arg1)
        {
          this.activity.nicknameText.setText((String) message.obj);

          this.activity.userInfo.nickname = ((String) message.obj);

          this.activity.nicknameChanged();
        }

        return;
      case 201:
        // Logout is sent only when user info exists; the connection is closed only while a login
        // activity instance is alive, and this activity finishes either way.
        if (this.activity.userInfo != null)
        {
          byte[] byteSendBuf = MessageCodec.buildLogout(this.activity.userInfo.userId);

          this.activity.send(byteSendBuf);
        }

        MobclickAgent.onEvent(this.activity, "loginout");

        Logger.log("退出整个程序!");

        if (LoginActivity.instance != null)
        {
          this.activity.closeConnection();

          LoginActivity.instance.finish();
        }

        this.activity.finish();

        return;
      case 204:
      case 205:
      case 207:
      case 500:
        // These four codes share one arg1 protocol: 1 builds packet kind 2 from a Long, 2 builds
        // kind 3 from a positive Short, 3 stores a Short as the account's default and sets item
        // mode 2, 4 passes a Short as text to the item manager.
        switch (message.arg1)
        {
        case 1:
        {
          Long tid = (Long) message.obj;

          // intValue keeps only the low 32 bits of the Long.
          this.activity.send(PacketFactory.getInstance().build((byte) 2, tid.intValue()));
          return;
        }
        case 2:
        {
          Short count = (Short) message.obj;
          if (count.shortValue() > 0)
          {
            this.activity.send(PacketFactory.getInstance().build((byte) 3, count.intValue()));
          }
          return;
        }
        case 3:
        {
          Short defaultCount = (Short) message.obj;
          SettingsStore.getInstance(null).save(this.activity.account, defaultCount.shortValue());

          ItemManager.getInstance(null, null).setMode((byte) 2);
          // A zero or negative default is saved but announced with no toast.
          if (defaultCount.shortValue() > 0)
          {
            ToastManager.getInstance().show("下一局系统将默认使用" + Integer.toString(defaultCount.shortValue()) + "根香烟!");
          }
          return;
        }
        case 4:
        {
          Short count = (Short) message.obj;

          ItemManager.getInstance(null, null).setCount(count.toString());
          return;
        }
        default:
          return;
        }
      case 220:
        if (this.activity.progressDialog != null)
        {
          this.activity.progressDialog.cancel();
          this.activity.progressDialog.dismiss();

          this.activity.releaseProgress();
        }

        this.activity.showMessageDialog("您购买的" + this.activity.purchasedGold + "金币已经成功到账");

        // Gold is credited locally after the dialog, and the label is then refreshed from the sum.
        this.activity.userInfo.gold += this.activity.purchasedGold;

        this.activity.goldText.setText(Long.toString(this.activity.userInfo.gold));
        return;
      case 400:
      {
        // obj is concatenated after the nickname, so a null obj gives the text null.
        String chatMsg = this.activity.userInfo.nickname + "说道：" + message.obj;
        int chatIndex = message.arg1;
        Logger.log("发送聊天消息 :消息为" + chatMsg + " chatindex=" + chatIndex);

        byte[] byteChat = MessageCodec.buildChat(this.activity.chatTarget, chatMsg, chatIndex);
        this.activity.send(byteChat);
        return;
      }
      case 600:
      {
        String wuqiInfo = (String) message.obj;
        // obj holds three space-separated integers, e.g. "3 5 120" sets primary 3, secondary 5 and
        // total 120; fewer parts or a non-number throws and is logged by the outer catch.
        String[] wuqiStr = wuqiInfo.split(" ");

        // The short casts keep only the low 16 bits, so 70000 becomes 4464.
        ItemManager.getInstance(null, null).setPrimary((short) Integer.parseInt(wuqiStr[0]));

        ItemManager.getInstance(null, null).setSecondary((short) Integer.parseInt(wuqiStr[1]));

        ItemManager.getInstance(null, null).setTotal(Integer.parseInt(wuqiStr[2]));

        TimerManager.getInstance(null).refresh();
        return;
      }
      case 800:
        switch (message.arg1)
        {
        case 1:
          // If getSelf returns null, reading id throws and the outer catch logs it.
          this.activity.send(PacketFactory.getInstance().buildRequest(GameManager.getInstance().getSelf().id));
          return;
        case 2:
        {
          PlayerSession self = GameManager.getInstance().getSelf();
          if (self != null) {
            // reset runs before the release packet is built, so self.id is read after reset.
            self.reset();
            this.activity.send(PacketFactory.getInstance().buildRelease(self.id));
          }
          return;
        }
        case 3:
        {
          PlayerSession self = GameManager.getInstance().getSelf();
          if (self != null) {
            self.reset();

            this.activity.send(PacketFactory.getInstance().buildRelease(self.id));
          }
          return;
        }
        case 4:
        {
          Byte state = (Byte) message.obj;
          HudPanel.getInstance(null, null).setState(state.byteValue());

          return;
        }
        case 5:
          SoundManager.getInstance().refresh();

          return;
        case 6:
        {
          // The score label is set only when a self session exists, but both sound calls run
          // either way.
          PlayerSession self = GameManager.getInstance().getSelf();

          if (self != null)
          {
            HudPanel.getInstance(null, null).scoreText.setText("" + self.score);
          }

          SoundManager.getInstance().play();

          SoundManager.getInstance().refresh();

          return;
        }
        case 7:
        {
          Byte mode = (Byte) message.obj;

          ItemManager.getInstance(null, null).setMode(mode.byteValue());

          return;
        }
        case 9:
          ChatManager.getInstance(null).update();

          return;
        default:
          return;
        }
      case 900:
        switch (message.arg1)
        {
        case 1:
          // Only arg1 1 shows a toast; other values are ignored.
          MahjongUtils.showToast(this.activity, "正在获取道具信息,请稍候...", 1, true);
          return;
        default:
          return;
        }
      case 1000:
        if (this.activity.progressDialog != null)
        {
          this.activity.progressDialog.cancel();
          this.activity.progressDialog.dismiss();

          this.activity.releaseProgress();
        }

        this.activity.showMessageDialog("领取金币失败,请重新登陆领取金币,如果未领取成功,请联系客服!");
        return;
      case 1002:
        // Forwards arg1, arg2 and obj untouched to the registered listener, and drops the message
        // when none is set.
        if (this.activity.messageListener != null)
        {
          this.activity.messageListener.onMessage(message.arg1, message.arg2, message.obj);
        }

        return;
      case 1004:
        // Only refreshes the room data; unlike 130, the adapter and list are not touched.
        this.activity.refreshRooms();
        return;
      default:
        return;
      }

      // Reached from 100 and 123: close the progress dialog and show the text
      if (this.activity.progressDialog != null)
      {
        this.activity.progressDialog.cancel();
        this.activity.progressDialog.dismiss();

        this.activity.releaseProgress();
      }

      String tip = (String) message.obj;
      // obj must be a String here for both 100 and 123.
      this.activity.showTip(tip);
    }
    catch (Exception e)
    {
      Logger.log("Exception in initHandler err:" + e.toString() + " what=" + message.what + " arg1=" + message.arg1);
    }
  }
}
