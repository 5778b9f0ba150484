// Stand-in for the old WeChat SDK API handle (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Returns false when the request could not be handed to WeChat. */
	boolean sendReq(PayReq req);
}
