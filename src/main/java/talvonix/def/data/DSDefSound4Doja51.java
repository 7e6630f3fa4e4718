/*
 * Defines track ID constants 0 to 2; the protected constructor permits only subclasses or
 * same-package code to create instances.
 */
package talvonix.def.data;

public class DSDefSound4Doja51
{
	public static final int SETRACK_ID_SE_0 = 0;
	public static final int SETRACK_ID_VOICE_1P = 1;
	public static final int SETRACK_ID_VOICE_2P = 2;
	
	protected DSDefSound4Doja51()
	{
	}
}
