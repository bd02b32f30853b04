/*
 * Default selector (isDefault returns true) that gives a tenant schema to the first data source,
 * in list order, whose schema count for the given provider is below dsLimit.
 */
package com.lc.ibps.saas.base.db.tenant.operator.strategy.impl;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.BaseDataSourceSelectorStrategy;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：按供应商统计各数据源中的租户空间数量，
 * 返回第一个数量小于{@link BaseDataSourceSelectorStrategy}中dsLimit的数据源别名
 * </pre>
 */
public class DefaultDataSourceSelectorStrategy extends BaseDataSourceSelectorStrategy {

	@Override
	public boolean isDefault() {
		return true;
	}

	@Override
	protected String calcDsAliasInternal(String providerId) {
		List<DataSourceVo> dataSourceVos = getAllDataSourceVo();
		for (DataSourceVo vo : dataSourceVos) {
			// With dsLimit 5 and counts 5 and 2 for aliases A and B, A is skipped and B is
			// returned.
			int count = countByProviderAndDsAlias(providerId, vo.getAlias());
			if (count < dsLimit) {
				return vo.getAlias();
			}
		}
		
		throw new TenantException(String.format("无可用的数据源！每个数据源限制%s个%s租户空间！", dsLimit, providerId));
	}

}
