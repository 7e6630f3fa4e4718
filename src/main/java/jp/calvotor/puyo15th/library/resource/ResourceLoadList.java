/*
 * Packed command queue for one resource pack. Each entry is a long with the command in the upper
 * 32 bits and the argument in the lower 32, and a zero entry ends the list. add appends entries
 * and counts the resources to load, and analyze hands them to the loader one at a time. commit
 * marks the position after a finished file and rollback returns there, so a failed file is read
 * again from its next command.
 */
package jp.calvotor.puyo15th.library.resource;

public class ResourceLoadList {
	//! コマンド.
	public static final short	MASK_COMMAND_UPPER8							= (short)0xff00;
	public static final short	MASK_COMMAND_LOWER8							= (short)0x00ff;

	public static final short	COMMAND_OPEN_FROM_DEFAULT_PLACE				= (short)0x1000;
	public static final short	COMMAND_OPEN_FROM_INTERNAL_STORAGE			= (short)0x1002;
	public static final short	COMMAND_OPEN_FROM_EXTERNAL_STORAGE			= (short)0x1003;
	public static final short	COMMAND_OPEN_FROM_NETWORK					= (short)0x1004;
	public static final short	COMMAND_OPEN_BYTEARRAY						= (short)0x1001;
	public static final short	COMMAND_OPEN_FLAG_COMPRESSED				= (short)0x0080;
	public static final short	COMMAND_OPEN_FROM_DEFAULT_PLACE_COMPRESSED	= (short)(COMMAND_OPEN_FROM_DEFAULT_PLACE | COMMAND_OPEN_FLAG_COMPRESSED);
	public static final short	COMMAND_OPEN_FROM_INTERNAL_STORAGE_COMPRESSED	= (short)(COMMAND_OPEN_FROM_INTERNAL_STORAGE | COMMAND_OPEN_FLAG_COMPRESSED);
	public static final short	COMMAND_OPEN_FROM_EXTERNAL_STORAGE_COMPRESSED	= (short)(COMMAND_OPEN_FROM_EXTERNAL_STORAGE | COMMAND_OPEN_FLAG_COMPRESSED);

	public static final short	COMMAND_CLOSE								= (short)0x2000;

	public static final short	COMMAND_LOAD_BINARY							= (short)0x3000;
	public static final short	COMMAND_LOAD_IMAGE							= (short)0x3100;
	public static final short	COMMAND_LOAD_TEXTURE						= (short)0x3400;
	public static final short	COMMAND_LOAD_MIDI							= (short)0x3200;
	public static final short	COMMAND_LOAD_PCM							= (short)0x3201;
	public static final short	COMMAND_SKIP								= (short)0x4000;
	public static final short	COMMAND_SKIP_OFFSET							= (short)0x5000;
	public static final short	COMMAND_SKIP_RESOURCE_AND_OFFSET			= (short)0x6000;
	public static final short	COMMAND_UNPACK_TEXTURE						= (short)0x7100;

	private long[] plCommandList;
	private int iNumberOfToLoad;
	private int iRegistIndex;
	private int iLoadIndex;
	private int iRollBackIndex;

	public ResourceLoadList(int _iNumberOfToHold) {
		// The extra slot holds the zero terminator after the last entry; e.g. 4 entries need 5
		// slots.
		plCommandList = new long[_iNumberOfToHold + 1];
	}

	public void initialize() {
		iRegistIndex = iLoadIndex = iRollBackIndex = iNumberOfToLoad = 0;
	}

	/**
	 * Restarts reading from the first entry but keeps the entries and the load count.
	 */
	public void rewind() {
		iLoadIndex = iRollBackIndex = 0;
	}

	public void add(int _iCommand, int _iArgument) {
		// Masking keeps a negative argument from sign-extending into the command half; e.g.
		// command 0x3000 with argument 5 packs to 0x0000300000000005.
		plCommandList[iRegistIndex++] = (((long)_iCommand) << 32) | (((long)_iArgument) & 0x00000000ffffffffL);
		// The terminator always follows the newest entry, so analyze returns 0 at the end.
		plCommandList[iRegistIndex] = 0;

		// A LOAD adds its argument to the count, while an UNPACK adds one because the loader
		// reports progress once per unpack; other types add nothing.
		if ((_iCommand & ResourceLoadManager.COMMANDTYPEMASK) == ResourceLoadManager.COMMANDTYPE_LOAD) {
			iNumberOfToLoad += _iArgument;
		} else if ((_iCommand & ResourceLoadManager.COMMANDTYPEMASK) == ResourceLoadManager.COMMANDTYPE_UNPACK) {
			++iNumberOfToLoad;
		}
	}

	long analyze() {
		return plCommandList[iLoadIndex++];
	}

	void commit() {
		iRollBackIndex = iLoadIndex;
	}

	void rollback() {
		iLoadIndex = iRollBackIndex;
	}

	int getNumberOfToLoad() {
		return iNumberOfToLoad;
	}
}
