// Stand-in for the platform's base core jar, which no registry serves.
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

/**
 * <pre>
 * 描述：对象判空工具类
 * </pre>
 */
public class BeanUtils {

	public static boolean isNotEmpty(Object object) {
		return ObjectUtil.isNotEmpty(object);
	}

}
