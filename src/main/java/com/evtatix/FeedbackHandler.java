/*
 * Turns feedback-status messages into UI changes on the thread whose looper this handler is bound
 * to. Only what 4 is acted on, and arg1 picks the action: 1 shows a progress dialog, 2 and 3 toast
 * message.obj and then clear and focus the content or phone field, 4 only toasts, and other values
 * are ignored.
 */
package com.evtatix;

import android.os.Handler;
import android.os.Message;

import com.common.MahjongUtils;

final class FeedbackHandler extends Handler
{
  final FeedbackActivity activity;

  FeedbackHandler(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what) {
    case 4:
      switch (message.arg1)
      {
      case 1:
        this.activity.showProgress("正在提交,请稍候...");
        break;
      case 2:
      {
        // obj must be a String; any other type throws ClassCastException here.
        String text = (String) message.obj;
        MahjongUtils.showToast(this.activity, text, 0, true);

        this.activity.contentEdit.setText("");
        this.activity.contentEdit.requestFocus();

        break;
      }
      case 3:
      {
        String text = (String) message.obj;
        MahjongUtils.showToast(this.activity, text, 0, true);

        this.activity.telEdit.setText("");
        this.activity.telEdit.requestFocus();

        break;
      }
      case 4:
      {
        String text = (String) message.obj;
        MahjongUtils.showToast(this.activity, text, 0, true);
        break;
      }
      default:
        break;
      }

      break;
    default:
      break;
    }
  }
}
