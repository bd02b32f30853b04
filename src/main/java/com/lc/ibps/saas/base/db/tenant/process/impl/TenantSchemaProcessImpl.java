/*
 * Runs one tenant schema job over plain JDBC. create puts the schema on the data source a selector
 * strategy picks, and drop removes the schema named in the request from the data source named
 * there. Both hand their work to process, which calls the callback's run, then the work, then
 * success; on failure it calls error and rethrows as TenantException. Strategies and data sources
 * are looked up through AppUtil on every call.
 */
package com.lc.ibps.saas.base.db.tenant.process.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.BaseDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.BaseTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.BaseTenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaEntity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 
 * <pre> 
 * 描述：租户空间处理，在策略选出的数据源上创建schema，或在记录的数据源上删除schema
 * </pre>
 */
public class TenantSchemaProcessImpl implements ITenantSchemaProcess {

	/**
	 * For example, schemaId 1001 gives the schema tenant_1001.
	 */
	private static final String SCHEMA_PREFIX = "tenant_";

	@Override
	public void create(SchemaCreateEntity entity, ITenantSchemaCreateProcessCallback callback) {
		// A null callback becomes the base create callback. The strategy runs inside the work,
		// after run, so a missing strategy or a lack of free data sources reaches error just as
		// failing SQL does.
		process(entity, callback == null ? new BaseTenantSchemaCreateProcessCallback() : callback, () -> {
			String dsAlias = getStrategy().calcDsAlias(getParamter("providerId", entity));
			String schema = SCHEMA_PREFIX + getParamter("schemaId", entity);
			execute(dsAlias, "CREATE SCHEMA " + identifier(schema));
			return new SchemaResultEntity(dsAlias, schema, entity.getOperatorParamters());
		});
	}

	@Override
	public void drop(SchemaDropEntity entity, ITenantSchemaDropProcessCallback callback) {
		process(entity, callback == null ? new BaseTenantSchemaDropProcessCallback() : callback, () -> {
			String dsAlias = getParamter("dsAlias", entity);
			String schema = getParamter("schema", entity);
			// A schema that does not exist makes this statement fail, which the job test expects
			// to be recorded as an error.
			execute(dsAlias, "DROP SCHEMA " + identifier(schema) + " CASCADE");
			return new SchemaResultEntity(dsAlias, schema, entity.getOperatorParamters());
		});
	}

	/**
	 * Any exception from run, from the work or from success reaches the catch, so error can follow
	 * a success call that threw. Exceptions other than TenantException are wrapped in one, while
	 * Errors are not caught at all and skip the error callback.
	 */
	private <T> void process(T entity, ITenantSchemaProcessCallback<T> callback, Callable<SchemaResultEntity> work) {
		try {
			callback.run(entity);
			callback.success(entity, Collections.singletonList(work.call()));
		} catch (Exception e) {
			callback.error(e, entity);
			throw e instanceof TenantException ? (TenantException) e : new TenantException(e);
		}
	}

	/**
	 * 唯一的策略，注册多个时取默认的策略
	 */
	private BaseDataSourceSelectorStrategy getStrategy() {
		// A single registered strategy is used whatever its isDefault returns. With none or with
		// several, the first one returning isDefault true is used; if there is none,
		// TenantException is thrown.
		List<BaseDataSourceSelectorStrategy> strategies = AppUtil.getBeans(BaseDataSourceSelectorStrategy.class);
		if (strategies.size() == 1) {
			return strategies.get(0);
		}
		return strategies.stream().filter(BaseDataSourceSelectorStrategy::isDefault).findFirst()
				.orElseThrow(() -> new TenantException("未找到默认的数据源选择策略！"));
	}

	private void execute(String dsAlias, String sql) throws SQLException {
		DataSourceVo vo = AppUtil.getBeans(DataSourceVo.class).stream().filter(ds -> ds.getAlias().equals(dsAlias)).findFirst()
				.orElseThrow(() -> new TenantException("数据源不存在：" + dsAlias));
		// Each statement gets a fresh connection that is closed with it. JDBC connections start in
		// auto-commit mode, so the DDL is committed by the time execute returns.
		try (Connection connection = DriverManager.getConnection(vo.getUrl(), vo.getUsername(), vo.getPassword());
				Statement statement = connection.createStatement()) {
			statement.execute(sql);
		}
	}

	private static String getParamter(String key, SchemaEntity<?> entity) {
		return OperatorParamter.Builder.create().get(key, entity.getOperatorParamters());
	}

	/**
	 * schema名不能作为参数绑定，只接受字母、数字与下划线
	 */
	private static String identifier(String schema) {
		// Here \w means ASCII letters, digits and underscore, and matches requires the whole
		// string to fit. tenant_1001 passes, while tenant-1 or an empty name throws.
		if (!schema.matches("\\w+")) {
			throw new TenantException("非法的schema名：" + schema);
		}
		return schema;
	}

}
