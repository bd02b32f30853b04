// Stand-in for the platform's base core jar, which no registry serves.
package com.lc.ibps.base.core.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <pre>
 * 描述：Spring上下文工具类，注册为bean后持有ApplicationContext
 * </pre>
 */
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	/**
	 * 获取某类型的全部bean，按注册顺序
	 */
	public static <T> List<T> getBeans(Class<T> clazz) {
		return new ArrayList<T>(context.getBeansOfType(clazz).values());
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}

}
