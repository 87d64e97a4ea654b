/*
 * Robolectric tests of the feedback form against a local stub service; each test fills the form,
 * clicks submit and waits for the answer toast. startService points the JVM's HTTP proxy
 * properties at the stub so the form's requests reach it, and stopService closes the stub and
 * clears those properties.
 */
package com.evtatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import stubs.FeedbackService;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest
{
  private FeedbackService service;

  @Before
  public void startService() throws Exception
  {
    // Port 0 lets the stub take a free port, which is read back through getPort.
    service = new FeedbackService(0);
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", Integer.toString(service.getPort()));
  }

  @After
  public void stopService()
  {
    service.close();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  private FeedbackActivity submit(String content) throws InterruptedException
  {
    // Opens the form with a user name extra, fills in the content and a phone number, and submits.
    // The callers wait for the outcome rather than asserting at once.
    Intent intent = new Intent().putExtra(FeedbackActivity.EXTRA_USERNAME, "pete");
    FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    ((EditText) form.findViewById(R.id.contentEdit)).setText(content);
    ((EditText) form.findViewById(R.id.telEdit)).setText("13800000000");
    form.findViewById(R.id.submitButton).performClick();
    return form;
  }

  @Test
  public void feedbackIsPostedAndTheFormCloses() throws Exception
  {
    FeedbackActivity form = submit("牌桌太好玩了");
    ServerTestSupport.waitFor(form::isFinishing);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    assertEquals("牌桌太好玩了", service.accepted.get(0).get("cont"));
    assertEquals("pete", service.accepted.get(0).get("uid"));
  }

  @Test
  public void aRefusedFeedbackShowsTheReason() throws Exception
  {
    StringBuilder longText = new StringBuilder();
    // A 501-character text draws a refusal whose toast ends with the service's reason; nothing is
    // accepted and the form stays open.
    for (int i = 0; i < 501; i++)
      longText.append('长');
    FeedbackActivity form = submit(longText.toString());
    ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("提交失败"));
    assertTrue(ShadowToast.getTextOfLatestToast().endsWith("反馈内容过长"));
    assertTrue(service.accepted.isEmpty());
    assertTrue(!form.isFinishing());
  }

  @Test
  public void emptyContentIsRefusedAndTheFieldCleared() throws Exception
  {
    FeedbackActivity form = submit("   ");
    // Blank content is refused before anything is sent: the field is cleared and the stub records
    // nothing.
    ServerTestSupport.waitFor(() -> "反馈内容不能为空,请输入反馈信息".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("", form.contentEdit.getText().toString());
    assertTrue(service.accepted.isEmpty());
  }

  @Test
  public void anAnswerWithoutAReasonIsShownAsAFailure() throws Exception
  {
    // An empty body and a bare "0" both carry no reason, so the failure toast ends with an empty
    // reason and the form stays open.
    for (String answer : new String[] { "", "0" })
    {
      HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 8);
      other.createContext(FeedbackService.PATH, exchange -> {
        // Each throwaway server answers the feedback path with status 200; a length of -1 sends no
        // body, otherwise the body is the answer's bytes.
        exchange.sendResponseHeaders(200, answer.isEmpty() ? -1 : answer.length());
        if (!answer.isEmpty())
          exchange.getResponseBody().write(answer.getBytes());
        exchange.close();
      });
      other.start();
      // Sends this one submission to the throwaway server; stopService later clears the property.
      System.setProperty("http.proxyPort", Integer.toString(other.getAddress().getPort()));
      // Counting toasts before submitting lets the wait end on the new toast rather than on an
      // earlier one.
      int shown = ShadowToast.shownToastCount();
      FeedbackActivity form = submit("好");
      ServerTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
      other.stop(0);
      assertEquals("提交失败   失败原因 : ", ShadowToast.getTextOfLatestToast());
      assertTrue(!form.isFinishing());
    }
  }
}
