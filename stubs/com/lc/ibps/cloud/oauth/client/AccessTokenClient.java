// Plain stand-in for the platform's sign-in service, which is not rebuilt here: each call issues a
// fresh random access token.
package com.lc.ibps.cloud.oauth.client;

import java.util.UUID;

/**
 * <pre>
 * 描述：登录服务的访问令牌客户端
 * </pre>
 */
public class AccessTokenClient {

	public static String getAccessToken() {
		return UUID.randomUUID().toString();
	}

}
