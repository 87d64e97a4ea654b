/*
 * Handles a tap on a room row: with a live connection it sends a join packet for the tapped room
 * and starts the activity's wait timer, otherwise it only shows a disconnect message.
 */
package com.evtatix;

import android.view.View;
import android.widget.AdapterView;

import com.telvilio.Packet;
import com.telvilio.RoomEntry;
import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;

final class RoomItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PhoneMajiongActivity activity;

  RoomItemClickListener(PhoneMajiongActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A missing, unconnected or closed connection stops here, and the progress dialog carries the
    // message.
    if ((this.activity.connection == null) || (!this.activity.connection.isConnected()) || (this.activity.connection.closed))
    {
      this.activity.showProgress("与服务器断开连接,请重新登陆!");

      return;
    }

    if (this.activity.roomInfo != null) {
      this.activity.showProgress("正在进入游戏中,请稍等...");

      int roomid = this.activity.roomInfo.rooms.get(position).roomId;
      Packet packet = new Packet();
      packet.command = ServerLink.COMMAND;
      packet.sender = -1;
      packet.roomId = roomid;
      packet.type = ServerLink.JOIN;
      // The shared counter is read, then incremented; e.g. 40000 % 65535 is 40000, which as a
      // short becomes -25536.
      packet.sequence = (short) (ScreenScale.sequence++ % 65535);
      byte[] temb = MahjongUtils.encode(packet);
      this.activity.send(temb);

      this.activity.waitTimer.interval = 10;
      this.activity.waitTimer.timeout = 15;
      this.activity.waitTimer.start();
    } else {
      Logger.log("房间信息为空!");
    }
  }
}
