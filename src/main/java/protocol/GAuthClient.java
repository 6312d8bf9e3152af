package protocol;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * The agent's connection to gauthd.
 */
public final class GAuthClient extends Manager
{
	private static final GAuthClient instance = new GAuthClient();

	// 1 turns coupon queries off.
	public int isabroad;
	/**
	 * Both are set by AuAgentServer.main from the conf.
	 */
	int asklimit;
	Session session;
	private long second;
	private int asked;

	public static GAuthClient GetInstance()
	{
		return instance;
	}

	// False when gauthd is not connected.
	public boolean Send(Protocol p)
	{
		return Send(session, p);
	}

	// Takes n from this second's allowance of asklimit requests; false once it is spent.
	public synchronized boolean TimeoutLimitAsk(int n)
	{
		// Seconds since the epoch. The allowance restarts when this changes.
		long now = System.currentTimeMillis() / 1000;
		if (now != second)
		{
			second = now;
			asked = 0;
		}
		// A refused ask takes nothing. With asklimit 10 and 8 asked, 2 passes and 3 does not. An n
		// above asklimit never passes.
		if (asked + n > asklimit)
			return false;
		asked += n;
		return true;
	}
}
