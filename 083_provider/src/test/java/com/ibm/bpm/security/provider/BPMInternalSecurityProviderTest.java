package com.ibm.bpm.security.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvilin.utility.crypto.DigestConfiguration;
import com.alvilin.utility.crypto.PasswordService;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** The provider over an H2 database, with the driver from the class path (bootstrapping.env). */
public class BPMInternalSecurityProviderTest {

	private static final String URL = "jdbc:h2:mem:security;DB_CLOSE_DELAY=-1";
	private static Connection db;

	@BeforeClass
	public static void setUp() throws Exception {
		File settings = File.createTempFile("98Database", ".xml");
		settings.deleteOnExit();
		Files.write(settings.toPath(), ("<database><url>" + URL + "</url><user>sa</user><password></password>"
				+ "<dbDriver>org.h2.Driver</dbDriver><digestName>SHA-256</digestName><numberOfIterations>1000</numberOfIterations>"
				+ "<saltLength>8</saltLength><userinfoCacheSize>10</userinfoCacheSize><userfilterCacheSize>10</userfilterCacheSize></database>").getBytes("UTF-8"));
		System.setProperty("alrano.server.home", settings.getPath());
		System.setProperty("bootstrapping.env", "true");
		db = DriverManager.getConnection(URL, "sa", "");
		try (Statement s = db.createStatement()) {
			s.execute("RUNSCRIPT FROM 'classpath:/LSW_USR.sql'");
			s.execute("INSERT INTO LSW_USR (USER_ID, USER_NAME, FULL_NAME, IS_DISABLED) VALUES (1, 'bob', 'Bob Builder', 'F'), (2, 'eve', 'Eve', 'T'), (3, 'old', 'Old Timer', 'F'), (4, 'legacy', 'Legacy', NULL)");
		}
		passwd("old", PasswordService.encryptNewPassword(new DigestConfiguration("SHA-256", 100000, 8), "pw"));
		passwd("legacy", "ab01234567");
	}

	private static void passwd(String user, String record) throws Exception {
		try (PreparedStatement ps = db.prepareStatement("UPDATE LSW_USR SET PASSWD = ? WHERE USER_NAME = ?")) {
			ps.setString(1, record);
			ps.setString(2, user);
			ps.execute();
		}
	}

	private static String column(String column, String user) throws Exception {
		try (PreparedStatement ps = db.prepareStatement("SELECT " + column + " FROM LSW_USR WHERE USER_NAME = ?")) {
			ps.setString(1, user);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		}
	}

	private static void refused(String user, String password, String message) {
		try {
			BPMInternalSecurityProvider.getInstance().authenticate(user, password);
			fail(user);
		} catch (AlraNoSecurityException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void resetCredentialThenAuthenticate() throws Exception {
		BPMInternalSecurityProvider provider = BPMInternalSecurityProvider.getInstance();
		provider.resetCredential("bob", "secret");
		assertTrue(column("PASSWD", "bob").startsWith("SHA-256:1000:"));
		provider.authenticate("bob", "secret");
		assertTrue(column("LAST_LOGIN_DATETIME", "bob") != null);
		refused("bob", "wrong", "Internal user failed to login");
		refused("nobody", "x", "Internal user does not exist");
		provider.resetCredential("eve", "secret");
		refused("eve", "secret", "Internal user is disabled");
		refused("legacy", "x", "need JCrypt");
	}

	@Test
	public void oldIterationCountsAreRehashedOnLogin() throws Exception {
		String before = column("PASSWD", "old");
		BPMInternalSecurityProvider.getInstance().authenticate("old", "pw");
		String after = column("PASSWD", "old");
		assertNotEquals(before, after);
		assertTrue(after.startsWith("SHA-256:1000:"));
		BPMInternalSecurityProvider.getInstance().authenticate("old", "pw");
	}

	@Test
	public void usersAndTheOneGroup() {
		BPMInternalSecurityProvider provider = BPMInternalSecurityProvider.getInstance();
		assertEquals(new TreeSet<String>(Arrays.asList("bob", "eve", "old", "legacy")), new TreeSet<String>(Arrays.asList(provider.getAllUsers())));
		assertArrayEquals(new String[] { "bob", "legacy", "old" }, provider.getUsersWithFilter("%l%"));
		assertArrayEquals(new String[] { "old" }, provider.getUsersWithFilter("OLD timer"));
		assertTrue(provider.userExist("eve"));
		assertFalse(provider.userExist("nobody"));
		assertEquals("Bob Builder", provider.getUserInfo("bob").get("Full Name"));
		assertEquals("bob", provider.getUserInfoById(BigDecimal.ONE).get("User Name"));
		assertNull(provider.getUserInfoWithCache("nobody"));
		assertArrayEquals(new String[] { BPMInternalSecurityProvider.DEFAULT_GROUP }, provider.getAllUsersGroups("bob"));
		assertArrayEquals(new String[0], provider.getAllUsersGroups("nobody"));
		assertArrayEquals(new BigDecimal[] { BPMInternalSecurityProvider.DEFAULT_GROUP_ID }, provider.getAllUsersGroupIds(BigDecimal.ONE));
		assertEquals(4, provider.getAllGroupMembers(BPMInternalSecurityProvider.DEFAULT_GROUP).length);
		assertTrue(provider.groupExist(BPMInternalSecurityProvider.DEFAULT_GROUP));
		assertEquals(BPMInternalSecurityProvider.DEFAULT_GROUP, provider.getGroupInfoById(BigDecimal.valueOf(-1)).get("Group Name"));
		assertNull(provider.getGroupInfo("admins"));
	}
}
