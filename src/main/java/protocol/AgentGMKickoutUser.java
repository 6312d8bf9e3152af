/*
 * Handles a GM kick-and-ban request from a link session. Process logs the request, and when
 * forbid_time is at least 1 it does four things in order: it kicks the user if they are in the
 * user map, records a forbid entry for kickuserid, forwards the same fields to gauthd as
 * GMKickoutUser, and answers the link with AgentGMKickoutUser_Re. An online user is first sent
 * AgentKickoutUser and then logged out through a UserLogout RPC before the map entry is removed.
 * On the wire the message is four ints followed by the reason octets.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.PollIO;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.ProtocolException;
import com.goldhuman.IO.Protocol.Rpc;
import com.goldhuman.IO.Protocol.Session;

import java.io.UnsupportedEncodingException;

public final class AgentGMKickoutUser extends com.goldhuman.IO.Protocol.Protocol
{
	public int gmuserid;
	public int localsid;
	public int  kickuserid;
	public int  forbid_time;
	/**
	 * Reason payload; Process decodes its bytes as UTF-16LE only to build the log line.
	 */
	public Octets  reason = new Octets();			
	
	public AgentGMKickoutUser()
	{
	}
	
	/**
	 * The field order here must match unmarshal exactly, because both sides read the ints
	 * positionally before the reason octets.
	 */
	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(gmuserid);
		os.marshal(localsid);
		os.marshal(kickuserid);
		os.marshal(forbid_time);
		os.marshal(reason);		
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		gmuserid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		kickuserid = os.unmarshal_int();
		forbid_time = os.unmarshal_int();
		os.unmarshal(reason);		
		return os;
	}

	/**
	 * Makes a shallow copy through the base class, then setup() swaps reason for reason.clone() so
	 * the copy does not keep the same Octets reference; gives null if the base clone throws.
	 */
	public Object clone()
	{  
		try
		{
			return ((AgentGMKickoutUser)super.clone()).setup();
		}
		catch (Exception ex)
		{
		}
		
		return null;		
	}
	
	private AgentGMKickoutUser setup()
	{
		reason = (Octets) reason.clone();		
		return this;
	}
	
	public void Process(Manager manager, Session sid) throws ProtocolException
	{

			try {
				AuAgentServer.GetLog().info("user(id="+kickuserid+") receive AgentGMKickoutUser from link, gmroleid="+gmuserid+",forbid_time(second)="+forbid_time+",reason="+(new String(reason.getBytes(), "UTF-16LE")));
			} catch (UnsupportedEncodingException e1) {
				AuAgentServer.GetLog().info("Exception:"+e1.getStackTrace());
			}
			
			// A forbid_time of 0 or below ends processing here, so there is no kick, no forbid
			// entry, no forward and no reply to the link.
			if(forbid_time < 1) return;
						
			// first kickout roleid
			UserInfo ui=AuAgentServer.GetUsermap().get(kickuserid);
			// Only a user found in the user map is kicked; a user who is not online still gets the
			// forbid entry and the forward below.
			if(null != ui){
				AgentKickoutUser kickout =(AgentKickoutUser)(Protocol.Create("AgentKickoutUser"));
				kickout.localsid = ui.localsid;
				kickout.userid=kickuserid;
				kickout.cause=32;	
				
				// The kick notice goes to the user's own session, ui.session, not to the link
				// session sid that sent this request.
				AuAgentServer.GetInstance().Send(ui.session, kickout);

				UserLogoutArg arg=new UserLogoutArg();
				arg.localsid=ui.localsid;
				arg.userid=kickuserid;
				UserLogout userlogout=(UserLogout)Rpc.Call("UserLogout", arg);

				// If the logout RPC cannot be sent it is dropped with Rpc.RemoveRpc; on success
				// PollIO.WakeUp() is called and the outcome is logged.
				if(!GAuthClient.GetInstance().Send(userlogout)) {
					Rpc.RemoveRpc(userlogout);
					AuAgentServer.GetLog().info("user(id="+kickuserid+") be Kickout,Send UserLogout to gauthd failed");
				}
				else
				{
					PollIO.WakeUp();							  
					AuAgentServer.GetLog().info("user(id="+kickuserid+") be Kickout,Send UserLogout to gauthd ok");
				}
			
				// The map entry is removed whether or not the logout RPC was sent.
				AuAgentServer.GetUsermap().remove(kickuserid);
			}
			
			// second forbid roleid
			GRoleForbid forbid = new GRoleForbid();
			forbid.type = 100;
			// Creation time in whole seconds since the epoch, cast to int.
			forbid.createtime = (int)(System.currentTimeMillis()/1000);
			forbid.time = forbid_time;
			forbid.reason = (Octets)reason.clone();
			// put replaces any earlier forbid entry stored for the same kickuserid.
			UserForbid.getForbidmap().put(kickuserid, forbid);
	
			// then Send GM command to AU
			GMKickoutUser gmkick=(GMKickoutUser)(Protocol.Create("GMKickoutUser"));
			
			gmkick.gmuserid = gmuserid;
			gmkick.localsid = localsid;
			gmkick.kickuserid = kickuserid;
			gmkick.forbid_time = forbid_time;
			gmkick.reason = (Octets)reason.clone();
			
			GAuthClient gauthclient=GAuthClient.GetInstance();
			AuAgentServer agent=AuAgentServer.GetInstance();

			AgentGMKickoutUser_Re rst = (AgentGMKickoutUser_Re)Protocol.Create("AgentGMKickoutUser_Re");

			// retcode stays 8 unless the forward to gauthd succeeds, when it becomes 0; the reply
			// goes to sid in both cases.
			rst.retcode = 8;
			rst.gmuserid = gmuserid;
			rst.kickuserid = kickuserid;
			rst.localsid = localsid;
			if(!gauthclient.Send(gmkick)) {
				// make gm return msg
				rst.retcode = 8;				
			} else
			{
				AuAgentServer.GetLog().info("user(id="+kickuserid+") send GMKickoutUser to au ok, gmuserid="+gmuserid+",forbid_time(second)="+forbid_time);
				// make gm return msg
				rst.retcode = 0;
			}			
			
			agent.Send(sid, rst);			
	}
}
