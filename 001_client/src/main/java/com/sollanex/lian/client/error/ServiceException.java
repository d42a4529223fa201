/*
 * ClientException subtype for service errors; a resource id is resolved to text before chaining.
 */
package com.sollanex.lian.client.error;

import com.sollanex.lian.client.util.AppUtil;

public class ServiceException extends ClientException {

    public ServiceException(final int resId) {
        this(AppUtil.getStringRes(resId));
    }

    public ServiceException(final String message) {
        super(message);
    }

}
