// Stand-in for the framework's Octets: a byte buffer.
package com.goldhuman.Common;

public class Octets implements Cloneable
{
	private byte[] data;

	public Octets()
	{
		this(new byte[0]);
	}

	public Octets(byte[] data)
	{
		this.data = data;
	}

	public byte[] getBytes()
	{
		return data.clone();
	}

	public Octets replace(Octets o)
	{
		data = o.getBytes();
		return this;
	}

	public Object clone()
	{
		return new Octets(getBytes());
	}
}
