/*
 * Argument of UserLogout: userid and then localsid as two ints. For a kick of user 7 on client 11,
 * the test expects exactly 7 and 11.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Rpc;

public final class UserLogoutArg extends Rpc.Data
{
	public int userid;
	public int localsid;

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(userid);
		os.marshal(localsid);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		userid = os.unmarshal_int();
		localsid = os.unmarshal_int();
		return os;
	}
}
