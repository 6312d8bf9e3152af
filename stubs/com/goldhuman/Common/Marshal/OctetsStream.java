// Stand-in for the framework's OctetsStream: ints are 4 bytes big-endian, Octets their length then their bytes.
package com.goldhuman.Common.Marshal;

import com.goldhuman.Common.Octets;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class OctetsStream
{
	private byte[] data;
	private int size;
	private int pos;

	public OctetsStream()
	{
		data = new byte[64];
	}

	public OctetsStream(byte[] body)
	{
		data = body;
		size = body.length;
	}

	private OctetsStream put(byte[] b)
	{
		if (size + b.length > data.length)
			data = Arrays.copyOf(data, 2 * (size + b.length));
		System.arraycopy(b, 0, data, size, b.length);
		size += b.length;
		return this;
	}

	private byte[] take(int n) throws MarshalException
	{
		if (n < 0 || n > size - pos)
			throw new MarshalException();
		pos += n;
		return Arrays.copyOfRange(data, pos - n, pos);
	}

	public OctetsStream marshal(int x)
	{
		return put(ByteBuffer.allocate(4).putInt(x).array());
	}

	public OctetsStream marshal(byte x)
	{
		return put(new byte[] { x });
	}

	public OctetsStream marshal(Octets o)
	{
		byte[] b = o.getBytes();
		return marshal(b.length).put(b);
	}

	public int unmarshal_int() throws MarshalException
	{
		return ByteBuffer.wrap(take(4)).getInt();
	}

	public byte unmarshal_byte() throws MarshalException
	{
		return take(1)[0];
	}

	public OctetsStream unmarshal(Octets o) throws MarshalException
	{
		o.replace(new Octets(take(unmarshal_int())));
		return this;
	}

	public byte[] getBytes()
	{
		return Arrays.copyOf(data, size);
	}
}
