package protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The forbids made by GM kicks, by userid.
 */
public final class UserForbid
{
	/**
	 * Static and shared. Keyed by userid, so a new forbid replaces the user's earlier one.
	 */
	private static final Map<Integer, GRoleForbid> forbidmap = new ConcurrentHashMap<Integer, GRoleForbid>();

	public static Map<Integer, GRoleForbid> getForbidmap()
	{
		return forbidmap;
	}
}
