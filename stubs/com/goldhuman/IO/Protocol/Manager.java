// Stand-in for the framework's Manager: listens or connects, reads each session on its own thread.
package com.goldhuman.IO.Protocol;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Manager
{
	private final Set<Session> sessions = Collections.newSetFromMap(new ConcurrentHashMap<Session, Boolean>());

	public void Listen(int port) throws IOException
	{
		final ServerSocket server = new ServerSocket(port);
		new Thread()
		{
			public void run()
			{
				try
				{
					for (;;)
						Add(server.accept());
				}
				catch (IOException e)
				{
				}
			}
		}.start();
	}

	public Session Connect(String host, int port) throws IOException
	{
		return Add(new Socket(host, port));
	}

	private Session Add(Socket socket) throws IOException
	{
		final Session session = new Session(socket);
		sessions.add(session);
		new Thread()
		{
			public void run()
			{
				try
				{
					for (;;)
					{
						Protocol p = session.Read();
						if (p != null)
							Dispatch(p, session);
					}
				}
				catch (Exception e)
				{
				}
				sessions.remove(session);
				session.Close();
			}
		}.start();
		return session;
	}

	protected void Dispatch(Protocol p, Session session) throws ProtocolException
	{
		p.Process(this, session);
	}

	public boolean Send(Session session, Protocol p)
	{
		return session != null && sessions.contains(session) && session.Write(p);
	}

	public Set<Session> GetSessions()
	{
		return sessions;
	}
}
