/*
 * Result of one schema create or drop, as TenantSchemaProcessImpl passes it to a callback's
 * success. It holds the data source alias the SQL ran on, the schema name and the request's
 * operator parameters, all set once in the constructor.
 */
package com.lc.ibps.saas.base.db.tenant.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <pre> 
 * 描述：租户空间处理结果，所在数据源别名、schema与处理参数
 * </pre>
 */
public class SchemaResultEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String dsAlias;
	private final String schema;
	private final List<OperatorParamter> operatorParamters;

	public SchemaResultEntity(String dsAlias, String schema, List<OperatorParamter> operatorParamters) {
		this.dsAlias = dsAlias;
		this.schema = schema;
		this.operatorParamters = operatorParamters;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public String getSchema() {
		return schema;
	}

	public List<OperatorParamter> getOperatorParamters() {
		return operatorParamters;
	}

}
