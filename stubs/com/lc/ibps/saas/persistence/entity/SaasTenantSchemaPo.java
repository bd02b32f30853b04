// Stand-in for the SaaS service's API jar, which no registry serves.
package com.lc.ibps.saas.persistence.entity;

/**
 * <pre>
 * 描述：租户空间记录
 * </pre>
 */
public class SaasTenantSchemaPo {

	private String id;
	private String providerId;
	private String dsAlias;
	private String schema;
	private String schemaStatus;
	private String cause;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getSchemaStatus() {
		return schemaStatus;
	}

	public void setSchemaStatus(String schemaStatus) {
		this.schemaStatus = schemaStatus;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

}
