/*
 * Runs tenant schema creation as one worker of the async wrapper framework. It checks the entity,
 * gets an access token on the executing thread, stores the token on the entity and in the tenant
 * context, then passes the entity and its callback to the schema process bean. The token is
 * cleared in finally, and any failure is rethrown as a TenantException.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.worker;

import cn.hutool.core.lang.Assert;

import com.jd.platform.async.callback.IWorker;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.utils.TenantTokenUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：create scheme工作线程
 * 构建组：ibps-saas
 * </pre>
 */
public class SchemaCreateWorker implements IWorker<SchemaCreateEntity, Void> {
	private static final Logger logger = LoggerFactory.getLogger(SchemaCreateWorker.class);

	@Override
	public Void action(SchemaCreateEntity object, Map<String, WorkerWrapper> allWrappers) {
		// Checked before the try, so a null entity fails with the assertion's own exception rather
		// than being wrapped as a TenantException.
		Assert.notNull(object, "Parameter 'SchemaEntity' is requried");
		long tid = Thread.currentThread().getId();
		logger.debug("== SchemaCreateWorker thread id: {}.", tid);
		try {
			// 获取当前线程token
			object.setToken(TenantTokenUtil.getAccessToken());
			// 设置当前获取值对线程token值
			TenantContext.setTenantToken(object.getToken());
			ITenantSchemaProcess tenantSchemaProcess = AppUtil.getBean(ITenantSchemaProcess.class);

			// 执行异步任务
			tenantSchemaProcess.create(object, object.getCallback());
		} catch (Exception e) {
			// The finally block clears the tenant token before this wrapped exception leaves the
			// method.
			throw new TenantException(e);
		} finally {
			// 清空线程variable
			TenantContext.clearTenantToken();
		}

		return null;
	}

	/**
	 * The result type is Void, so null is the fallback value as well as the normal one.
	 */
	@Override
	public Void defaultValue() {
		return null;
	}

}
