/*
 * Kick notice for a single client: userid and localsid as ints, then cause as one byte.
 * AgentGMKickoutUser creates one and sends it to the user's session, while Process here is empty.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentKickoutUser extends com.goldhuman.IO.Protocol.Protocol
{

	public int  userid;
	public int  localsid;
	public byte cause;
	
	public AgentKickoutUser()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(userid);
		os.marshal(localsid);
		os.marshal(cause);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		userid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		cause = os.unmarshal_byte();
		return os;
	}

	/**
	 * All three fields are primitives, so the base shallow clone is enough; gives null if
	 * super.clone() throws.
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
