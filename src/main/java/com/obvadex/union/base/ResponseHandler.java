/*
 * ApiExecutor.execute calls setResponse with the reply; the caller calls handle afterwards.
 */
package com.obvadex.union.base;

/**
 * 接收服务器的应答，再把它解析进结果。
 */
public interface ResponseHandler<T extends BaseResult> {

	void setResponse(String resp);

	void handle(T result);
}
