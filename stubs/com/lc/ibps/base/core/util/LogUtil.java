// Stand-in for the platform's base core jar, which no registry serves.
package com.lc.ibps.base.core.util;

import java.util.Map;

import org.slf4j.MDC;

/**
 * <pre>
 * 描述：日志工具类
 * </pre>
 */
public class LogUtil {

	/**
	 * 当前线程MDC的副本，MDC为空时返回null
	 */
	public static Map<String, String> getMDC() {
		return MDC.getCopyOfContextMap();
	}

}
