/*
 * Result of GetAddCashSN2, with the same four ints as GetAddCashSNRes.
 */
package protocol;

public final class GetAddCashSN2Res extends GetAddCashSNRes
{
}
