package example.platform.examples;

import com.alvilin.utility.config.TW98DatabaseXMLLoader;
import com.ibm.bpm.security.provider.AlraNoSecurityException;
import com.ibm.bpm.security.provider.BPMInternalSecurityProvider;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;

/**
 * 083: the internal users' provider over the database that -Dalrano.server.home's settings file names (H2 here): the
 * users are created in LSW_USR and given their passwords, then the last pair logs in. Arguments: USER:PASSWORD... USER
 * PASSWORD.
 */
public class SecurityProviderExample {
	public static void main(String[] args) throws Exception {
		TW98DatabaseXMLLoader settings = new TW98DatabaseXMLLoader(System.getProperty("alrano.server.home"));
		try (Connection db = DriverManager.getConnection(settings.getUrl(), settings.getUser(), settings.getPasswordDecrypted());
				Statement s = db.createStatement()) {
			s.execute("RUNSCRIPT FROM 'classpath:/LSW_USR.sql'");
			PreparedStatement insert = db.prepareStatement("INSERT INTO LSW_USR (USER_ID, USER_NAME, FULL_NAME) VALUES (?, ?, ?)");
			for (int i = 0; i < args.length - 2; i++) {
				insert.setBigDecimal(1, BigDecimal.valueOf(i + 1));
				insert.setString(2, args[i].split(":")[0]);
				insert.setString(3, args[i].split(":")[0]);
				insert.execute();
			}
		}
		BPMInternalSecurityProvider provider = BPMInternalSecurityProvider.getInstance();
		for (int i = 0; i < args.length - 2; i++)
			provider.resetCredential(args[i].split(":")[0], args[i].split(":")[1]);
		System.out.println("users: " + Arrays.toString(provider.getAllUsers()));
		String user = args[args.length - 2];
		try {
			provider.authenticate(user, args[args.length - 1]);
			System.out.println(user + " logged in; groups " + Arrays.toString(provider.getAllUsersGroups(user)));
		} catch (AlraNoSecurityException e) {
			System.out.println(user + " refused: " + e.getMessage());
		}
	}
}
