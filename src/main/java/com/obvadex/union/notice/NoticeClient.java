/*
 * Fetches server notices with a single command-1001 request and sorts the reply into at most one
 * text, one download and one update notice. fetchNotice sends the task list through ApiExecutor
 * with a ResponseParser, then gives the parser a fresh NoticeResult to fill. The request URL is
 * taken from ServerConfig.apiUrl the first time it is needed. A null return means the request or
 * its handling threw, while a returned result can still be marked failed with the server's
 * message.
 */
package com.obvadex.union.notice;

import android.text.TextUtils;

import com.obvadex.union.base.ApiExecutor;
import com.obvadex.union.base.BaseParser;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.core.NoticeInfo;
import com.obvadex.union.core.ServerConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeClient {

	/**
	 * Each field holds the last notice of its type in the reply, or null if none came.
	 */
	public static class NoticeResult extends BaseResult {
		public NoticeInfo textNotice;
		public NoticeInfo downloadNotice;
		public NoticeInfo updateNotice;
	}

	class ResponseParser extends BaseParser<NoticeResult> {

		@Override
		protected void parse(NoticeResult result, String resp) {
			try {
				// The reply is an array with one entry per command; entries for any command other
				// than 1001 are skipped.
				JSONArray array = new JSONArray(resp);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject data = array.getJSONObject(i);
					int cmd = data.getInt("cmd");
					int code = data.getInt("code");
					String msg = data.getString("message");

					switch (cmd) {
					case 1001:

						// Any code other than 1 marks the result failed with the server message
						// and stops parsing the rest of the reply.
						if (code != 1) {
							result.setSuccess(false);
							result.setMsg(msg);
							return;
						}

						JSONArray info = data.getJSONArray("data");
						int dataLen = info.length();
						for (int j = 0; j < dataLen; j++) {
							JSONObject noticeJSON = info.getJSONObject(j);
							String msgType = noticeJSON.getString("msgtype");
							NoticeInfo noticeInfo;

							// msgtype "1" fills textNotice, "2" downloadNotice and "3"
							// updateNotice; other types are ignored, and setSuccess(true) is
							// called only when one of these three is stored.
							if ("1".equals(msgType)) {
								noticeInfo = new NoticeInfo();
								noticeInfo.msgType = msgType;
								noticeInfo.msgId = noticeJSON.getString("msgid");
								noticeInfo.time = noticeJSON.getLong("time");
								noticeInfo.showType = noticeJSON.getInt("showtype");
								noticeInfo.title = noticeJSON.getString("title");
								noticeInfo.content = noticeJSON.getString("content");
								// For text and download notices isforce is optional and defaults
								// to 0.
								noticeInfo.isForce = noticeJSON.optInt("isforce", 0);
								result.textNotice = noticeInfo;
								result.setSuccess(true);
							} else if ("2".equals(msgType)) {
								noticeInfo = new NoticeInfo();
								noticeInfo.msgType = msgType;
								noticeInfo.msgId = noticeJSON.getString("msgid");
								noticeInfo.time = noticeJSON.getLong("time");
								noticeInfo.showType = noticeJSON.getInt("showtype");
								noticeInfo.title = noticeJSON.getString("title");
								noticeInfo.content = noticeJSON.getString("content");
								noticeInfo.name = noticeJSON.getString("name");
								noticeInfo.fileSize = noticeJSON.getLong("filesize");
								noticeInfo.fileHash = noticeJSON.getString("filehash");
								noticeInfo.versionCode = noticeJSON.getString("versioncode");
								noticeInfo.versionName = noticeJSON.getString("versionname");
								noticeInfo.packageName = noticeJSON.getString("packagename");
								noticeInfo.downloadUrl = noticeJSON.getString("downloadurl");
								noticeInfo.icon = noticeJSON.getString("icon");
								noticeInfo.actType = noticeJSON.getInt("acttype");
								noticeInfo.isForce = noticeJSON.optInt("isforce", 0);
								result.downloadNotice = noticeInfo;
								result.setSuccess(true);
							} else if ("3".equals(msgType)) {
								noticeInfo = new NoticeInfo();
								noticeInfo.msgType = msgType;
								noticeInfo.msgId = noticeJSON.getString("msgid");
								noticeInfo.time = noticeJSON.getLong("time");
								noticeInfo.showType = noticeJSON.getInt("showtype");
								noticeInfo.title = noticeJSON.getString("title");
								noticeInfo.content = noticeJSON.getString("content");
								// Here isforce is required: a missing key throws, which ends
								// parsing and keeps only the notices stored before it.
								noticeInfo.isForce = noticeJSON.getInt("isforce");
								noticeInfo.fileSize = noticeJSON.getLong("filesize");
								noticeInfo.fileHash = noticeJSON.getString("filehash");
								noticeInfo.versionCode = noticeJSON.getString("versioncode");
								noticeInfo.versionName = noticeJSON.getString("versionname");
								noticeInfo.packageName = noticeJSON.getString("packagename");
								noticeInfo.downloadUrl = noticeJSON.getString("downloadurl");
								noticeInfo.icon = noticeJSON.getString("icon");
								noticeInfo.actType = noticeJSON.getInt("acttype");
								result.updateNotice = noticeInfo;
								result.setSuccess(true);
							}
						}

						break;
					}
				}
			} catch (Exception e) {
				// Parse errors are only printed, so the result keeps whatever was set before the
				// failure.
				e.printStackTrace();
			}
		}
	}


	public NoticeResult fetchNotice() {
		
      // The API takes a list of command tasks; this call sends just one.
      ArrayList<Hashtable<String, Object>> tasks = new ArrayList<Hashtable<String, Object>>();
      
		Hashtable<String, Object> parameters = new Hashtable<String, Object>();
		parameters.put("cmd", 1001);
		parameters.put("infojson", "{\"msgtype\":\"\"}");
		tasks.add(parameters);
			
		NoticeResult result = null;

				
		ApiRequest req = new ApiRequest();
		ResponseHandler parser = new ResponseParser();

		req.setTasks(tasks);
	
		try {
			ApiExecutor.execute(req, parser);
			// The result is created only after execute returns, so an exception there skips handle
			// and the method returns null.
			result = new NoticeResult();
			parser.handle(result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}				

		return result;
	}

	class ApiRequest extends BaseRequest {
		@Override
		public String getUrl() {
			// The URL is cached in the inherited url field on first use, so a later change to
			// ServerConfig.apiUrl is not picked up once it is set.
			if (TextUtils.isEmpty(url)) {
				url = ServerConfig.apiUrl;
			}
			return url;
		}
	}
}
