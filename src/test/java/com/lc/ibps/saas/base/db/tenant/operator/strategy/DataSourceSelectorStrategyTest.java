/*
 * Exercises the four selector strategies with a limit of one against the two data sources from
 * TenantSchemaExample. setUp leaves one p2 schema record on ds1, so each strategy's answer for
 * provider p1 shows whether it counts other providers' schemas.
 */
package com.lc.ibps.saas.base.db.tenant.operator.strategy;

import static com.lc.ibps.saas.base.db.tenant.TenantSchemaExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.TenantSchemaExample;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.DefaultCountDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.DefaultDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.RandomCountDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.impl.RandomDataSourceSelectorStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class DataSourceSelectorStrategyTest {

	private GenericApplicationContext context;
	private ISaasTenantSchemaService service;

	@BeforeEach
	void setUp() {
		context = TenantSchemaExample.start(1);
		service = context.getBean(ISaasTenantSchemaService.class);
		// Another provider's schema fills ds1 when every provider counts
		service.save(record("1", "p2", "ds1"));
	}

	@AfterEach
	void tearDown() {
		context.close();
	}

	/**
	 * Returns the same instance, so a strategy can be configured and used inline.
	 */
	private static BaseDataSourceSelectorStrategy limitOne(BaseDataSourceSelectorStrategy strategy) {
		strategy.setDsLimit(1);
		return strategy;
	}

	@Test
	void defaultStrategiesTakeFirstUnfullDataSource() {
		// ds1 holds no p1 schema, so a per-provider count accepts it. The counting variant also
		// sees p2's record on ds1 and moves on to ds2.
		assertEquals("ds1", limitOne(new DefaultDataSourceSelectorStrategy()).calcDsAlias("p1"));
		assertEquals("ds2", limitOne(new DefaultCountDataSourceSelectorStrategy()).calcDsAlias("p1"));
	}

	@Test
	void randomStrategiesTakeAnyUnfullDataSourceOnly() {
		BaseDataSourceSelectorStrategy random = limitOne(new RandomDataSourceSelectorStrategy());
		BaseDataSourceSelectorStrategy randomCount = limitOne(new RandomCountDataSourceSelectorStrategy());
		Set<String> randomAliases = new HashSet<String>();
		Set<String> randomCountAliases = new HashSet<String>();
		// If each draw picked either free alias with even odds, 64 draws would miss one of them
		// with a chance of 2^-63.
		for (int i = 0; i < 64; i++) {
			randomAliases.add(random.calcDsAlias("p1"));
			randomCountAliases.add(randomCount.calcDsAlias("p1"));
		}
		assertEquals(Set.of("ds1", "ds2"), randomAliases);
		// ds1 never appears for the counting variant, because p2's record fills it.
		assertEquals(Set.of("ds2"), randomCountAliases);
	}

	@Test
	void allFullEndsInTenantException() {
		// One p1 record on each data source fills both, whichever way a strategy counts.
		service.save(record("2", "p1", "ds1"));
		service.save(record("3", "p1", "ds2"));
		for (BaseDataSourceSelectorStrategy strategy : List.of(new DefaultDataSourceSelectorStrategy(), new DefaultCountDataSourceSelectorStrategy(),
				new RandomDataSourceSelectorStrategy(), new RandomCountDataSourceSelectorStrategy())) {
			// limitOne runs inside the lambda, so the limit is set just before each call.
			assertThrows(TenantException.class, () -> limitOne(strategy).calcDsAlias("p1"));
		}
	}

}
