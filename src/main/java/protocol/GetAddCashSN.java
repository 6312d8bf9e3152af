package protocol;

import com.goldhuman.IO.Protocol.Rpc;

/**
 * Call from gauthd for a cash serial; the agent sends only its response, from gamedbd's AgentGetAddCashSN_Re.
 */
public final class GetAddCashSN extends Rpc
{
	public GetAddCashSN()
	{
		// Created here so GetRes always has a result to fill and return.
		result = new GetAddCashSNRes();
	}

	public GetAddCashSNRes GetRes()
	{
		return (GetAddCashSNRes)result;
	}
}
