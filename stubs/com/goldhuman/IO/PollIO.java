// Stand-in for the framework's PollIO.
package com.goldhuman.IO;

public class PollIO
{
	// Send writes at once, so there is nothing to wake.
	public static void WakeUp()
	{
	}
}
