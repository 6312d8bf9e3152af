// Stand-in for the agent's peers, which are other programs: "listen PORT [field=value...]" plays gauthd,
// "connect HOST PORT" plays the link and gamedbd. Reads the protocol table from auagent.conf.
package standin;

import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Rpc;
import com.goldhuman.IO.Protocol.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Peer extends Manager
{
	public final BlockingQueue<Protocol> received = new LinkedBlockingQueue<Protocol>();
	private final String[] answer;

	// answer: the field=value pairs set in the result of each call answered.
	public Peer(String... answer) throws Exception
	{
		Protocol.Load("auagent.conf");
		this.answer = answer;
	}

	protected void Dispatch(Protocol p, Session session)
	{
		System.out.println(Format(p));
		received.add(p);
		if (p instanceof Rpc && ((Rpc)p).xid < 0)
		{
			Rpc call = (Rpc)p;
			if (call.result != null)
				Set(call.result, answer);
			call.xid &= 0x7FFFFFFF;
			Send(session, call);
		}
	}

	// "ProtocolName field=value ...": ints and bytes in decimal or 0x hex, Octets as text sent as UTF-16LE.
	public static Protocol Parse(String line)
	{
		String[] words = line.trim().split("\\s+");
		Protocol p = Protocol.Create(words[0]);
		if (p == null)
			throw new IllegalArgumentException("no protocol " + words[0]);
		Set(p, Arrays.copyOfRange(words, 1, words.length));
		return p;
	}

	private static void Set(Object o, String[] pairs)
	{
		for (String pair : pairs)
		{
			String[] kv = pair.split("=", 2);
			try
			{
				Field f = o.getClass().getField(kv[0]);
				if (f.getType() == int.class)
					f.setInt(o, Long.decode(kv[1]).intValue());
				else if (f.getType() == byte.class)
					f.setByte(o, Long.decode(kv[1]).byteValue());
				else
					f.set(o, new Octets(kv[1].getBytes(StandardCharsets.UTF_16LE)));
			}
			catch (NoSuchFieldException e)
			{
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	// Name and public fields; Octets in hex, a call's argument and result in braces.
	private static String Format(Object o)
	{
		StringBuilder s = new StringBuilder();
		for (Field f : o.getClass().getFields())
		{
			Object v;
			try
			{
				v = f.get(o);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
			if (v instanceof Octets)
			{
				StringBuilder hex = new StringBuilder();
				for (byte b : ((Octets)v).getBytes())
					hex.append(String.format("%02x", b));
				v = hex;
			}
			else if (v instanceof Rpc.Data)
				v = "{" + Format(v) + "}";
			else if (!(v instanceof Integer || v instanceof Byte))
				continue;
			s.append(s.length() > 0 ? " " : "").append(f.getName()).append('=').append(v);
		}
		return o instanceof Protocol ? o.getClass().getSimpleName() + " " + s : s.toString();
	}

	public static void main(String[] args) throws Exception
	{
		if (args[0].equals("listen"))
		{
			new Peer(Arrays.copyOfRange(args, 2, args.length)).Listen(Integer.parseInt(args[1]));
			return;
		}
		Peer peer = new Peer();
		Session session = peer.Connect(args[1], Integer.parseInt(args[2]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			try
			{
				if (!line.trim().isEmpty() && !peer.Send(session, Parse(line)))
					System.out.println("not sent: the agent is gone");
			}
			catch (RuntimeException e)
			{
				System.out.println(e.getMessage());
			}
		}
		System.exit(0);
	}
}
