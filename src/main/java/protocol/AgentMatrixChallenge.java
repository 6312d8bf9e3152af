/*
 * Challenge message with three ints, localsid, algorithm and nonce, written and read in that
 * order. Process is empty, so receiving one has no effect here.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentMatrixChallenge extends com.goldhuman.IO.Protocol.Protocol
{
	public int  localsid;
	public int  algorithm;
	public int  nonce;
	
	public AgentMatrixChallenge()
	{
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(localsid);
		os.marshal(algorithm);
		os.marshal(nonce);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		localsid = os.unmarshal_int();
		algorithm = os.unmarshal_int();
		nonce = os.unmarshal_int();
		return os;
	}

	/**
	 * The fields are plain ints, so super.clone() yields a complete copy; any exception gives
	 * null.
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
