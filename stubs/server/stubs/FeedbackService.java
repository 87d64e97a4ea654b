package stubs;

import com.common.Digest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small working replacement for the feedback service, on loopback, at the path of the URL that
 * the client posts to (the client reaches it through the JVM's http.proxyHost and http.proxyPort).
 * It checks that the form has game, uid, cont and msg, that msg is the hash of game, uid, cont and
 * the salt, and that the content is at most 500 characters; it keeps each feedback it accepts and
 * answers "1", or "0,<reason>".
 */
public final class FeedbackService
{
  public static final String PATH = "/feedback/feedback.php";
  static final String SALT = "YOUR_FEEDBACK_SALT";

  private final HttpServer server;
  public final List<Map<String, String>> accepted = new CopyOnWriteArrayList<Map<String, String>>();

  public FeedbackService(int port) throws IOException
  {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 8);
    server.createContext(PATH, this::handle);
    server.start();
  }

  public int getPort()
  {
    return server.getAddress().getPort();
  }

  public void close()
  {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException
  {
    Map<String, String> form = new HashMap<String, String>();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    for (String pair : body.split("&"))
    {
      int eq = pair.indexOf('=');
      if (eq > 0)
        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    String answer = check(form);
    if (answer.equals("1"))
      accepted.add(form);
    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, out.length);
    try (OutputStream os = exchange.getResponseBody())
    {
      os.write(out);
    }
  }

  static String check(Map<String, String> form)
  {
    for (String field : new String[] { "game", "uid", "cont", "msg" })
      if (form.get(field) == null || form.get(field).isEmpty())
        return "0,缺少" + field;
    if (!Digest.hash(form.get("game") + form.get("uid") + form.get("cont") + SALT).equals(form.get("msg")))
      return "0,校验失败";
    if (form.get("cont").length() > 500)
      return "0,反馈内容过长";
    return "1";
  }

  /** Runs the service on the port given (argument or -Dfeedback.port, default 8080) until stopped. */
  public static void main(String[] args) throws IOException
  {
    FeedbackService service = new FeedbackService(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("feedback.port", 8080));
    System.out.println("feedback service on port " + service.getPort() + " at " + PATH);
  }
}
