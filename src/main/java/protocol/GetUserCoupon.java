/*
 * Carries a coupon query to gauthd and turns gauthd's result into an AgentGetUserCoupon_Re for the
 * client that asked.
 */
package protocol;

import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Rpc;
import com.goldhuman.IO.Protocol.Session;

/**
 * Coupon query to gauthd; its result goes back to the link session and client that asked.
 */
public final class GetUserCoupon extends Rpc
{
	/**
	 * Answered replies on link_session to client_sid, so both must be set before the result comes
	 * back.
	 */
	public Session link_session;
	public int client_sid;

	public GetUserCoupon()
	{
		// The argument starts at userid 0, and the query is only right once it holds the asking
		// user's id.
		argument = new GetUserCouponArg(0);
		result = new GetUserCouponRes();
	}

	protected void Answered(Data result)
	{
		GetUserCouponRes res = (GetUserCouponRes)result;
		// The userid comes from this call's own argument because the result carries none.
		int userid = ((GetUserCouponArg)argument).userid;
		AuAgentServer.GetLog().info("user(id="+userid+") receive GetUserCoupon from au,retcode="+res.retcode+",remain_coupon="+res.remain_coupon+",client_sid="+client_sid);

		AgentGetUserCoupon_Re re = (AgentGetUserCoupon_Re)Protocol.Create("AgentGetUserCoupon_Re");
		re.retcode = res.retcode;
		re.userid = userid;
		re.localsid = client_sid;
		re.remain_coupon = res.remain_coupon;
		re.today_exchange_coupon = res.today_exchange_coupon;
		re.today_remain_exchange_coupon = res.today_remain_exchange_coupon;
		// The boolean from Send is ignored, so an answer that cannot be sent is dropped without a
		// log.
		AuAgentServer.GetInstance().Send(link_session, re);
	}
}
