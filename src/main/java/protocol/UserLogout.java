package protocol;

import com.goldhuman.IO.Protocol.Rpc;

/**
 * Call to gauthd logging a kicked user out; it has no result.
 */
public final class UserLogout extends Rpc
{
	public UserLogout()
	{
		// Only argument is set; result stays null.
		argument = new UserLogoutArg();
	}
}
