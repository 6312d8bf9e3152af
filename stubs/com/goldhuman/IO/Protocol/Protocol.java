// Stand-in for the framework's Protocol: a message with a type number, created by name or type from the protocol table.
package com.goldhuman.IO.Protocol;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Protocol implements Cloneable
{
	private static final Map<String, Protocol> byname = new ConcurrentHashMap<String, Protocol>();
	private static final Map<Integer, Protocol> bytype = new ConcurrentHashMap<Integer, Protocol>();

	int type;

	public abstract OctetsStream marshal(OctetsStream os);

	public abstract OctetsStream unmarshal(OctetsStream os) throws MarshalException;

	public abstract void Process(Manager manager, Session session) throws ProtocolException;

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

	// Reads a conf file and registers each of its lines "protocol.ClassName=type".
	public static Properties Load(String file) throws Exception
	{
		Properties conf = new Properties();
		InputStream in = new FileInputStream(file);
		try
		{
			conf.load(in);
		}
		finally
		{
			in.close();
		}
		for (String name : conf.stringPropertyNames())
		{
			if (!name.startsWith("protocol."))
				continue;
			Protocol p = (Protocol)Class.forName(name).newInstance();
			p.type = Integer.parseInt(conf.getProperty(name).trim());
			byname.put(p.getClass().getSimpleName().toUpperCase(), p);
			bytype.put(p.type, p);
		}
		return conf;
	}

	public static Protocol Create(String name)
	{
		Protocol p = byname.get(name.toUpperCase());
		return p == null ? null : (Protocol)p.clone();
	}

	static Protocol Create(int type)
	{
		Protocol p = bytype.get(type);
		return p == null ? null : (Protocol)p.clone();
	}
}
