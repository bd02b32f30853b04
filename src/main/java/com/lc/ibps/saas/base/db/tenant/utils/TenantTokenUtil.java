/*
 * Returns AccessTokenClient's access token unchanged.
 */
package com.lc.ibps.saas.base.db.tenant.utils;

import com.lc.ibps.cloud.oauth.client.AccessTokenClient;

/**
 * <pre>
 * 描述：租户token工具类
 * 构建组：ibps-saas
 * </pre>
 */
public class TenantTokenUtil {

	/**
	 * 从登录服务获取访问令牌
	 */
	public static String getAccessToken() {
		return AccessTokenClient.getAccessToken();
	}

}
