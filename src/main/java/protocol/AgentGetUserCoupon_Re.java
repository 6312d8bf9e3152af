/*
 * Result of a coupon query, carrying eight ints written and read in the same order: retcode,
 * userid, localsid, the three coupon counts and two reserved fields. Process is empty, so
 * receiving one does nothing here.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentGetUserCoupon_Re extends com.goldhuman.IO.Protocol.Protocol
{
	public int retcode;
	public int userid;
	public int  localsid;
	public int  remain_coupon;
	public int  today_exchange_coupon;
	public int  today_remain_exchange_coupon;
	/**
	 * reserved1 and reserved2 are part of the wire layout in both directions; removing them would
	 * change the number of ints the peer expects to read.
	 */
	public int  reserved1;
	public int  reserved2;
	
	
	public AgentGetUserCoupon_Re()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(retcode);
		os.marshal(userid);
		os.marshal(localsid);
		os.marshal(remain_coupon);
		os.marshal(today_exchange_coupon);
		os.marshal(today_remain_exchange_coupon);
		os.marshal(reserved1);
		os.marshal(reserved2);	
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		retcode = os.unmarshal_int();
		userid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		remain_coupon = os.unmarshal_int();
		today_exchange_coupon = os.unmarshal_int();
		today_remain_exchange_coupon = os.unmarshal_int();
		reserved1 = os.unmarshal_int();
		reserved2 = os.unmarshal_int();	
		return os;
	}

	/**
	 * Every field is an int, so the base shallow clone is a full copy; gives null if super.clone()
	 * throws.
	 */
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
	}
}
