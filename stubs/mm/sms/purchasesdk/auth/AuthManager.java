// Stand-in for China Mobile MM's SMS purchase SDK order authorisation holder, AuthManager.
// The callers only create it and pass it along; this stand-in holds nothing.
package mm.sms.purchasesdk.auth;

public class AuthManager {
}
