// Stand-in for the SaaS service's API jar, which no registry serves.
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

/**
 * <pre>
 * 描述：租户空间远程服务接口
 * </pre>
 */
public interface ISaasTenantSchemaService {

	APIResult<SaasTenantSchemaPo> get(String id);

	APIResult<Void> save(SaasTenantSchemaPo po);

	APIResult<Void> delete(String[] ids);

	/**
	 * 统计供应商（为null时所有供应商）在某数据源上的租户空间数量
	 */
	APIResult<Integer> countByProviderAndDsAlias(String providerId, String dsAlias);

}
