/*
 * Has the same layout as AgentGetAddCashSN: three ints (xid, userid, zoneid) and then force as one
 * byte, with marshal and unmarshal in matching order. Process is empty, so a received instance has
 * no effect here.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentGetAddCashSN2 extends com.goldhuman.IO.Protocol.Protocol
{
	public int xid;
	public int  userid;
	public int  zoneid;
	public byte force;
	
	public AgentGetAddCashSN2()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(xid);		
		os.marshal(userid);
		os.marshal(zoneid);		
		os.marshal(force);
		
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		xid = os.unmarshal_int();
		userid = os.unmarshal_int();
		zoneid = os.unmarshal_int();		
		force = os.unmarshal_byte();
		return os;
	}

	/**
	 * Primitive fields only, so super.clone() yields a complete copy; any exception gives null.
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
