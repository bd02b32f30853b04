/*
 * Builds a Spring context like the hosting program's, with the event engine, an in-memory schema
 * record service, two H2 data sources and the default selector strategy. It also offers helpers
 * for records, request entities and polling. main queues two creates, waits on the records'
 * status, drops one schema, then prints the admin notices left in the outbox.
 */
package com.lc.ibps.saas.base.db.tenant;

import cn.hutool.core.util.IdUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.api.impl.InMemorySaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.DefaultDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.RemoteTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.RemoteTenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.impl.TenantSchemaProcessImpl;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.base.db.tenant.utils.TenantSchemaDisrupterUtil;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.springframework.context.support.GenericApplicationContext;

/**
 * <pre>
 * 描述：示例，装配宿主程序的Spring上下文，创建两个租户空间后删除其中一个
 * </pre>
 */
public class TenantSchemaExample {

	/**
	 * 装配上下文：两个H2内存数据库数据源，每个供应商每个数据源最多dsLimit个租户空间
	 */
	public static GenericApplicationContext start(int dsLimit) {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(AppUtil.class);
		context.registerBean(DisruptorEngine.class);
		context.registerBean(InMemorySaasTenantSchemaService.class);
		// A random database name keeps each context's databases apart. DB_CLOSE_DELAY=-1 keeps an
		// H2 in-memory database alive after its last connection closes, which matters because
		// TenantSchemaProcessImpl opens and closes a connection for each statement.
		String db = IdUtil.fastSimpleUUID();
		for (String alias : Arrays.asList("ds1", "ds2")) {
			// The bean name is the alias, which is how the job test fetches ds1; ds1 is registered
			// before ds2.
			context.registerBean(alias, DataSourceVo.class, () -> new DataSourceVo(alias, "jdbc:h2:mem:" + db + alias + ";DB_CLOSE_DELAY=-1", "sa", ""));
		}
		// The instance is configured before registration and is the only strategy bean, so
		// getStrategy returns it without checking isDefault.
		DefaultDataSourceSelectorStrategy strategy = new DefaultDataSourceSelectorStrategy();
		strategy.setDsLimit(dsLimit);
		context.registerBean(DefaultDataSourceSelectorStrategy.class, () -> strategy);
		context.registerBean(TenantSchemaProcessImpl.class);
		context.refresh();
		return context;
	}

	/**
	 * A null dsAlias means the schema has not been placed yet.
	 */
	public static SaasTenantSchemaPo record(String id, String providerId, String dsAlias) {
		SaasTenantSchemaPo po = new SaasTenantSchemaPo();
		po.setId(id);
		po.setProviderId(providerId);
		po.setDsAlias(dsAlias);
		return po;
	}

	/**
	 * The keys match what TenantSchemaProcessImpl reads. tenantName is not read there, but it
	 * shows up in the notice subjects the job test checks.
	 */
	public static SchemaCreateEntity createEntity(String schemaId, String tenantName, String providerId) {
		return new SchemaCreateEntity(Arrays.asList(new OperatorParamter("schemaId", schemaId), new OperatorParamter("tenantName", tenantName),
				new OperatorParamter("providerId", providerId)));
	}

	public static SchemaDropEntity dropEntity(String schemaId, String tenantName, String dsAlias, String schema) {
		return new SchemaDropEntity(Arrays.asList(new OperatorParamter("schemaId", schemaId), new OperatorParamter("tenantName", tenantName),
				new OperatorParamter("dsAlias", dsAlias), new OperatorParamter("schema", schema)));
	}

	/**
	 * 等待事件引擎线程处理完成，最多10秒
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 200 polls 50 ms apart make the 10 seconds. The check after the loop lets a result that
		// arrives during the last sleep still pass.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!done.getAsBoolean()) {
			throw new IllegalStateException("Timed out waiting for the event engine");
		}
	}

	public static boolean hasStatus(ISaasTenantSchemaService service, String id, TenantSchemaStatus status) {
		APIResult<SaasTenantSchemaPo> result = service.get(id);
		return result.isSuccess() && status.getValue().equals(result.getData().getSchemaStatus());
	}

	public static void main(String[] args) throws InterruptedException {
		// With dsLimit 1, a data source already holding one p1 schema is full for p1, so the two
		// creates are meant to land on different data sources.
		try (GenericApplicationContext context = start(1)) {
			ISaasTenantSchemaService service = context.getBean(ISaasTenantSchemaService.class);
			service.save(record("1001", "p1", null));
			service.save(record("1002", "p1", null));
			TenantSchemaDisrupterUtil.create(createEntity("1001", "acme", "p1"), new RemoteTenantSchemaCreateProcessCallback());
			TenantSchemaDisrupterUtil.create(createEntity("1002", "globex", "p1"), new RemoteTenantSchemaCreateProcessCallback());
			// The creates only queue events, so the records are polled until both read CREATED.
			await(() -> hasStatus(service, "1001", TenantSchemaStatus.CREATED) && hasStatus(service, "1002", TenantSchemaStatus.CREATED));
			for (String id : Arrays.asList("1001", "1002")) {
				SaasTenantSchemaPo po = service.get(id).getData();
				System.out.printf("record %s: %s, schema %s on %s%n", id, po.getSchemaStatus(), po.getSchema(), po.getDsAlias());
			}

			SaasTenantSchemaPo po = service.get("1001").getData();
			TenantSchemaDisrupterUtil.drop(dropEntity("1001", "acme", po.getDsAlias(), po.getSchema()), new RemoteTenantSchemaDropProcessCallback());
			// A successful drop deletes the record, so get stops succeeding.
			await(() -> !service.get("1001").isSuccess());
			System.out.printf("record 1001 dropped: %s%n", service.get("1001").getCause());
		}
		// Closing the context drains the queued events first, so the outbox is complete by this
		// point.
		for (MessageQueueProductorUtil.Message message : MessageQueueProductorUtil.getOutbox()) {
			System.out.printf("notice to %s: %s%n", message.getReceiverIds(), message.getSubject());
		}
	}

}
