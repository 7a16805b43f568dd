/*
 * Blocking HTTP client for the union API. post sends a request body as JSON over POST and returns
 * the reply text, and execute hands that text to a ResponseHandler. executeTask wraps one task in
 * a one-element array, sends it to ServerConfig.apiUrl, and picks out the answer whose cmd
 * matches.
 */
package com.obvadex.union.base;

import com.obvadex.union.core.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把请求 POST 给联合服务器。应答是 {cmd, code, message, data} 的数组，code 为 1 表示成功。
 * 网络操作，不能在 UI 线程调用。
 */
public class ApiExecutor {

	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 10000;

	/** 发出请求，应答交给 handler；网络或 HTTP 错误时抛出 */
	public static void execute(BaseRequest req, ResponseHandler<?> handler) throws IOException {
		// This only stores the reply; the caller must still call handler.handle to parse it.
		handler.setResponse(post(req));
	}

	private static String post(BaseRequest req) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(req.getBody().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 becomes an IOException carrying the code, so callers see
			// HTTP and network errors the same way.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The whole body is buffered in 4096-byte reads and then decoded as UTF-8.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception path.
			conn.disconnect();
		}
	}

	/**
	 * 向 ServerConfig.apiUrl 发出一个任务，把它的 code 和 message 读进 result；
	 * 成功时返回它的 data，否则返回 null。
	 */
	public static JSONObject executeTask(Hashtable<String, Object> task, BaseResult result)
			throws IOException, JSONException {
		BaseRequest req = new BaseRequest();
		req.url = ServerConfig.apiUrl;
		ArrayList<Hashtable<String, Object>> tasks = new ArrayList<Hashtable<String, Object>>();
		tasks.add(task);
		req.setTasks(tasks);
		JSONArray answers = new JSONArray(post(req));
		for (int i = 0; i < answers.length(); i++) {
			JSONObject answer = answers.getJSONObject(i);
			// The task's cmd must be an Integer, as the cast requires. The first answer with an
			// equal cmd wins, and any later ones are ignored.
			if (answer.getInt("cmd") == (Integer) task.get("cmd")) {
				result.setSuccess(answer.getInt("code") == 1);
				result.setMsg(answer.optString("message"));
				// A missing message becomes an empty string; on success, a missing data object
				// throws JSONException. For example, {cmd:1003, code:0, message:"x"} leaves
				// success false and msg "x", and returns null.
				return result.isSuccess() ? answer.getJSONObject("data") : null;
			}
		}
		// Reached when no answer carries the task's cmd, including when the array is empty.
		throw new JSONException("no answer for cmd " + task.get("cmd"));
	}
}
