// Stand-in for China Mobile MM's SMS purchase SDK security checks, Validator.
package mm.sms.purchasesdk.security;

import mm.sms.purchasesdk.auth.AuthManager;

public class Validator {
	/** This stand-in knows no encryption: the config reads as written. */
	public static String decrypt(String text) {
		return text;
	}

	/**
	 * There is no billing server to ask: every order is let on to the confirmation step (1202), after which
	 * OrderDispatcher answers "not paid".
	 */
	public static boolean checkAuth(AuthManager authManager) {
		return authManager != null;
	}
}
