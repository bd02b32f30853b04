/*
 * Drop request. TenantSchemaProcessImpl drops the schema named by the schema parameter on the
 * dsAlias data source, so both must match what the create recorded; its callback slot takes a drop
 * callback.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：租户空间删除参数，操作参数含schemaId、tenantName、dsAlias与schema
 * </pre>
 */
public class SchemaDropEntity extends SchemaEntity<ITenantSchemaDropProcessCallback> {

	private static final long serialVersionUID = 1L;

	public SchemaDropEntity(List<OperatorParamter> operatorParamters) {
		super(operatorParamters);
	}

}
