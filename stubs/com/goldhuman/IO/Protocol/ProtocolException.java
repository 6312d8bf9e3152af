// Stand-in for the framework's ProtocolException.
package com.goldhuman.IO.Protocol;

public class ProtocolException extends Exception
{
}
