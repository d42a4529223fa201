/*
 * Checked client error whose message comes either from a string resource id or from text.
 */
package com.sollanex.lian.client.error;

import com.sollanex.lian.client.util.AppUtil;

public class ClientException extends Exception {
    public ClientException(final int resId) {
        this(AppUtil.getStringRes(resId));
    }

    public ClientException(final String message) {
        super(message);
    }
}
