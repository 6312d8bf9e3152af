/*
 * Relays a GM mute request from a link to gauthd. Process logs the request, copies all five fields
 * into a GMShutup and sends it through GAuthClient, logging when the send fails. Nothing is sent
 * back to the link and no local map is touched. On the wire the message is four ints followed by
 * the reason octets.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Session;

import java.io.UnsupportedEncodingException;

public final class AgentGMShutup extends com.goldhuman.IO.Protocol.Protocol
{
		public int gmuserid;
		public int localsid;
		public int  dstuserid;
		public int  forbid_time;
		public Octets  reason = new Octets();			
		
		
		public AgentGMShutup()
		{
		}
		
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

		/**
		 * Makes a shallow copy through the base class, then setup() replaces reason with
		 * reason.clone() so the copy and the original hold different references.
		 */
		public Object clone()
		{  
			try
			{
				return ((AgentGMShutup)super.clone()).setup();
				
			}
			catch (Exception ex)
			{
			}
			
			return null;		
		}
		
		private AgentGMShutup setup()
		{
			reason = (Octets) reason.clone();		
			return this;
		}
		
	public void Process(Manager manager, Session sid) throws ProtocolException
	{
		try {
			// reason is decoded as UTF-16LE only for this log line; an unsupported encoding just
			// prints a stack trace and processing continues.
			AuAgentServer.GetLog().info("user(id="+dstuserid+") receive AgentGMShutup from link, gmuserid="+gmuserid+",localsid="+localsid+",forbid_time(second)="+forbid_time+",reason="+new String(reason.getBytes(), "UTF-16LE"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		GMShutup gms = (GMShutup)(Protocol.Create("GMShutup"));
		gms.gmuserid =  this.gmuserid;
		gms.localsid =  this.localsid;
		gms.dstuserid =  this.dstuserid;
		gms.forbid_time =  this.forbid_time;
		// The outgoing message gets a clone of reason rather than this object's own Octets
		// reference.
		gms.reason =  (Octets)this.reason.clone();
		 
		// The return is the last statement, so success and failure both end here; only a failed
		// send is logged.
		if(!GAuthClient.GetInstance().Send(gms)){
				AuAgentServer.GetLog().info("user(id="+dstuserid+") send GMShutup to au failed, gmuserid="+gmuserid+",localsid="+localsid+",forbid_time(second)="+forbid_time);
				return;
		}					
	}
}
