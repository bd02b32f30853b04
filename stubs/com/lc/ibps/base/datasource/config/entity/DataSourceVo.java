// Stand-in for the platform's data source jar, which no registry serves.
package com.lc.ibps.base.datasource.config.entity;

/**
 * <pre>
 * 描述：租户数据库的数据源配置，每个注册为一个bean
 * </pre>
 */
public class DataSourceVo {

	private final String alias;
	private final String url;
	private final String username;
	private final String password;

	public DataSourceVo(String alias, String url, String username, String password) {
		this.alias = alias;
		this.url = url;
		this.username = username;
		this.password = password;
	}

	public String getAlias() {
		return alias;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

}
