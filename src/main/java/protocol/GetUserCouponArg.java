/*
 * Argument of GetUserCoupon: one userid marshalled as a single int. The constructor sets it, and
 * unmarshal overwrites it from the wire.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Rpc;

public final class GetUserCouponArg extends Rpc.Data
{
	public int userid;

	public GetUserCouponArg(int userid)
	{
		this.userid = userid;
	}

	public OctetsStream marshal(OctetsStream os)
	{
		return os.marshal(userid);
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		userid = os.unmarshal_int();
		return os;
	}
}
