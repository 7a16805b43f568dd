/*
 * Two-step ResponseHandler: setResponse keeps the raw reply text, and handle passes it with the
 * result to the subclass's parse, so setResponse must come first or parse receives null.
 */
package com.obvadex.union.base;

/**
 * 保存应答，handle 时交给子类的 parse。
 */
public abstract class BaseParser<T extends BaseResult> implements ResponseHandler<T> {

	private String resp;

	@Override
	public void setResponse(String resp) {
		this.resp = resp;
	}

	@Override
	public void handle(T result) {
		parse(result, resp);
	}

	protected abstract void parse(T result, String resp);
}
