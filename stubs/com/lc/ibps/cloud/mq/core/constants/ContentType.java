// Stand-in for the platform's message queue jar, which no registry serves.
package com.lc.ibps.cloud.mq.core.constants;

/**
 * <pre>
 * 描述：消息内容类型
 * </pre>
 */
public enum ContentType {

	PLAIN

}
