/*
 * Publishes create and drop jobs the way the hosting program does, against a context with dsLimit
 * 2 and record 1001 of provider p1 saved without a data source. Each test closes the context
 * before asserting. It then checks the record's status, alias, schema and cause, whether the
 * schema exists in ds1's H2 database, and the newest outbox notice. The last test calls the
 * workers directly instead.
 */
package com.lc.ibps.saas.base.db.tenant.process;

import static com.lc.ibps.saas.base.db.tenant.TenantSchemaExample.createEntity;
import static com.lc.ibps.saas.base.db.tenant.TenantSchemaExample.dropEntity;
import static com.lc.ibps.saas.base.db.tenant.TenantSchemaExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.TenantSchemaExample;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.BaseTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.RemoteTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.RemoteTenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.worker.SchemaCreateWorker;
import com.lc.ibps.saas.base.db.tenant.thread.jd.worker.SchemaDropWorker;
import com.lc.ibps.saas.base.db.tenant.utils.TenantSchemaDisrupterUtil;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Each job as the hosting program runs it; closing the context waits for the event engine's thread.
 */
class TenantSchemaJobTest {

	private GenericApplicationContext context;
	private ISaasTenantSchemaService service;
	private DataSourceVo ds1;

	@BeforeEach
	void setUp() {
		context = TenantSchemaExample.start(2);
		service = context.getBean(ISaasTenantSchemaService.class);
		// Fetched by the bean name that start gives it. schemaExists looks only at ds1, where
		// every job in this test lands.
		ds1 = context.getBean("ds1", DataSourceVo.class);
		service.save(record("1001", "p1", null));
	}

	@AfterEach
	void tearDown() {
		context.close();
	}

	/**
	 * H2 stores an unquoted name in upper case, so tenant_1001 becomes TENANT_1001; UPPER(?) makes
	 * the lookup match it.
	 */
	private boolean schemaExists(String schema) throws SQLException {
		try (Connection connection = DriverManager.getConnection(ds1.getUrl(), ds1.getUsername(), ds1.getPassword());
				PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = UPPER(?)")) {
			statement.setString(1, schema);
			try (ResultSet resultSet = statement.executeQuery()) {
				// COUNT(*) yields exactly one row, so the result of next is not checked.
				resultSet.next();
				return resultSet.getInt(1) == 1;
			}
		}
	}

	/**
	 * Only the newest message is examined; an empty outbox would throw IndexOutOfBoundsException.
	 */
	private static MessageQueueProductorUtil.Message lastNotice() {
		List<MessageQueueProductorUtil.Message> outbox = MessageQueueProductorUtil.getOutbox();
		return outbox.get(outbox.size() - 1);
	}

	private SaasTenantSchemaPo record1001() {
		return service.get("1001").getData();
	}

	@Test
	void createMarksRecordCreatedAndNotifiesAdmins() throws Exception {
		TenantSchemaDisrupterUtil.create(createEntity("1001", "acme", "p1"), new RemoteTenantSchemaCreateProcessCallback());
		// Closing waits for the queued job, so the assertions below see its finished result.
		context.close();

		assertEquals(TenantSchemaStatus.CREATED.getValue(), record1001().getSchemaStatus());
		assertEquals("ds1", record1001().getDsAlias());
		assertEquals("tenant_1001", record1001().getSchema());
		// After a successful create the cause is an empty string, not null.
		assertEquals("", record1001().getCause());
		assertTrue(schemaExists("tenant_1001"));
		assertEquals("租户【acme】空间操作【creating】成功", lastNotice().getSubject());
		assertEquals(List.of("1"), lastNotice().getReceiverIds());
	}

	@Test
	void failedCreateMarksRecordFailedAndNotifiesAdmins() {
		// A direct create with no callback makes tenant_1001 on ds1 without touching the record.
		// The queued create's CREATE SCHEMA on ds1 then hits an existing schema and fails.
		context.getBean(ITenantSchemaProcess.class).create(createEntity("1001", "acme", "p1"), null);
		TenantSchemaDisrupterUtil.create(createEntity("1001", "acme", "p1"), new RemoteTenantSchemaCreateProcessCallback());
		context.close();

		assertEquals(TenantSchemaStatus.FAILED.getValue(), record1001().getSchemaStatus());
		// The cause carries the database's message, which names the schema in upper case.
		assertTrue(record1001().getCause().contains("TENANT_1001"));
		assertEquals("租户【acme】空间操作【creating】失败", lastNotice().getSubject());
		assertTrue(lastNotice().getContent().contains("异常信息："));
	}

	@Test
	void dropDeletesSchemaAndRecordAndNotifiesAdmins() throws Exception {
		TenantSchemaDisrupterUtil.create(createEntity("1001", "acme", "p1"), new RemoteTenantSchemaCreateProcessCallback());
		TenantSchemaExample.await(() -> TenantSchemaExample.hasStatus(service, "1001", TenantSchemaStatus.CREATED));
		// The drop names ds1 and tenant_1001 directly instead of reading them from the record.
		TenantSchemaDisrupterUtil.drop(dropEntity("1001", "acme", "ds1", "tenant_1001"), new RemoteTenantSchemaDropProcessCallback());
		context.close();

		// A successful drop removes the record, so get fails.
		assertFalse(service.get("1001").isSuccess());
		assertFalse(schemaExists("tenant_1001"));
		assertEquals("租户【acme】空间操作【droping】成功", lastNotice().getSubject());
	}

	@Test
	void failedDropMarksRecordErrorAndNotifiesAdmins() {
		// No create has run, so DROP SCHEMA meets a missing schema. A failed drop marks the record
		// ERROR, not FAILED as a failed create does.
		TenantSchemaDisrupterUtil.drop(dropEntity("1001", "acme", "ds1", "tenant_1001"), new RemoteTenantSchemaDropProcessCallback());
		context.close();

		assertEquals(TenantSchemaStatus.ERROR.getValue(), record1001().getSchemaStatus());
		assertTrue(record1001().getCause().contains("TENANT_1001"));
		assertEquals("租户【acme】空间操作【droping】失败", lastNotice().getSubject());
	}

	@Test
	void createAndDropWithoutCallbackDoTheWork() throws Exception {
		// tenant_1002 is created directly first, so the queued drop finds it. Without callbacks,
		// the record's status is expected to stay null.
		context.getBean(ITenantSchemaProcess.class).create(createEntity("1002", "globex", "p1"), null);
		TenantSchemaDisrupterUtil.create(createEntity("1001", "acme", "p1"));
		TenantSchemaDisrupterUtil.drop(dropEntity("1002", "globex", "ds1", "tenant_1002"));
		context.close();

		assertTrue(schemaExists("tenant_1001"));
		assertFalse(schemaExists("tenant_1002"));
		assertNull(record1001().getSchemaStatus());
	}

	@Test
	void workersRunOnCallingThreadWithTenantToken() throws Exception {
		String[] tokenDuringWork = new String[1];
		SchemaCreateEntity entity = createEntity("1001", "acme", "p1");
		// run is overridden to capture the tenant token at the moment it is called; the one-slot
		// array lets the anonymous class write the value out.
		entity.setCallback(new BaseTenantSchemaCreateProcessCallback() {
			private static final long serialVersionUID = 1L;

			@Override
			public void run(SchemaCreateEntity param) {
				tokenDuringWork[0] = TenantContext.getTenantToken();
			}
		});
		// action runs on the test thread, outside the event engine, with no wrappers.
		new SchemaCreateWorker().action(entity, new HashMap<>());

		assertNotNull(entity.getToken());
		assertEquals(entity.getToken(), tokenDuringWork[0]);
		// The tenant token is cleared again once action returns.
		assertNull(TenantContext.getTenantToken());
		assertTrue(schemaExists("tenant_1001"));

		// tenant_9999 does not exist, so the drop fails and the TenantException propagates out of
		// action; the token is still cleared afterwards.
		assertThrows(TenantException.class, () -> new SchemaDropWorker().action(dropEntity("1001", "acme", "ds1", "tenant_9999"), new HashMap<>()));
		assertNull(TenantContext.getTenantToken());
	}

}
