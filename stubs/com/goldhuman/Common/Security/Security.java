// Stand-in for the framework's Security: creates a hash by name; only HMAC_MD5HASH is known.
package com.goldhuman.Common.Security;

public abstract class Security
{
	public static Security Create(String name)
	{
		return "HMAC_MD5HASH".equalsIgnoreCase(name) ? new HMAC_MD5Hash() : null;
	}
}
