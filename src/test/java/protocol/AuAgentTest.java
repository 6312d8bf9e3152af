/*
 * Runs one agent shared by all tests. Start brings up a Peer on gauthd.port that answers each call
 * with fixed coupon balances, then runs AuAgentServer.main, then connects a second Peer as the
 * link and waits until the agent holds that session. Each test sends messages written as text from
 * the link and then reads what the two Peers received, in arrival order, waiting up to five
 * seconds for each. The maps and GAuthClient fields are static and shared, so tests add entries
 * under different userids and localsids, and a test that changes isabroad sets it back.
 */
package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Peer;

// The agent, started by its own main between gauthd's and the link's stand-ins, driven over the wire.
public class AuAgentTest
{
	private static Properties conf;
	private static Peer gauthd;
	private static Peer link;
	private static Session toagent;
	private static Session linkatagent;

	@BeforeClass
	public static void Start() throws Exception
	{
		// These fields are set on the result of every call this Peer answers, so each coupon query
		// returns 120, 3 and 7.
		gauthd = new Peer("remain_coupon=120", "today_exchange_coupon=3", "today_remain_exchange_coupon=7");
		conf = Protocol.Load("auagent.conf");
		// gauthd must already be listening, because main tries to connect once and only logs a
		// failure.
		gauthd.Listen(Integer.parseInt(conf.getProperty("gauthd.port")));
		AuAgentServer.main(new String[] { "auagent.conf" });
		link = new Peer();
		toagent = link.Connect("localhost", Integer.parseInt(conf.getProperty("link.port")));
		// Connect can return before the agent has recorded the accepted session, so the test polls
		// until it appears.
		while (AuAgentServer.GetInstance().GetSessions().isEmpty())
			Thread.sleep(10);
		// The only session in the agent's set is the link's, because main's gauthd connection
		// belongs to GAuthClient, a separate Manager.
		linkatagent = AuAgentServer.GetInstance().GetSessions().iterator().next();
	}

	@Before
	public void Clear()
	{
		gauthd.received.clear();
		link.received.clear();
	}

	private static void Send(String line)
	{
		// This fails the test if the link cannot send, for example after the agent has dropped the
		// connection.
		assertTrue(link.Send(toagent, Peer.Parse(line)));
	}

	private static Protocol Next(Peer peer) throws InterruptedException
	{
		// A message that never arrives fails the test after five seconds instead of hanging it.
		Protocol p = peer.received.poll(5, TimeUnit.SECONDS);
		assertNotNull(p);
		return p;
	}

	/**
	 * Puts the user directly into the agent's usermap on the agent's side of the link session, so
	 * that a kick can find it.
	 */
	private static void Online(int userid, int localsid)
	{
		UserInfo ui = new UserInfo();
		ui.localsid = localsid;
		ui.session = linkatagent;
		AuAgentServer.GetUsermap().put(userid, ui);
	}

	/**
	 * Records a login for localsid with account acc and response resp, which are the inputs the
	 * key-exchange checks recompute.
	 */
	private static void Client(int localsid)
	{
		SessionInfo info = new SessionInfo();
		info.account = new Octets("acc".getBytes());
		info.response = new Octets("resp".getBytes());
		AuAgentServer.AddMap(linkatagent, localsid, info);
	}

	@Test
	public void GMKickoutKicksAndForbidsOnlineUser() throws Exception
	{
		Online(7, 11);
		Send("AgentGMKickoutUser gmuserid=1 localsid=2 kickuserid=7 forbid_time=60 reason=cheat");
		// The link must get the kick of client 11 first and then the GM's reply to the GM's own
		// localsid 2.
		AgentKickoutUser kick = (AgentKickoutUser)Next(link);
		assertEquals(7, kick.userid);
		assertEquals(11, kick.localsid);
		assertEquals(32, kick.cause);
		AgentGMKickoutUser_Re re = (AgentGMKickoutUser_Re)Next(link);
		assertEquals(0, re.retcode);
		assertEquals(7, re.kickuserid);
		assertEquals(2, re.localsid);
		// gauthd must get the logout before the forwarded GMKickoutUser.
		UserLogoutArg logout = (UserLogoutArg)((UserLogout)Next(gauthd)).argument;
		assertEquals(7, logout.userid);
		assertEquals(11, logout.localsid);
		GMKickoutUser gm = (GMKickoutUser)Next(gauthd);
		assertEquals(7, gm.kickuserid);
		assertEquals(60, gm.forbid_time);
		// The forbid is kept under the kicked userid with forbid_time as its time, and the user is
		// then gone from usermap.
		assertEquals(100, UserForbid.getForbidmap().get(7).type);
		assertEquals(60, UserForbid.getForbidmap().get(7).time);
		assertNull(AuAgentServer.GetUsermap().get(7));
	}

	@Test
	public void GMShutupGoesToGauthd() throws Exception
	{
		Send("AgentGMShutup gmuserid=1 localsid=2 dstuserid=7 forbid_time=600 reason=spam");
		GMShutup gm = (GMShutup)Next(gauthd);
		assertEquals(1, gm.gmuserid);
		assertEquals(2, gm.localsid);
		assertEquals(7, gm.dstuserid);
		assertEquals(600, gm.forbid_time);
		// Peer sends Octets text as UTF-16LE, so reason is decoded the same way before it is
		// compared.
		assertEquals("spam", new String(gm.reason.getBytes(), StandardCharsets.UTF_16LE));
	}

	@Test
	public void CouponQueryAnsweredWithGauthdBalances() throws Exception
	{
		// No login or online entry is needed, and the balances come from the fixed answers of the
		// gauthd Peer.
		Send("AgentGetUserCoupon userid=8 localsid=3");
		AgentGetUserCoupon_Re re = (AgentGetUserCoupon_Re)Next(link);
		assertEquals(8, re.userid);
		assertEquals(3, re.localsid);
		assertEquals(120, re.remain_coupon);
		assertEquals(3, re.today_exchange_coupon);
		assertEquals(7, re.today_remain_exchange_coupon);
	}

	@Test
	public void CashSerialsRelayedToGauthd() throws Exception
	{
		// The xids are sent with the top bit set, and gauthd is expected to receive responses with
		// xids 5 and 6, the same numbers with that bit cleared.
		Send("AgentGetAddCashSN_Re xid=0x80000005 retcode=1 userid=7 zoneid=2 sn=42");
		Send("AgentGetAddCashSN2_Re xid=0x80000006 retcode=1 userid=7 zoneid=2 sn=43");
		GetAddCashSN sn = (GetAddCashSN)Next(gauthd);
		GetAddCashSN2 sn2 = (GetAddCashSN2)Next(gauthd);
		assertEquals(5, sn.xid);
		assertEquals(6, sn2.xid);
		assertEquals(42, sn.GetRes().sn);
		assertEquals(43, sn2.GetRes().sn);
		// Both result types share the GetAddCashSNRes layout, so one loop checks the fields they
		// have in common.
		for (GetAddCashSNRes res : new GetAddCashSNRes[] { sn.GetRes(), sn2.GetRes() })
		{
			assertEquals(1, res.retcode);
			assertEquals(7, res.userid);
			assertEquals(2, res.zoneid);
		}
	}

	@Test
	public void KeyExchangeAnswersHmacOfAccountThenNonce() throws Exception
	{
		Client(21);
		Send("AgentKeyExchange localsid=21 nonce=abc");
		OutKeyExchange out = (OutKeyExchange)Next(link);
		// Recomputes the expected key: HMAC-MD5 keyed by the login response, over the account
		// bytes and then over the nonce in UTF-16LE, as Peer sends it.
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec("resp".getBytes(), "HmacMD5"));
		mac.update("acc".getBytes());
		assertEquals(21, out.localsid);
		assertArrayEquals(mac.doFinal("abc".getBytes(StandardCharsets.UTF_16LE)), out.outkey.getBytes());
	}

	// The agent sends each to the link, which sends it back; the link stays connected.
	@Test
	public void MessagesKeepTheirLayout() throws Exception
	{
		// Every field gets a distinct value: an int field gets 1000 plus its index, and any other
		// field gets its index as a byte. A field that marshal or unmarshal drops or swaps then
		// shows up as a mismatch.
		for (String name : new String[] { "AgentGetAddCashSN", "AgentGetAddCashSN2", "AgentMatrixChallenge", "AgentKickoutUser", "AgentGMKickoutUser_Re", "AgentGetUserCoupon_Re" })
		{
			Protocol sent = Protocol.Create(name);
			Field[] fields = sent.getClass().getFields();
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].getType() == int.class)
					fields[i].setInt(sent, 1000 + i);
				else
					fields[i].setByte(sent, (byte)i);
			}
			// The agent's own Manager sends the message, so the bytes pass through the agent's
			// marshal and the link Peer's unmarshal.
			assertTrue(AuAgentServer.GetInstance().Send(linkatagent, sent));
			Protocol got = Next(link);
			for (Field f : fields)
				assertEquals(name + "." + f.getName(), f.get(sent), f.get(got));
			assertTrue(link.Send(toagent, got));
		}
		// The agent still answers a key exchange after reading back all six messages, which shows
		// that none of them stopped it reading.
		Client(24);
		Send("AgentKeyExchange localsid=24 nonce=abc");
		assertTrue(Next(link) instanceof OutKeyExchange);
	}

	@Test
	public void ForbidTimeBelowOneChangesNothing() throws Exception
	{
		Online(12, 12);
		// The kick with forbid_time 0 is sent first. Because the first reply and the first forward
		// are both for user 13, that kick sent nothing to either Peer.
		Send("AgentGMKickoutUser gmuserid=1 localsid=2 kickuserid=12 forbid_time=0 reason=x");
		Send("AgentGMKickoutUser gmuserid=1 localsid=2 kickuserid=13 forbid_time=60 reason=x");
		assertEquals(13, ((AgentGMKickoutUser_Re)Next(link)).kickuserid);
		assertEquals(13, ((GMKickoutUser)Next(gauthd)).kickuserid);
		// The remove checks that user 12 is still online and also undoes Online, so the entry does
		// not remain for later tests.
		assertNotNull(AuAgentServer.GetUsermap().remove(12));
		assertNull(UserForbid.getForbidmap().get(12));
	}

	@Test
	public void UnknownKeyExchangeClientGetsNoAnswer() throws Exception
	{
		Client(22);
		// Because the first answer seen is for client 22, the unknown localsid 999 got no answer
		// at all.
		Send("AgentKeyExchange localsid=999 nonce=abc");
		Send("AgentKeyExchange localsid=22 nonce=abc");
		assertEquals(22, ((OutKeyExchange)Next(link)).localsid);
	}

	// Each dropped query is followed by one that is answered, and must not be answered first.
	@Test
	public void CouponQueryDroppedAbroadOrPastLimit() throws Exception
	{
		// Uses up user 14's allowance for this minute directly, so the query for 14 that follows
		// is over the limit.
		for (int i = Integer.parseInt(conf.getProperty("couponlimit")); i > 0; i--)
			assertTrue(AuAgentServer.GetInstance().CouponLimitAdd(14));
		Send("AgentGetUserCoupon userid=14 localsid=3");
		Send("AgentGetUserCoupon userid=15 localsid=3");
		assertEquals(15, ((AgentGetUserCoupon_Re)Next(link)).userid);

		// With isabroad set to 1, the query for user 16 must be dropped. The key-exchange answer
		// arriving first shows that it was.
		GAuthClient.GetInstance().isabroad = 1;
		Send("AgentGetUserCoupon userid=16 localsid=3");
		Client(23);
		Send("AgentKeyExchange localsid=23 nonce=abc");
		assertTrue(Next(link) instanceof OutKeyExchange);
		// Set back to 0 so that later coupon queries are answered again.
		GAuthClient.GetInstance().isabroad = 0;
		Send("AgentGetUserCoupon userid=17 localsid=3");
		assertEquals(17, ((AgentGetUserCoupon_Re)Next(link)).userid);
	}

	@Test
	public void TimeoutLimitAskRefusesPastAllowance()
	{
		GAuthClient gauth = GAuthClient.GetInstance();
		// After 1 is taken, asklimit minus 1 is left for this second, so a request for the full
		// asklimit is refused: with asklimit 10, it would need 11.
		assertTrue(gauth.TimeoutLimitAsk(1));
		assertFalse(gauth.TimeoutLimitAsk(Integer.parseInt(conf.getProperty("asklimit"))));
	}
}
