/*
 * Keeps the tenant schema record in step with a schema drop and notifies administrators. run marks
 * the record DROPING and clears its cause. success deletes each dropped schema's record. error
 * marks the record ERROR with the stack trace as cause. Records are found by the "schemaId"
 * operator parameter through ISaasTenantSchemaService, fetched from the application context on
 * each call, and any failed service result stops the step with an exception. success and error end
 * with an inner message to the configured admins.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.mq.core.constants.ContentType;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre> 
 * 描述：远程的租户空间删除回调处理类，远程调用更新租户schema表数据
 * </pre>
 */
public class RemoteTenantSchemaDropProcessCallback extends BaseTenantSchemaDropProcessCallback {
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(RemoteTenantSchemaDropProcessCallback.class);
	
	/**
	 * Splits admin.id (default "1") on commas into receivers and sends subject, CRLF and content
	 * as plain text. It calls removeIgnoreException afterwards in every case and passes any send
	 * exception on.
	 */
	protected void send(String content, String subject){
		String adminIds = AppUtil.getProperty("admin.id", "1");

		List<String> receivers = new ArrayList<String>();
		receivers.addAll(Arrays.asList(adminIds.split(",")));
		try{
			MessageQueueProductorUtil.send("-1", "System", MessageType.INNER.getValue(), receivers, null, subject, subject+"\r\n"+content, ContentType.PLAIN.name(), null, null); 
		}catch(Exception e){
			throw e;
		}finally {
			MessageQueueProductorUtil.removeIgnoreException();
		}
	}
	
	/**
	 * Fills the subject pattern with the tenant name, getType() (here the DROPING value) and the
	 * outcome, for example 租户【t1】空间操作【value】失败.
	 */
	protected void send(String tenantName, String content, String msg){
		String subject = "租户【%s】空间操作【%s】%s";
		subject = String.format(subject, tenantName, getType(), msg);
		send(content, subject);
	}

	@Override
	public void run(SchemaDropEntity param) {
		super.run(param);
		long tid = Thread.currentThread().getId();
		logger.debug("== debug thread id: {}.", tid);
		ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
		// 更新状态
		APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
		// A failed lookup throws IllegalArgumentException through Hutool Assert before any status
		// is written.
		Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause());
		apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.DROPING.getValue());
		apiGetResult.getData().setCause("");
		APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
		Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause());
	}

	@Override
	public void success(SchemaDropEntity param, List<SchemaResultEntity> result) {
		super.success(param, result);
		long tid = Thread.currentThread().getId();
		logger.debug("== debug thread id: {}.", tid);
		for (SchemaResultEntity entity : result) {
			// 删除租户空间数据
			ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
			// On success the record is deleted outright rather than given a new status, so nothing
			// is left for a dropped schema.
			APIResult<Void> apiDeleteResult = saasTenantSchemaService.delete(new String[] { OperatorParamter.Builder.create().get("schemaId", entity.getOperatorParamters()) });
			Assert.isTrue(apiDeleteResult.isSuccess(), apiDeleteResult.getCause());
		}
		
		// The tenant name comes from the first result, whose parameters are read after all the
		// deletes.
		String tenantName = OperatorParamter.Builder.create().get("tenantName", result.get(0).getOperatorParamters());
		send(tenantName, "", "成功");
	}

	@Override
	public void error(Throwable e, SchemaDropEntity param) {
		super.error(e, param);
		long tid = Thread.currentThread().getId();
		logger.debug("== debug thread id: {}.", tid);
		// 更新状态
		ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
		APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
		Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause());
		// A failed drop is recorded with ERROR status, while the create callback uses FAILED.
		apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.ERROR.getValue());
		apiGetResult.getData().setCause(ExceptionUtil.stacktraceToString(e));
		APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
		Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause());
		
		String tenantName = OperatorParamter.Builder.create().get("tenantName", param.getOperatorParamters());
		StringBuilder content = new StringBuilder();
		// Notice content is 异常信息： followed by the full stack trace.
		content.append("异常信息：").append(ExceptionUtil.stacktraceToString(e)); 
		send(tenantName, content.toString(), "失败");
	}

}
