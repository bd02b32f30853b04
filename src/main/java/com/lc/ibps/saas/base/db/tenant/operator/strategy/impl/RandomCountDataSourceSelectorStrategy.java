/*
 * Chooses a data source at random among those not yet full. It counts schemas on each data source
 * with a null provider and collects every alias whose count is below dsLimit. It then picks one of
 * them at random, or throws TenantException when none qualify.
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
 * 描述：根据datasource使用的schema数量，随机获取一个未满的datasource
 * </pre>
 */
public class RandomCountDataSourceSelectorStrategy extends BaseDataSourceSelectorStrategy {
	
	@Override
	protected String calcDsAliasInternal(String providerId) {
		List<DataSourceVo> dataSourceVos = getAllDataSourceVo();
		List<String> unfullDsAliases = new ArrayList<String>();
		for (DataSourceVo vo : dataSourceVos) {
			int count = countByProviderAndDsAlias(null, vo.getAlias());
			if (count < dsLimit) {
				unfullDsAliases.add(vo.getAlias());
			}
		}

		// 随机选择一个未满的数据源
		if (BeanUtils.isNotEmpty(unfullDsAliases)) {
			int size = unfullDsAliases.size();
			// Hutool randomInt(size) returns 0 to size-1, so with aliases A and C collected the
			// index is 0 or 1 and stays within the list.
			int index = RandomUtil.randomInt(size);
			return unfullDsAliases.get(index);
		}

		throw new TenantException(String.format("无可用的数据源！每个数据源限制%s个租户空间！", dsLimit, providerId));
	}
}
