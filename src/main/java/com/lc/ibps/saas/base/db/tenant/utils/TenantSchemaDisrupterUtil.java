/*
 * Queues tenant schema creation or deletion on the application's disruptor engine instead of
 * running it on the caller's thread. Each create or drop overload funnels into the matching start.
 * Start records the callback on the entity, wraps a call to the schema process bean in a function,
 * and publishes that function with the caller's logging MDC as one event. Callers return once the
 * event is published; the schema work and its callback run later on whichever thread consumes the
 * event.
 */
package com.lc.ibps.saas.base.db.tenant.utils;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

import java.util.function.Function;

/**
 * <pre>
 * 描述：事件引擎对异步工具类
 * 构建组：ibps-saas
 * </pre>
 */
public class TenantSchemaDisrupterUtil {

	/**
	 * 创建schema执行初始化
	 * 
	 * @param entity
	 *            保存信息数据
	 */
	public static void create(SchemaCreateEntity entity) {
		// This goes through the timeout overload, which passes a null callback, so any callback
		// already set on the entity is overwritten.
		create(entity, -1);
	}

	/**
	 * 创建schema执行初始化
	 * 
	 * @param entity
	 *            保存信息数据
	 */
	public static void create(SchemaCreateEntity entity, ITenantSchemaCreateProcessCallback schemaCallback) {
		start(entity, schemaCallback, -1);
	}

	/**
	 * 创建schema执行初始化
	 * 
	 * @param entity
	 *            保存信息数据
	 */
	public static void create(SchemaCreateEntity entity, long timeout) {
		start(entity, null, timeout);
	}

	/**
	 * 创建schema执行初始化
	 * 
	 * @param entity
	 *            保存信息数据
	 */
	public static void create(SchemaCreateEntity entity, ITenantSchemaCreateProcessCallback schemaCallback, long timeout) {
		start(entity, schemaCallback, timeout);
	}

	/**
	 * schema创建执行启动
	 * 
	 * @param entity
	 * @param schemaCallback
	 * @param timeout
	 */
	public static void start(SchemaCreateEntity entity, ITenantSchemaCreateProcessCallback schemaCallback, long timeout) {
		// The entity's callback is overwritten here even when the argument is null; the function
		// below reads the callback back from the entity, not from this parameter.
		entity.setCallback(schemaCallback);
		// 创建方法快
		Function<SchemaCreateEntity, Void> execution = (createEntity) -> {
			Assert.notNull(createEntity, "Parameter 'SchemaCreateEntity' is requried");
			// The bean is looked up when the event runs, not when it is published.
			ITenantSchemaProcess tenantSchemaProcess = AppUtil.getBean(ITenantSchemaProcess.class);
			tenantSchemaProcess.create(createEntity, createEntity.getCallback());
			return null;
		};

		// 定义disruptor实体
		DisruptorModel<SchemaCreateEntity> model = new DisruptorModel<>();
		// A snapshot of the publishing thread's MDC is stored in the model, so the event carries
		// the caller's logging context.
		model.setContext(LogUtil.getMDC());
		model.setExecution(execution);
		model.setExecutionInput(entity);
		// 获取事件引擎并发布事件
		DisruptorEngine engine = AppUtil.getBean(DisruptorEngine.class);
		engine.publishEvent(model);
	}

	/**
	 * 删除schema执行
	 * 
	 * @param entity
	 *            删除信息数据
	 */
	public static void drop(SchemaDropEntity entity) {
		// Like the create path, this ends in start with a null callback.
		drop(entity, -1);
	}

	/**
	 * 删除schema执行
	 * 
	 * @param entity
	 *            删除信息数据
	 */
	public static void drop(SchemaDropEntity entity, ITenantSchemaDropProcessCallback schemaCallback) {
		start(entity, schemaCallback, -1);
	}

	/**
	 * 删除schema执行
	 * 
	 * @param entity
	 *            删除信息数据
	 */
	public static void drop(SchemaDropEntity entity, long timeout) {
		start(entity, null, timeout);
	}

	/**
	 * 删除schema执行
	 * 
	 * @param entity
	 *            删除信息数据
	 */
	public static void drop(SchemaDropEntity entity, ITenantSchemaDropProcessCallback schemaCallback, long timeout) {
		start(entity, schemaCallback, timeout);
	}

	/**
	 * schema删除执行启动
	 * 
	 * @param entity
	 * @param schemaCallback
	 * @param timeout
	 */
	public static void start(SchemaDropEntity entity, ITenantSchemaDropProcessCallback schemaCallback, long timeout) {
		// The steps follow the same order as the create start: callback first, then function,
		// model and publish. The drop function reads the callback from the entity, so a null
		// argument here leaves the drop without one.
		entity.setCallback(schemaCallback);
		// 删除方法快
		Function<SchemaDropEntity, Void> execution = (dropEntity) -> {
			Assert.notNull(dropEntity, "Parameter 'SchemaDropEntity' is requried");
			ITenantSchemaProcess tenantSchemaProcess = AppUtil.getBean(ITenantSchemaProcess.class);
			tenantSchemaProcess.drop(dropEntity, dropEntity.getCallback());
			return null;
		};

		// 定义disruptor实体
		DisruptorModel<SchemaDropEntity> model = new DisruptorModel<>();
		model.setContext(LogUtil.getMDC());
		model.setExecution(execution);
		model.setExecutionInput(entity);
		// 获取事件引擎并发布事件
		DisruptorEngine engine = AppUtil.getBean(DisruptorEngine.class);
		engine.publishEvent(model);
	}

}
