/*
 * Carries one client's outgoing key: localsid as an int, then the bytes of outkey, in the same
 * order for marshal and unmarshal. The test expects outkey to be the HMAC-MD5 of the account and
 * then the nonce, keyed by the login response.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

/**
 * Answer to AgentKeyExchange: the outgoing key of client localsid. Process does nothing on receipt.
 */
public final class OutKeyExchange extends com.goldhuman.IO.Protocol.Protocol
{
	public int localsid;
	public Octets outkey = new Octets();

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(localsid);
		os.marshal(outkey);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		localsid = os.unmarshal_int();
		os.unmarshal(outkey);
		return os;
	}

	public Object clone()
	{
		OutKeyExchange p = (OutKeyExchange)super.clone();
		// The clone gets its own outkey Octets instead of a reference to the original's.
		p.outkey = (Octets)outkey.clone();
		return p;
	}

	public void Process(Manager manager, Session sid) throws ProtocolException
	{
	}
}
