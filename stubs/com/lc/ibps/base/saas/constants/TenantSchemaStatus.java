// Stand-in for the platform's base SaaS jar, which no registry serves.
package com.lc.ibps.base.saas.constants;

/**
 * <pre>
 * 描述：租户空间状态
 * </pre>
 */
public enum TenantSchemaStatus {

	CREATING("creating"),
	CREATED("created"),
	FAILED("failed"),
	DROPING("droping"),
	ERROR("error");

	private final String value;

	TenantSchemaStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
