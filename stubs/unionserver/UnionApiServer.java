package unionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wancms.sdk.WancmsSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the union API server (not the real one): a small HTTP server on loopback that
 * answers the union SDK's request format, a JSON array of tasks {cmd, ...}, with a JSON array of
 * {cmd, code, message, data}; code 1 is success.
 * cmd 1001: the notices in notices.json beside this file (msgtype "" for all).
 * cmd 1002: checks the channel's login sign with the channel's app key; answers a unique key and a
 * token.
 * cmd 1003: makes an order for a verified user (uid with its token); answers the channel's pay
 * data: money (yuan), roleid, serverid, productname, productdesc, attach (the union order number).
 */
public class UnionApiServer {

  private final HttpServer mServer;
  private final String mChannelKey;
  /** token -> unique key of the verified user */
  private final Map<String, String> mTokens = new ConcurrentHashMap<String, String>();
  private final AtomicInteger mOrderNo = new AtomicInteger(1000);

  /** Starts on a free loopback port; channelKey is the channel's app key. */
  public UnionApiServer(String channelKey) throws IOException {
    mChannelKey = channelKey;
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/api", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        byte[] out = answer(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
      }
    });
    mServer.start();
  }

  /** The address to set as ServerConfig.apiUrl. */
  public String getUrl() {
    InetSocketAddress address = mServer.getAddress();
    return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/api";
  }

  public void stop() {
    mServer.stop(0);
  }

  private String answer(String body) {
    JSONArray answers = new JSONArray();
    try {
      JSONArray tasks = new JSONArray(body);
      for (int i = 0; i < tasks.length(); i++) {
        JSONObject task = tasks.getJSONObject(i);
        JSONObject answer = new JSONObject().put("cmd", task.optInt("cmd"));
        try {
          answers.put(run(task, answer));
        } catch (Exception e) {
          answers.put(answer.put("code", -1).put("message", "bad task: " + e.getMessage()));
        }
      }
    } catch (JSONException e) {
      answers.put(new JSONObject(Map.of("cmd", 0, "code", -1, "message", "bad request")));
    }
    return answers.toString();
  }

  private JSONObject run(JSONObject task, JSONObject answer) throws Exception {
    switch (task.getInt("cmd")) {
      case 1001:
        String msgType = new JSONObject(task.getString("infojson")).optString("msgtype");
        JSONArray all = new JSONArray(read(getClass().getResourceAsStream("notices.json")));
        JSONArray notices = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
          if (msgType.isEmpty() || msgType.equals(all.getJSONObject(i).getString("msgtype"))) {
            notices.put(all.getJSONObject(i));
          }
        }
        return ok(answer, notices);
      case 1002:
        String username = task.getString("username");
        String sign = WancmsSDKManager.sign(username, task.getLong("logintime"), mChannelKey);
        if (!sign.equals(task.getString("sign"))) {
          return answer.put("code", 0).put("message", "登录验证失败：签名错误");
        }
        String token = UUID.randomUUID().toString();
        mTokens.put(token, task.getString("userid"));
        return ok(answer, new JSONObject().put("uniquekey", task.getString("userid"))
            .put("token", token));
      case 1003:
        if (!task.getString("uid").equals(mTokens.get(task.getString("token")))) {
          return answer.put("code", 0).put("message", "下单失败：用户未登录");
        }
        BigDecimal money = new BigDecimal(task.getInt("price"))
            .movePointLeft(task.getInt("priceunit") == 1 ? 2 : 0);
        return ok(answer, new JSONObject().put("money", money.toPlainString())
            .put("roleid", task.getString("roleid")).put("serverid", task.getString("serverid"))
            .put("productname", task.getString("ext1")).put("productdesc", task.getString("ext2"))
            .put("attach", String.valueOf(mOrderNo.incrementAndGet())));
      default:
        return answer.put("code", 0).put("message", "unknown cmd");
    }
  }

  private static JSONObject ok(JSONObject answer, Object data) throws JSONException {
    return answer.put("code", 1).put("message", "ok").put("data", data);
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) != -1;) {
      out.write(buf, 0, n);
    }
    in.close();
    return out.toString("UTF-8");
  }
}
