/*
 * Wire layout of a GM mute of dstuserid: four ints and then the reason bytes. marshal writes them
 * in the same order that unmarshal reads them, so the two methods must change together.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

/**
 * GM mute sent on to gauthd by AgentGMShutup. Process does nothing on receipt.
 */
public final class GMShutup extends com.goldhuman.IO.Protocol.Protocol
{
	public int gmuserid;
	public int localsid;
	public int dstuserid;
	public int forbid_time;
	public Octets reason = new Octets();

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(gmuserid);
		os.marshal(localsid);
		os.marshal(dstuserid);
		os.marshal(forbid_time);
		os.marshal(reason);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		gmuserid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		dstuserid = os.unmarshal_int();
		forbid_time = os.unmarshal_int();
		os.unmarshal(reason);
		return os;
	}

	public Object clone()
	{
		GMShutup p = (GMShutup)super.clone();
		// The clone gets its own reason Octets instead of a reference to the original's.
		p.reason = (Octets)reason.clone();
		return p;
	}

	public void Process(Manager manager, Session sid) throws ProtocolException
	{
	}
}
