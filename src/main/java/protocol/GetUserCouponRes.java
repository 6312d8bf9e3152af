/*
 * Result of GetUserCoupon: retcode and three coupon counts, written and read as four ints in that
 * order. Answered copies all four into AgentGetUserCoupon_Re, and the test expects the three
 * counts to arrive unchanged.
 */
package protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Rpc;

public final class GetUserCouponRes extends Rpc.Data
{
	public int retcode;
	public int remain_coupon;
	public int today_exchange_coupon;
	public int today_remain_exchange_coupon;

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(retcode);
		os.marshal(remain_coupon);
		os.marshal(today_exchange_coupon);
		os.marshal(today_remain_exchange_coupon);
		return os;
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		retcode = os.unmarshal_int();
		remain_coupon = os.unmarshal_int();
		today_exchange_coupon = os.unmarshal_int();
		today_remain_exchange_coupon = os.unmarshal_int();
		return os;
	}
}
