/*
 * Base for strategies that pick the data source alias a new tenant schema goes on. calcDsAlias
 * passes the provider id to the subclass's calcDsAliasInternal, which can draw on the registered
 * data sources, the stored schema counts per alias and dsLimit.
 */
package com.lc.ibps.saas.base.db.tenant.operator.strategy;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：数据源选择策略，为租户空间选择数据源别名，每个数据源最多dsLimit个租户空间
 * </pre>
 */
public abstract class BaseDataSourceSelectorStrategy {

	protected int dsLimit = 100;

	public String calcDsAlias(String providerId) {
		return calcDsAliasInternal(providerId);
	}

	protected abstract String calcDsAliasInternal(String providerId);

	/**
	 * 注册多个策略时，使用默认的策略
	 */
	public boolean isDefault() {
		// When several strategy beans exist, TenantSchemaProcessImpl uses the first one whose
		// override returns true.
		return false;
	}

	public void setDsLimit(int dsLimit) {
		this.dsLimit = dsLimit;
	}

	/**
	 * 全部数据源，按注册顺序
	 */
	protected List<DataSourceVo> getAllDataSourceVo() {
		return AppUtil.getBeans(DataSourceVo.class);
	}

	/**
	 * 供应商（为null时所有供应商）在数据源上的租户空间数量
	 */
	protected int countByProviderAndDsAlias(String providerId, String dsAlias) {
		ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
		APIResult<Integer> apiCountResult = saasTenantSchemaService.countByProviderAndDsAlias(providerId, dsAlias);
		// A failed count call throws hutool's IllegalArgumentException carrying the cause, instead
		// of returning data.
		Assert.isTrue(apiCountResult.isSuccess(), apiCountResult.getCause());
		return apiCountResult.getData();
	}

}
