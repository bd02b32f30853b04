// Stand-in for the platform's base SaaS jar, which no registry serves.
package com.lc.ibps.base.saas.context;

/**
 * <pre>
 * 描述：当前线程的租户token
 * </pre>
 */
public class TenantContext {

	private static final ThreadLocal<String> TENANT_TOKEN = new ThreadLocal<String>();

	public static void setTenantToken(String token) {
		TENANT_TOKEN.set(token);
	}

	public static String getTenantToken() {
		return TENANT_TOKEN.get();
	}

	public static void clearTenantToken() {
		TENANT_TOKEN.remove();
	}

}
