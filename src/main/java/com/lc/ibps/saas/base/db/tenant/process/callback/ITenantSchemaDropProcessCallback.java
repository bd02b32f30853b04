package com.lc.ibps.saas.base.db.tenant.process.callback;

import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

/**
 * 
 * <pre> 
 * 描述：租户空间删除过程回调
 * </pre>
 */
public interface ITenantSchemaDropProcessCallback extends ITenantSchemaProcessCallback<SchemaDropEntity> {

}
