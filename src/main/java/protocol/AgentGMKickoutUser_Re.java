/*
 * Reply sent back to the link after a GM kick request. It carries four ints, written and read in
 * the order retcode, gmuserid, localsid, kickuserid.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentGMKickoutUser_Re extends com.goldhuman.IO.Protocol.Protocol
{
	public int retcode;
	public int gmuserid;
	public int localsid;
	public int kickuserid;
	
	public AgentGMKickoutUser_Re()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(retcode);
		os.marshal(gmuserid);
		os.marshal(localsid);
		os.marshal(kickuserid);
		
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		retcode = os.unmarshal_int();
		gmuserid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		kickuserid = os.unmarshal_int();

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
	
	/**
	 * Does nothing on receipt; AgentGMKickoutUser builds instances of this class and sends them.
	 */
	public void Process(Manager manager, Session sid) throws ProtocolException
	{
	
	}
}
