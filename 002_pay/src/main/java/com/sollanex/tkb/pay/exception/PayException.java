/*
 * Checked exception for the pay module whose message comes from a string resource (optionally
 * formatted with String.format), from plain text, or from a wrapped cause's own message.
 */
package com.sollanex.tkb.pay.exception;

import com.sollanex.tkb.pay.utils.Utils;

public class PayException extends Exception {

	private static final long serialVersionUID = 1L;

	public PayException(int resId) {
		super(Utils.get(resId));
	}

	public PayException(int resId, Object... args) {
		super(String.format(Utils.get(resId), args));
	}

	public PayException(Throwable throwable) {
		super(throwable.getMessage(), throwable);
	}

	public PayException(String detailMessage) {
		super(detailMessage);
	}
}
