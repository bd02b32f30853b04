/*
 * Default creation callback whose methods only write logs: run, success and error each log the
 * parameter as JSON, and success also logs the result list. getType reports the CREATING status
 * value, and the remote subclass puts that value into its notice subject. The remote subclass
 * calls each of these methods through super before doing its own work.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre> 
 * 描述：默认的租户空间创建过程回调处理类
 * </pre>
 */
public class BaseTenantSchemaCreateProcessCallback implements ITenantSchemaCreateProcessCallback {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(BaseTenantSchemaCreateProcessCallback.class);
	
	@Override
	public String getType() {
		return TenantSchemaStatus.CREATING.getValue();
	}

	@Override
	public void run(SchemaCreateEntity param) {
		logger.debug("Tenant Schema Processing {} ==> {}", param.getClass().getSimpleName(), JacksonUtil.toJsonString(param));
	}

	@Override
	public void success(SchemaCreateEntity param, List<SchemaResultEntity> result) {
		logger.debug("Tenant Schema Processed SchemaCreateEntity ==> {} SchemaResultEntity List ==> {}", JacksonUtil.toJsonString(param), JacksonUtil.toJsonString(result));
	}

	@Override
	public void error(Throwable e, SchemaCreateEntity param) {
		// The throwable comes last with no matching placeholder, so SLF4J logs it with its stack
		// trace instead of as a message argument.
		logger.error("Tenant Schema Process Error {} ==> {}", param.getClass().getSimpleName(), JacksonUtil.toJsonString(param), e);
	}

}
