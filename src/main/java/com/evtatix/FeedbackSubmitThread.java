/*
 * Submits user feedback off the UI thread. It reads and trims the content and phone fields,
 * validates the content with checkContent, posts a form signed with a digest to the feedback
 * endpoint, and reports each stage to the activity's handler as what 4 messages whose arg1 picks
 * the UI action. The progress dialog is opened by message but closed directly from this thread,
 * and after success the activity is finished.
 */
package com.evtatix;

import android.os.Message;

import com.common.Digest;
import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class FeedbackSubmitThread extends Thread
{
  final FeedbackActivity activity;

  FeedbackSubmitThread(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    String content = this.activity.contentEdit.getText().toString();
    String username = this.activity.username;
    content = content.trim();

    String tel = this.activity.telEdit.getText().toString();
    tel = tel.trim();

    Message msg = new Message();
    msg.what = 4;

    // checkContent gives 1 for empty content and 0 for valid content; any other value makes run
    // end with no message and no request.
    byte result = FeedbackActivity.checkContent(content);

    if (1 == result)
    {
      msg.obj = "反馈内容不能为空,请输入反馈信息";
      msg.arg1 = 2;

      this.activity.handler.sendMessage(msg);
    } else {
      if (result == 0)
      {
        Map arrs = new HashMap();

        arrs.put("game", ScreenScale.gameId);
        arrs.put("uid", username);
        arrs.put("cont", content);

        // The digest covers game id, user name and content plus a fixed salt; the phone number is
        // sent but not signed.
        String mes = ScreenScale.gameId + username + content + "YOUR_FEEDBACK_SALT";
        String msgs = Digest.hash(mes);
        arrs.put("msg", msgs);

        arrs.put("tel", tel);

        Logger.log("加密后的msg =" + msgs + "用户名" + username);
        Logger.log("内容" + content);

        // A separate message asks for the progress dialog, because msg is kept for the final
        // result.
        Message dmsg = new Message();
        dmsg.arg1 = 1;
        dmsg.what = 4;

        this.activity.handler.sendMessage(dmsg);

        InputStream in = MahjongUtils.openPostStream("http://service.example/feedback/feedback.php", arrs, "UTF-8");

        // count runs from 0 to 5 before the check fails, so there are at most six retries and
        // seven attempts in all.
        byte count = 0;

        // Retry a limited number of times while no response stream is available
        while ((in == null) && (count <= 5))
        {
          count = (byte) (count + 1);

          in = MahjongUtils.openPostStream("http://service.example/feedback/feedback.php", arrs, "UTF-8");
        }

        if (in == null)
        {
          // When every attempt fails, only the dialog is closed; no toast is posted.
          if (this.activity.progressDialog != null)
          {
            this.activity.progressDialog.cancel();
            this.activity.progressDialog.dismiss();

            this.activity.releaseProgress();
          }

          return;
        }

        String regState = MahjongUtils.readStreamToString(in);

        Logger.log("反馈收到信息！" + regState);

        // The first character is the status: '1' succeeds, and anything else, an empty response
        // included, fails.
        char chars = regState.isEmpty() ? '0' : regState.charAt(0);
        Logger.log("regstate = " + chars);

        if ('1' != chars)
        {
          try
          {
            // The 3 s pause happens on this worker thread, before either outcome is posted.
            Thread.sleep(3000L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          // The failure reason is taken from index 2 on, so "0,busy" shows "busy" and "0" none.
          msg.obj = ("提交失败   失败原因 : " + regState.substring(Math.min(2, regState.length()), regState.length()));
          msg.arg1 = 4;

          this.activity.handler.sendMessage(msg);

          if (this.activity.progressDialog != null)
          {
            this.activity.progressDialog.cancel();
            this.activity.progressDialog.dismiss();

            this.activity.releaseProgress();
          }

          return;
        }
        if ('1' == chars)
        {
          try
          {
            Thread.sleep(3000L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          msg.obj = "提交成功";
          msg.arg1 = 4;

          this.activity.handler.sendMessage(msg);

          if (this.activity.progressDialog != null)
          {
            this.activity.progressDialog.cancel();
            this.activity.progressDialog.dismiss();

            this.activity.releaseProgress();
          }

          try
          {
            // A further 2 s passes between the success toast and finish.
            Thread.sleep(2000L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          this.activity.finish();
        }
      }
    }
  }
}
