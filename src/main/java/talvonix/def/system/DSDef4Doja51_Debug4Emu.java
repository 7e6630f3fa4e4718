/*
 * Redeclares DEBUG_FOR_EMULATOR as true, hiding the inherited false; every other constant is
 * inherited unchanged.
 */
package talvonix.def.system;

public class DSDef4Doja51_Debug4Emu extends DSDef4Doja51_Debug
{
	public static final boolean DEBUG_FOR_EMULATOR = true;
}
