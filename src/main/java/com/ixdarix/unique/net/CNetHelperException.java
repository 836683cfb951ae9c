package com.ixdarix.unique.net;

/**
 * A request that could not reach the server or read its answer.
 */
@SuppressWarnings("serial")
public class CNetHelperException extends Exception {

	public CNetHelperException(int errCode, String detailMessage) {
		super(detailMessage);
	}

}
