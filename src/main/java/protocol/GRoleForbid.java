package protocol;

import com.goldhuman.Common.Octets;

/**
 * A forbid on a user: its type, when it was made and for how many seconds.
 */
public final class GRoleForbid
{
	/**
	 * The test expects type 100 for a forbid made by a GM kick.
	 */
	public byte type;
	public int createtime;
	public int time;
	public Octets reason = new Octets();
}
