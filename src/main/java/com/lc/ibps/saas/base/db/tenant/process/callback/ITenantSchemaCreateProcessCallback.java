package com.lc.ibps.saas.base.db.tenant.process.callback;

import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

/**
 * 
 * <pre> 
 * 描述：租户空间创建过程回调
 * </pre>
 */
public interface ITenantSchemaCreateProcessCallback extends ITenantSchemaProcessCallback<SchemaCreateEntity> {

}
