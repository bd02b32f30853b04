/*
 * Default drop callback: each stage logs the drop parameter as JSON, success also logs the result
 * list, and error logs at error level with the exception. getType supplies the DROPING status
 * value, which the remote subclass puts into its notice subject. The remote subclass calls these
 * methods through super first.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre> 
 * 描述：租户空间删除的默认回调处理
 * </pre>
 */
public class BaseTenantSchemaDropProcessCallback implements ITenantSchemaDropProcessCallback {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(BaseTenantSchemaDropProcessCallback.class);
	
	@Override
	public String getType() {
		return TenantSchemaStatus.DROPING.getValue();
	}

	@Override
	public void run(SchemaDropEntity param) {
		logger.debug("Tenant Schema Processing {} ==> {}", param.getClass().getSimpleName(), JacksonUtil.toJsonString(param));
	}

	@Override
	public void success(SchemaDropEntity param, List<SchemaResultEntity> result) {
		logger.debug("Tenant Schema Processed SchemaDropEntity ==> {} SchemaResultEntity List ==> {}", JacksonUtil.toJsonString(param), JacksonUtil.toJsonString(result));
	}

	@Override
	public void error(Throwable e, SchemaDropEntity param) {
		// The trailing throwable has no placeholder, so SLF4J prints it as a stack trace and not
		// as a message argument.
		logger.error("Tenant Schema Process Error {} ==> {}", param.getClass().getSimpleName(), JacksonUtil.toJsonString(param), e);
	}

}
