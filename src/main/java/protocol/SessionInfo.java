package protocol;

import com.goldhuman.Common.Octets;

/**
 * A client's login: its user, account and login response.
 */
public final class SessionInfo
{
	public int userid;
	public Octets account = new Octets();
	/**
	 * The key exchange keys its HMAC with response and hashes account before the nonce.
	 */
	public Octets response = new Octets();
}
