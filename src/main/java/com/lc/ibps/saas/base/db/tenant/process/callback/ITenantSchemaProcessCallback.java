/*
 * Hooks around one schema job: run before the SQL, then success with a one-element result list, or
 * error with the exception.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback;

import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <pre> 
 * 描述：租户空间处理过程回调：处理前、成功与异常
 * </pre>
 */
public interface ITenantSchemaProcessCallback<T> extends Serializable {

	String getType();

	void run(T param);

	void success(T param, List<SchemaResultEntity> result);

	void error(Throwable e, T param);

}
