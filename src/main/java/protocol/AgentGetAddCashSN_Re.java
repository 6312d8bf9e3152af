/*
 * Forwards a serial-number reply to gauthd. Process logs the incoming fields, fills the result of
 * a new GetAddCashSN with retcode, userid, zoneid and sn, and sends it if
 * GAuthClient.TimeoutLimitAsk(1) returns true. Marshal and unmarshal both use five ints in the
 * order xid, retcode, userid, zoneid, sn.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentGetAddCashSN_Re extends com.goldhuman.IO.Protocol.Protocol
{
	public int xid;	
	public int retcode;
	public int userid;
	public int  zoneid;
	public int  sn;
	
	public AgentGetAddCashSN_Re()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(xid);
		os.marshal(retcode);
		os.marshal(userid);
		os.marshal(zoneid);
		os.marshal(sn);
		
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		xid = os.unmarshal_int();
		retcode = os.unmarshal_int();
		userid = os.unmarshal_int();
		zoneid = os.unmarshal_int();
		sn = os.unmarshal_int();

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
	AuAgentServer.GetLog().info("user(id="+userid+",zoneid="+zoneid+") receive AgentGetAddCashSN_Re from gamedbd,sn="+sn+",retcode="+retcode);
		// Send To au
		GetAddCashSN gs = (GetAddCashSN)(Protocol.Create("GetAddCashSN"));
		// xid & 0x7FFFFFFF drops the top bit: -1 (0xFFFFFFFF) becomes 0x7FFFFFFF and 0x80000010
		// becomes 16, while non-negative xids pass through unchanged.
		gs.xid = xid & 0x7FFFFFFF;
		GetAddCashSNRes res = gs.GetRes();
		res.retcode = retcode;
		res.userid = userid;
		res.zoneid = zoneid;		
		res.sn = sn;
	
		GAuthClient gauth=GAuthClient.GetInstance();		
		// When the gate refuses, the reply is dropped without a log; only a failed Send is logged
		// as an error.
		if(gauth.TimeoutLimitAsk(1)){
			//send to gauthd
			if(!gauth.Send(gs)){
				AuAgentServer.GetLog().error("user(id="+userid+",zoneid="+zoneid+") send GetAddCashSN to au failed,sn="+sn+",retcode="+retcode);
			}
		}		
	}
}
