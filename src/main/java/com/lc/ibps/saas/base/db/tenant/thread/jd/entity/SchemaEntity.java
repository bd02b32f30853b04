/*
 * Common request holder. The parameter list is fixed at construction, while the token and the
 * callback are set afterwards; subclasses type the callback as the create or drop callback.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <pre> 
 * 描述：租户空间处理参数，操作参数、当前线程token与处理回调
 * </pre>
 */
public abstract class SchemaEntity<C> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<OperatorParamter> operatorParamters;
	/**
	 * The job test expects SchemaCreateWorker to fill this with the tenant token that is in force
	 * while run is called.
	 */
	private String token;
	private C callback;

	protected SchemaEntity(List<OperatorParamter> operatorParamters) {
		this.operatorParamters = operatorParamters;
	}

	public List<OperatorParamter> getOperatorParamters() {
		return operatorParamters;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public C getCallback() {
		return callback;
	}

	public void setCallback(C callback) {
		this.callback = callback;
	}

}
