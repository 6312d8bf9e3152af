/*
 * Holds the agent's shared state and accepts its server connections as one Manager singleton.
 * Online users by userid and client logins by (link session, localsid) sit in static concurrent
 * maps that any thread may use, while per-user coupon counts are guarded by this instance's lock.
 * main must run first: it reads the conf file, copies isabroad, asklimit and couponlimit into
 * GAuthClient and this instance, starts listening on link.port and only then connects to gauthd.
 */
package protocol;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The agent's server, which the link and gamedbd connect to.
 */
public final class AuAgentServer extends Manager
{
	private static final AuAgentServer instance = new AuAgentServer();
	private static final Log log = LogFactory.getLog(AuAgentServer.class);
	private static final Map<Integer, UserInfo> usermap = new ConcurrentHashMap<Integer, UserInfo>();
	// (link session, localsid) to the client's login.
	private static final Map<List<Object>, SessionInfo> sessioninfo = new ConcurrentHashMap<List<Object>, SessionInfo>();
	// userid to {minute, queries in it}.
	private final Map<Integer, long[]> coupons = new HashMap<Integer, long[]>();
	/**
	 * Queries allowed per user per minute; it is 0 until main sets it, and at 0 every
	 * CouponLimitAdd call is refused.
	 */
	private int couponlimit;

	public static AuAgentServer GetInstance()
	{
		return instance;
	}

	public static Log GetLog()
	{
		return log;
	}

	public static Map<Integer, UserInfo> GetUsermap()
	{
		return usermap;
	}

	public SessionInfo GetSessionInfo(Session sid, int localsid)
	{
		// A list from Arrays.asList compares by its elements, so a fresh list of the same session
		// and localsid finds the entry stored by AddMap.
		return sessioninfo.get(Arrays.<Object>asList(sid, localsid));
	}

	public static void AddMap(Session sid, int localsid, SessionInfo info)
	{
		sessioninfo.put(Arrays.<Object>asList(sid, localsid), info);
	}

	public static void RemoveMap(Session sid, int localsid)
	{
		sessioninfo.remove(Arrays.<Object>asList(sid, localsid));
	}

	// Counts the query; false once the user passes couponlimit queries in the current minute.
	public synchronized boolean CouponLimitAdd(int userid)
	{
		// Minutes since the epoch, so a new minute restarts the count: with couponlimit 5, five
		// queries late in one minute and five early in the next all pass.
		long minute = System.currentTimeMillis() / 60000;
		long[] count = coupons.get(userid);
		if (count == null || count[0] != minute)
			coupons.put(userid, count = new long[] { minute, 0 });
		// A refused query is still counted: with couponlimit 3, calls 1 to 3 in a minute return
		// true and every later call returns false.
		return ++count[1] <= couponlimit;
	}

	public static void main(String[] args) throws Exception
	{
		Properties conf = Protocol.Load(args.length > 0 ? args[0] : "auagent.conf");
		GAuthClient gauth = GAuthClient.GetInstance();
		gauth.isabroad = Integer.parseInt(conf.getProperty("isabroad"));
		gauth.asklimit = Integer.parseInt(conf.getProperty("asklimit"));
		instance.couponlimit = Integer.parseInt(conf.getProperty("couponlimit"));
		instance.Listen(Integer.parseInt(conf.getProperty("link.port")));
		try
		{
			// If this fails, the agent keeps listening without gauthd and only logs the error.
			gauth.session = gauth.Connect(conf.getProperty("gauthd.host"), Integer.parseInt(conf.getProperty("gauthd.port")));
		}
		catch (IOException e)
		{
			log.error("connect to gauthd failed: " + e);
		}
		log.info("auagent started, link port " + conf.getProperty("link.port"));
	}
}
