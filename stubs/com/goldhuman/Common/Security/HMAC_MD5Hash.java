// Stand-in for the framework's HMAC_MD5Hash, on the JDK's HmacMD5.
package com.goldhuman.Common.Security;

import com.goldhuman.Common.Octets;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMAC_MD5Hash extends Security
{
	private Mac mac;

	public void SetParameter(Octets key)
	{
		try
		{
			mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key.getBytes(), "HmacMD5"));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void Update(Octets data)
	{
		mac.update(data.getBytes());
	}

	public Octets Final(Octets out)
	{
		return out.replace(new Octets(mac.doFinal()));
	}
}
