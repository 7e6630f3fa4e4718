/*
 * Re-exposes the inherited DSDefSound4Doja51 sound definitions under this package, adding nothing.
 */
package jp.calvotor.puyo15th.talvonix.def.data;

import talvonix.def.data.DSDefSound4Doja51;

public class PSDefSound extends DSDefSound4Doja51 {
}
