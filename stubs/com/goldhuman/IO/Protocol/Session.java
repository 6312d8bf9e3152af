// Stand-in for the framework's Session: one connection; a protocol goes as type, body size, then body.
package com.goldhuman.IO.Protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Session
{
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	Session(Socket socket) throws IOException
	{
		this.socket = socket;
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	// Null for a type the table does not hold.
	Protocol Read() throws IOException, MarshalException
	{
		int type = in.readInt();
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		Protocol p = Protocol.Create(type);
		if (p != null)
			p.unmarshal(new OctetsStream(body));
		return p;
	}

	synchronized boolean Write(Protocol p)
	{
		try
		{
			byte[] body = p.marshal(new OctetsStream()).getBytes();
			out.writeInt(p.type);
			out.writeInt(body.length);
			out.write(body);
			out.flush();
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	void Close()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
