/*
 * Picks a random data source for one provider. Each data source's tenant schema count for
 * providerId is compared with dsLimit, and the aliases below it are gathered. One of them is
 * returned at random. An empty or fully used data source list ends in TenantException naming the
 * limit and the provider.
 */
package com.lc.ibps.saas.base.db.tenant.operator.strategy.impl;

import cn.hutool.core.util.RandomUtil;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.BaseDataSourceSelectorStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre> 
 * 描述：随机选择一个该供应商租户空间数量未达到上限的数据源
 * </pre>
 */
public class RandomDataSourceSelectorStrategy extends BaseDataSourceSelectorStrategy {

	@Override
	protected String calcDsAliasInternal(String providerId) {
		List<DataSourceVo> dataSourceVos = getAllDataSourceVo();
		List<String> unfullDsAliases = new ArrayList<String>();
		// Every data source is checked before choosing, so new schemas spread over all free ones
		// instead of filling the first.
		for (DataSourceVo vo : dataSourceVos) {
			int count = countByProviderAndDsAlias(providerId, vo.getAlias());
			if (count < dsLimit) {
				unfullDsAliases.add(vo.getAlias());
			}
		}
		
		// 随机选择一个未满的数据源
		if (BeanUtils.isNotEmpty(unfullDsAliases)) {
			int size = unfullDsAliases.size();
			int index = RandomUtil.randomInt(size);
			return unfullDsAliases.get(index);
		}

		throw new TenantException(String.format("无可用的数据源！每个数据源限制%s个%s租户空间！", dsLimit, providerId));
	}
	
}
