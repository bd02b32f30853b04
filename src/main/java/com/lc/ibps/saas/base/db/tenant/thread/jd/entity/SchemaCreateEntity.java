/*
 * Create request. TenantSchemaProcessImpl reads providerId from it to pick the data source and
 * schemaId to name the schema; its callback slot takes a create callback.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：租户空间创建参数，操作参数含schemaId、tenantName与providerId
 * </pre>
 */
public class SchemaCreateEntity extends SchemaEntity<ITenantSchemaCreateProcessCallback> {

	private static final long serialVersionUID = 1L;

	public SchemaCreateEntity(List<OperatorParamter> operatorParamters) {
		super(operatorParamters);
	}

}
