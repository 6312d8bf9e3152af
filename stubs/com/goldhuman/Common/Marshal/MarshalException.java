// Stand-in for the framework's MarshalException: a body ran out while it was read.
package com.goldhuman.Common.Marshal;

public class MarshalException extends Exception
{
}
