// Stand-in for the remote SaaS service's server, which cannot be had here: it keeps the tenant
// schema records in memory by id and hands out copies, as a remote call would.
package com.lc.ibps.saas.api.impl;

import cn.hutool.core.bean.BeanUtil;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 描述：内存中的租户空间服务
 * </pre>
 */
public class InMemorySaasTenantSchemaService implements ISaasTenantSchemaService {

	private final Map<String, SaasTenantSchemaPo> records = new ConcurrentHashMap<String, SaasTenantSchemaPo>();

	@Override
	public APIResult<SaasTenantSchemaPo> get(String id) {
		SaasTenantSchemaPo po = id == null ? null : records.get(id);
		if (po == null) {
			return APIResult.fail("租户空间记录不存在：" + id);
		}
		return APIResult.success(BeanUtil.copyProperties(po, SaasTenantSchemaPo.class));
	}

	@Override
	public APIResult<Void> save(SaasTenantSchemaPo po) {
		records.put(po.getId(), BeanUtil.copyProperties(po, SaasTenantSchemaPo.class));
		return APIResult.success(null);
	}

	@Override
	public APIResult<Void> delete(String[] ids) {
		for (String id : ids) {
			records.remove(id);
		}
		return APIResult.success(null);
	}

	@Override
	public APIResult<Integer> countByProviderAndDsAlias(String providerId, String dsAlias) {
		int count = (int) records.values().stream()
				.filter(po -> providerId == null || providerId.equals(po.getProviderId()))
				.filter(po -> dsAlias.equals(po.getDsAlias()))
				.count();
		return APIResult.success(count);
	}

}
