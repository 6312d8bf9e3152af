/*
 * Handles a coupon query from a link. Unless GAuthClient's isabroad is 1 or CouponLimitAdd refuses
 * the user, Process starts a GetUserCoupon RPC to gauthd. Before sending, it stores the link
 * session and client sid on the RPC object. On the wire the message is userid followed by
 * localsid.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.PollIO;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Rpc;
import com.goldhuman.IO.Protocol.Session;

public final class AgentGetUserCoupon extends com.goldhuman.IO.Protocol.Protocol
{
	public int  userid;
	public int  localsid;
	
	public AgentGetUserCoupon()
	{
	}
	
	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(userid);
		os.marshal(localsid);		
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		userid = os.unmarshal_int();
		localsid = os.unmarshal_int();				
		return os;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (Exception ex)
		{
		}
		
		return null;		
	}
	
	public void Process(Manager manager, Session sid) throws ProtocolException
	{	
		AuAgentServer.GetLog().info("user(id="+userid+") receive AgentGetUserCoupon from link,localsid="+localsid);
			
		// When isabroad is 1 the request is dropped with no reply and no further log.
		if(GAuthClient.GetInstance().isabroad==1){
			//disable coupon
			return;
		}
		// The limit check runs before TimeoutLimitAsk and Send, so a request that is discarded
		// later has already gone through CouponLimitAdd(userid).
		if(!AuAgentServer.GetInstance().CouponLimitAdd(userid)){
			//exceed limit
			AuAgentServer.GetLog().info("user(id="+userid+") receive AgentGetUserCoupon from link,exceed query limit,localsid="+localsid);
			return;
		}
		GAuthClient gauthclient=GAuthClient.GetInstance();
		GetUserCoupon getcoupon=(GetUserCoupon)Rpc.Call("GetUserCoupon", new GetUserCouponArg(userid));		
		// Stores the originating link session and client sid on the RPC object before it is sent.
		getcoupon.link_session=sid;	
		getcoupon.client_sid=localsid;
		
		// Short-circuit order: Send is tried only when TimeoutLimitAsk(1) is true. Either failure
		// discards the RPC through Rpc.RemoveRpc, and success calls PollIO.WakeUp().
		if(!gauthclient.TimeoutLimitAsk(1)||!gauthclient.Send(getcoupon)) {
			Rpc.RemoveRpc(getcoupon);		
		}
		else{
			PollIO.WakeUp();
		}							
	}
}
