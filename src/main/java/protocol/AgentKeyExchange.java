/*
 * Answers a key-exchange message from a link. Process looks up the session info for (sid,
 * localsid) and derives an output key as HMAC-MD5, keyed with the stored response, over the
 * account followed by the nonce. It sends that key back in an OutKeyExchange and removes the
 * session mapping if the send fails. On the wire the message is localsid, the nonce octets, then
 * blkickuser as one byte.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.Common.Security.HMAC_MD5Hash;
import com.goldhuman.Common.Security.Security;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

public final class AgentKeyExchange extends com.goldhuman.IO.Protocol.Protocol
{
	public int  localsid;
	public Octets  nonce=new Octets();
	public byte blkickuser;	
	
	public AgentKeyExchange()
	{
	}
	
	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(localsid);
		os.marshal(nonce);
		os.marshal(blkickuser);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		localsid = os.unmarshal_int();
		os.unmarshal(nonce);
		blkickuser = os.unmarshal_byte();
		return os;
	}

	public Object clone()
	{
		try
		{
			// Makes a shallow copy through the base class, then setup() replaces nonce with
			// nonce.clone() so the copy does not hold the same reference.
			return ((AgentKeyExchange)super.clone()).setup();
		}
		catch (Exception ex)
		{
		}
		
		return null;		
	}
	
	private AgentKeyExchange setup()
	{
		nonce = (Octets) nonce.clone();		
		return this;
	}
	
	/**
	 * The nonce parameter shadows the field of the same name, and Process passes the field in. The
	 * hash takes acc before nonce, so swapping the two Update calls would produce a different key.
	 */
	public Octets GenerateKey(Octets acc, Octets resp, Octets nonce, Octets outkey)
	{
		HMAC_MD5Hash hash = (HMAC_MD5Hash) Security.Create("HMAC_MD5HASH");
	
		hash.SetParameter(resp);
		hash.Update(acc);
		hash.Update(nonce);
	
		return hash.Final(outkey);
	}
	
	public void Process(Manager manager, Session sid) throws ProtocolException
	{		
		SessionInfo info = AuAgentServer.GetInstance().GetSessionInfo(sid, localsid);
		// An unknown (sid, localsid) pair is ignored, with no reply and no log.
		if (info==null) return;
		
		AuAgentServer.GetLog().info("user(id=" + info.userid + ") receive AgentKeyExchange from link, client_sid=" + localsid);
		
		OutKeyExchange re = (OutKeyExchange)Protocol.Create("OUTKEYEXCHANGE");
		Octets keyo=new Octets();
		GenerateKey(info.account, info.response, nonce, keyo);
		// The derived key is put into the existing re.outkey through replace instead of
		// reassigning the field.
		re.outkey.replace(keyo);
		
		re.localsid = localsid;
		// On send failure the (sid, localsid) mapping is removed first and the error is logged
		// after that.
		if (!AuAgentServer.GetInstance().Send(sid, re))
		{
			// Remove session info
			AuAgentServer.RemoveMap(sid, localsid);
		
			// Write log message
			AuAgentServer.GetLog().error("user(id=" + info.userid + ") send OutKeyExchange to link failed, client_sid=" + localsid);
		}
	}
}
