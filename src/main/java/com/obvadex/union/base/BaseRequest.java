/*
 * getBody turns each task map into a JSON object and joins them into one array. For example, one
 * order task becomes "[{...}]". ApiExecutor sets url directly from the same package.
 */
package com.obvadex.union.base;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一次 API 请求：发往 getUrl() 的任务数组，每个任务 {cmd, ...}。
 */
public class BaseRequest {

	protected String url;
	private ArrayList<Hashtable<String, Object>> tasks = new ArrayList<Hashtable<String, Object>>();

	public String getUrl() {
		return url;
	}

	public void setTasks(ArrayList<Hashtable<String, Object>> tasks) {
		this.tasks = tasks;
	}

	public String getBody() {
		JSONArray array = new JSONArray();
		for (Hashtable<String, Object> task : tasks) {
			array.put(new JSONObject(task));
		}
		return array.toString();
	}
}
