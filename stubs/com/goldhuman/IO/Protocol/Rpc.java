// Stand-in for the framework's Rpc: a request (xid top bit set) carries xid and argument, its response xid and result.
package com.goldhuman.IO.Protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Rpc extends Protocol
{
	public static abstract class Data implements Cloneable
	{
		public abstract OctetsStream marshal(OctetsStream os);

		public abstract OctetsStream unmarshal(OctetsStream os) throws MarshalException;

		public Object clone()
		{
			try
			{
				return super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				return null;
			}
		}
	}

	private static final AtomicInteger nextxid = new AtomicInteger();
	private static final Map<Integer, Rpc> pending = new ConcurrentHashMap<Integer, Rpc>();

	public int xid;
	public Data argument;
	public Data result;

	public static Rpc Call(String name, Data arg)
	{
		Rpc rpc = (Rpc)Create(name);
		rpc.argument = arg;
		rpc.xid = nextxid.incrementAndGet() | 0x80000000;
		pending.put(rpc.xid, rpc);
		return rpc;
	}

	public static void RemoveRpc(Rpc rpc)
	{
		pending.remove(rpc.xid);
	}

	public Object clone()
	{
		Rpc rpc = (Rpc)super.clone();
		if (argument != null)
			rpc.argument = (Data)argument.clone();
		if (result != null)
			rpc.result = (Data)result.clone();
		return rpc;
	}

	private Data Body()
	{
		return xid < 0 ? argument : result;
	}

	public OctetsStream marshal(OctetsStream os)
	{
		os.marshal(xid);
		return Body() == null ? os : Body().marshal(os);
	}

	public OctetsStream unmarshal(OctetsStream os) throws MarshalException
	{
		xid = os.unmarshal_int();
		return Body() == null ? os : Body().unmarshal(os);
	}

	// A response goes to the pending call of its xid; one that nothing waits for is dropped.
	public void Process(Manager manager, Session session) throws ProtocolException
	{
		Rpc call = xid < 0 ? null : pending.remove(xid | 0x80000000);
		if (call != null)
			call.Answered(result);
	}

	protected void Answered(Data result)
	{
	}
}
