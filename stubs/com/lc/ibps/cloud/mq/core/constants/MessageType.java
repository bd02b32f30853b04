// Stand-in for the platform's message queue jar, which no registry serves.
package com.lc.ibps.cloud.mq.core.constants;

/**
 * <pre>
 * 描述：消息类型
 * </pre>
 */
public enum MessageType {

	INNER("inner");

	private final String value;

	MessageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
