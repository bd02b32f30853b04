// Stand-in for the platform's base db jar, which no registry serves.
package com.lc.ibps.base.db.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * 描述：租户sql脚本格式化，在每条语句的表名前加上schema
 * </pre>
 */
public class TenantSqlScriptUtil {

	private static final Pattern DDL = statement("(?:CREATE|ALTER|DROP)\\s+TABLE(?:\\s+IF(?:\\s+NOT)?\\s+EXISTS)?");

	private static final Pattern DML = statement("INSERT\\s+INTO|UPDATE|DELETE\\s+FROM");

	/**
	 * 语句开头（脚本开头、行首或分号后）的关键字及其后的空白
	 */
	private static Pattern statement(String keywords) {
		return Pattern.compile("((?:^|;)\\s*(?:" + keywords + ")\\s+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
	}

	public static String formatSchemaForDDL(String sql, String schemaName) {
		return format(DDL, sql, schemaName);
	}

	public static String formatSchemaForDML(String sql, String schemaName) {
		return format(DML, sql, schemaName);
	}

	private static String format(Pattern pattern, String sql, String schemaName) {
		return pattern.matcher(sql).replaceAll("$1" + Matcher.quoteReplacement(schemaName + "."));
	}

}
