/*
 * Picks the data source for a new tenant schema by walking all data sources in list order and
 * returning the first one whose count, taken with a null provider, is below the inherited dsLimit.
 */
package com.lc.ibps.saas.base.db.tenant.operator.strategy.impl;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.BaseDataSourceSelectorStrategy;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：根据datasource使用的schema数量类获取datasource
 * </pre>
 */
public class DefaultCountDataSourceSelectorStrategy extends BaseDataSourceSelectorStrategy {

	@Override
	protected String calcDsAliasInternal(String providerId) {
		List<DataSourceVo> dataSourceVos = getAllDataSourceVo();
		for (DataSourceVo vo : dataSourceVos) {
			int count = countByProviderAndDsAlias(null, vo.getAlias());
			if (count < dsLimit) {
				return vo.getAlias();
			}
		}
		
		// Reached when every data source is at the limit or the data source list is empty.
		throw new TenantException(String.format("无可用的数据源！每个数据源限制%s个租户空间！", dsLimit));
	}

}
