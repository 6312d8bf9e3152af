/*
 * Result body of a cash-serial call: retcode, userid, zoneid and sn, marshalled as four ints in
 * that order and read back in the same order. GetAddCashSN2Res inherits the layout unchanged.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Rpc;

public class GetAddCashSNRes extends Rpc.Data
{
	public int retcode;
	public int userid;
	public int zoneid;
	public int sn;

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(retcode);
		os.marshal(userid);
		os.marshal(zoneid);
		os.marshal(sn);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		retcode = os.unmarshal_int();
		userid = os.unmarshal_int();
		zoneid = os.unmarshal_int();
		sn = os.unmarshal_int();
		return os;
	}
}
