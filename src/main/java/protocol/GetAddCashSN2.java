package protocol;

import com.goldhuman.IO.Protocol.Rpc;

/**
 * Call from gauthd for a cash serial; the agent sends only its response, from gamedbd's AgentGetAddCashSN2_Re.
 */
public final class GetAddCashSN2 extends Rpc
{
	public GetAddCashSN2()
	{
		// Created here so GetRes always has a result to fill and return.
		result = new GetAddCashSN2Res();
	}

	public GetAddCashSN2Res GetRes()
	{
		return (GetAddCashSN2Res)result;
	}
}
