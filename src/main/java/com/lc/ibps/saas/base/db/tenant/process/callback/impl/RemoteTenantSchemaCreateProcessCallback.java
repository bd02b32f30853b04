/*
 * Keeps the tenant schema record in step with schema creation and notifies administrators. run
 * marks the record CREATING and clears its cause. success marks each created schema CREATED with
 * its data source alias and schema name. error marks the record FAILED with the stack trace as
 * cause. Each step finds the record by the "schemaId" operator parameter through
 * ISaasTenantSchemaService, fetched from the application context on every call, and stops with an
 * exception if a get or save reports failure.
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
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre> 
 * 描述：远程的租户空间创建回调处理类，远程调用更新租户schema表数据
 * </pre>
 */
public class RemoteTenantSchemaCreateProcessCallback extends BaseTenantSchemaCreateProcessCallback {
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(RemoteTenantSchemaCreateProcessCallback.class);
	
	/**
	 * Sends subject, CRLF and content as a plain-text inner message to every id in the admin.id
	 * property, which defaults to "1", so "1,7" yields receivers "1" and "7".
	 * removeIgnoreException runs in finally whether the send works or throws, and any exception is
	 * rethrown unchanged.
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
	 * Builds the subject from the tenant name, getType() and the outcome. For tenant t1 and
	 * outcome 成功 it reads 租户【t1】空间操作【value】成功, where value is the CREATING status value.
	 */
	protected void send(String tenantName, String content, String msg){
		String subject = "租户【%s】空间操作【%s】%s";
		subject = String.format(subject, tenantName, getType(), msg);
		send(content, subject);
	}

	@Override
	public void run(SchemaCreateEntity param) {
		super.run(param);
		long tid = Thread.currentThread().getId();
		logger.debug("== RemoteTenantSchemaCreateProcessCallback run thread id: {}.", tid);
		ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
		// 更新状态
		APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
		// Hutool Assert.isTrue throws IllegalArgumentException with the service's cause when the
		// lookup fails, so no status is saved in that case.
		Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause());
		apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.CREATING.getValue());
		// Clearing the cause removes a stack trace that error() may have stored on this record.
		apiGetResult.getData().setCause("");
		APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
		Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause());
	}

	@Override
	public void success(SchemaCreateEntity param, List<SchemaResultEntity> result) {
		super.success(param, result);
		long tid = Thread.currentThread().getId();
		logger.debug("== RemoteTenantSchemaCreateProcessCallback success thread id: {}.", tid);
		// Each result carries its own operator parameters, so every created schema updates its own
		// record.
		for (SchemaResultEntity entity : result) {
			String dsAlias = entity.getDsAlias();
			String schema = entity.getSchema();
			// 更新状态与关联的dsAlias和schema
			ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
			APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", entity.getOperatorParamters()));
			Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause());
			apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.CREATED.getValue());
			apiGetResult.getData().setDsAlias(dsAlias);
			apiGetResult.getData().setSchema(schema);
			APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
			Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause());
		}
		
		// The tenant name for the notice is taken from the first result's parameters.
		String tenantName = OperatorParamter.Builder.create().get("tenantName", result.get(0).getOperatorParamters());
		send(tenantName, "", "成功");
	}

	@Override
	public void error(Throwable e, SchemaCreateEntity param) {
		super.error(e, param);
		long tid = Thread.currentThread().getId();
		logger.debug("== RemoteTenantSchemaCreateProcessCallback error thread id: {}.", tid);
		// 更新状态
		ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
		APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
		Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause());
		apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.FAILED.getValue());
		// The full stack trace is stored as the cause and is also sent as the message content
		// below.
		apiGetResult.getData().setCause(ExceptionUtil.stacktraceToString(e));
		APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
		Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause());
		
		String tenantName = OperatorParamter.Builder.create().get("tenantName", param.getOperatorParamters());
		StringBuilder content = new StringBuilder();
		content.append("异常信息：").append(ExceptionUtil.stacktraceToString(e)); 
		send(tenantName, content.toString(), "失败");
	}

}
