/*
 * Checks that ServiceConfig finds a DbResource by its name, lists every stored name, and forgets a
 * resource once it is removed by name.
 */
package com.briteria.sso.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briteria.sso.util.DbResource;

import java.util.Arrays;

import org.junit.Test;

public class ServiceConfigTest {
	@Test
	public void dbResourcesAreKeptByName() {
		ServiceConfig config = new ServiceConfig();
		DbResource crms = new DbResource("crmsdb");
		config.addDbResource(crms);
		config.addDbResource(new DbResource("logdb"));
		assertEquals(crms, config.findDbResource("crmsdb"));
		String[] names = config.findDbResourceName();
		// Sorting keeps the comparison independent of the order in which findDbResourceName
		// returns the names.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "crmsdb", "logdb" }, names);
		config.removeDbResource("crmsdb");
		assertNull(config.findDbResource("crmsdb"));
		assertArrayEquals(new String[] { "logdb" }, config.findDbResourceName());
	}
}
