package protocol;

import com.goldhuman.IO.Protocol.Session;

/**
 * An online user: its client on the link session.
 */
public final class UserInfo
{
	/**
	 * Together with session, this names the client that a kick is sent to.
	 */
	public int localsid;
	public Session session;
}
