package com.lc.ibps.saas.base.db.tenant;

import cn.hutool.core.util.IdUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.saas.api.impl.InMemorySaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.DefaultDataSourceSelectorStrategy;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.Arrays;

import org.springframework.context.support.GenericApplicationContext;

/**
 * <pre>
 * 描述：示例，装配宿主程序的Spring上下文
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
		String db = IdUtil.fastSimpleUUID();
		for (String alias : Arrays.asList("ds1", "ds2")) {
			context.registerBean(alias, DataSourceVo.class, () -> new DataSourceVo(alias, "jdbc:h2:mem:" + db + alias + ";DB_CLOSE_DELAY=-1", "sa", ""));
		}
		DefaultDataSourceSelectorStrategy strategy = new DefaultDataSourceSelectorStrategy();
		strategy.setDsLimit(dsLimit);
		context.registerBean(DefaultDataSourceSelectorStrategy.class, () -> strategy);
		context.refresh();
		return context;
	}

	public static SaasTenantSchemaPo record(String id, String providerId, String dsAlias) {
		SaasTenantSchemaPo po = new SaasTenantSchemaPo();
		po.setId(id);
		po.setProviderId(providerId);
		po.setDsAlias(dsAlias);
		return po;
	}

}
