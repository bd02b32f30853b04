package com.lc.ibps.saas.base.db.tenant.utils;

import com.lc.ibps.base.db.util.TenantSqlScriptUtil;

/**
 * <pre>
 * 描述：sql脚本格式化工具类
 * 构建组：ibps-saas
 * </pre>
 */
public class SqlScriptUtil {

	/**
	 * sql脚本中格式化scheme
	 *
	 * @param beforeSql
	 * @param schemaName
	 */
	public static String formatSchemaForDML(String beforeSql, String schemaName) {
		// Thin pass-through for data scripts; the DDL variant below handles create, alter and drop
		// statements.
		return TenantSqlScriptUtil.formatSchemaForDML(beforeSql, schemaName);
	}

	/**
	 * create alter drop 脚本 格式化
	 *
	 * @param beforeSql
	 * @param schemaName
	 */
	public static String formatSchemaForDDL(String beforeSql, String schemaName) {
		// Same delegation as the DML form, kept separate because DDL scripts are formatted
		// differently.
		return TenantSqlScriptUtil.formatSchemaForDDL(beforeSql, schemaName);
	}
}
