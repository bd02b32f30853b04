// Stand-in for the platform's cloud API jar, which no registry serves.
package com.lc.ibps.cloud.entity;

/**
 * <pre>
 * 描述：远程调用结果
 * </pre>
 */
public class APIResult<T> {

	private final boolean success;
	private final String cause;
	private final T data;

	private APIResult(boolean success, String cause, T data) {
		this.success = success;
		this.cause = cause;
		this.data = data;
	}

	public static <T> APIResult<T> success(T data) {
		return new APIResult<T>(true, null, data);
	}

	public static <T> APIResult<T> fail(String cause) {
		return new APIResult<T>(false, cause, null);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCause() {
		return cause;
	}

	public T getData() {
		return data;
	}

}
