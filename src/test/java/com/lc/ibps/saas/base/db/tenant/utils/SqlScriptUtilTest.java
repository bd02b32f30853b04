/*
 * Checks that SqlScriptUtil puts the schema before table names only in statements of the requested
 * kind. Keywords are matched in any case at the script start, at a line start or after a
 * semicolon.
 */
package com.lc.ibps.saas.base.db.tenant.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SqlScriptUtilTest {

	@Test
	void formatSchemaForDDLQualifiesCreateAlterAndDropTables() {
		String sql = "create table t_a (id int);\nALTER TABLE t_a ADD name varchar(20);\n"
				+ "DROP TABLE IF EXISTS t_b; CREATE TABLE IF NOT EXISTS t_c (id int);\ninsert into t_a values (1);";
		// The trailing insert stays unqualified under DDL formatting.
		assertEquals("create table tenant_1.t_a (id int);\nALTER TABLE tenant_1.t_a ADD name varchar(20);\n"
				+ "DROP TABLE IF EXISTS tenant_1.t_b; CREATE TABLE IF NOT EXISTS tenant_1.t_c (id int);\ninsert into t_a values (1);",
				SqlScriptUtil.formatSchemaForDDL(sql, "tenant_1"));
	}

	@Test
	void formatSchemaForDMLQualifiesInsertUpdateAndDelete() {
		String sql = "INSERT INTO t_a (id) VALUES (1);\nupdate t_a set id = 2; Delete From t_a where id = 2;\ncreate table t_b (id int);";
		// Likewise, the create table is left alone under DML formatting.
		assertEquals("INSERT INTO tenant_1.t_a (id) VALUES (1);\nupdate tenant_1.t_a set id = 2; Delete From tenant_1.t_a where id = 2;\n"
				+ "create table t_b (id int);", SqlScriptUtil.formatSchemaForDML(sql, "tenant_1"));
	}

}
