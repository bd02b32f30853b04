// Stand-in for the platform's base db jar, which no registry serves.
package com.lc.ibps.base.db.tenant.exception;

/**
 * <pre>
 * 描述：租户异常
 * </pre>
 */
public class TenantException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TenantException(String message) {
		super(message);
	}

	public TenantException(Throwable cause) {
		super(cause);
	}

}
