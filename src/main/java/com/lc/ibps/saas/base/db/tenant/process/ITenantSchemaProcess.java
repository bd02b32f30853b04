/*
 * Creates or drops one tenant schema and reports through the given callback. The implementation
 * calls callback.run, then does the work, then calls success; on failure it calls error and throws
 * TenantException.
 */
package com.lc.ibps.saas.base.db.tenant.process;

import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

/**
 * 
 * <pre> 
 * 描述：租户空间的创建与删除，回调为null时使用默认回调
 * </pre>
 */
public interface ITenantSchemaProcess {

	void create(SchemaCreateEntity entity, ITenantSchemaCreateProcessCallback callback);

	void drop(SchemaDropEntity entity, ITenantSchemaDropProcessCallback callback);

}
