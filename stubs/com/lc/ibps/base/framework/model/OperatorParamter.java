// Stand-in for the platform's base framework jar, which no registry serves.
package com.lc.ibps.base.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：操作参数，一个键值对
 * </pre>
 */
public class OperatorParamter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String value;

	public OperatorParamter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public static class Builder {

		public static Builder create() {
			return new Builder();
		}

		/**
		 * 参数列表中该键的值，没有时返回null
		 */
		public String get(String key, List<OperatorParamter> paramters) {
			for (OperatorParamter paramter : paramters) {
				if (key.equals(paramter.getKey())) {
					return paramter.getValue();
				}
			}
			return null;
		}

	}

}
