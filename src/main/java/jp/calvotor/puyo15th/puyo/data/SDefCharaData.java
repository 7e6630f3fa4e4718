/*
 * Holds fixed lookup tables and no logic: five flat rate grids, plus four index tables that gather
 * arrays from the nested classes Chr00–Chr21, ChrCommon, ChrEndlessFever, Puyo01 and Puyo02. The
 * outer static block runs once, on first use of the class, and it reads each nested class's static
 * fields, so those classes are initialised before the block finishes. The position of an array in
 * each gathering table is its index: 0–21 pick Chr00–Chr21, and the TYPE constants name the
 * positions after those. The fields are final, but the array contents are not, so writing an
 * element changes it for every holder of that array.
 */
package jp.calvotor.puyo15th.puyo.data;

/**
 * Only static data; the private constructor below keeps the class from being instantiated.
 */
public class SDefCharaData {
   /**
    * Has 84 entries: twelve zeros, then eighteen each of 3, 8 and 13, then six each of 18, 20 and
    * 22. Every value run therefore starts and ends on a multiple of six, so the table reads as
    * fourteen groups of six.
    */
   public static final int[] piRateFieldNormal;
   /**
    * After a run of leading zeros, each group of six sets only its first and last slot to 1. For
    * example, entries 12 to 17 are 1, 0, 0, 0, 0, 1.
    */
   public static final int[] piRateFieldExYu;
   /**
    * Like piRateFieldExYu, but it starts at entry 16, and each group of six from there sets only
    * its last two slots to 1 (entries 16 and 17, then 22 and 23, and so on).
    */
   public static final int[] piRateFieldExDonguri;
   /**
    * Starts one entry earlier than piRateFieldExDonguri, at entry 15, and sets the last three
    * slots of each group of six to 1 (entries 15 to 17, 21 to 23, and so on).
    */
   public static final int[] piRateFieldExDonguri2;
   /**
    * Is zero throughout except for a trailing run of 24 ones, which is four full groups of six at
    * the end.
    */
   public static final int[] piRateFieldExTara;
   /**
    * Indexes piChainBonusTable just past the 22 per-Chr entries (0–21), where
    * ChrCommon.piChainRate sits.
    */
   public static final int PUYO_CHAIN_TYPE_COMMON = 22;
   /**
    * Position of Puyo01.piChainRate in piChainBonusTable.
    */
   public static final int PUYO_CHAIN_TYPE_PUYO1 = 23;
   /**
    * Position of Puyo02.piChainRate in piChainBonusTable.
    */
   public static final int PUYO_CHAIN_TYPE_PUYO2 = 24;
   /**
    * Equals the length of piChainBonusTable (25 entries), so valid chain types run from 0 to 24.
    */
   public static final int PUYO_CHAIN_TYPE_MAX = 25;
   /**
    * Each entry is a 24-row table of two-column rows taken from one nested class. Index 0–21
    * selects Chr00–Chr21; the PUYO_CHAIN_TYPE constants select the three later entries.
    */
   public static final int[][][] piChainBonusTable;
   /**
    * Shares the value 22 with PUYO_CHAIN_TYPE_COMMON, but it indexes piKumiTypeTable, where
    * position 22 is ChrCommon.piKumiPuyoPattern.
    */
   public static final int PUYO_KUMI_TYPE_COMMON = 22;
   /**
    * Position of ChrEndlessFever.piKumiPuyoPattern in piKumiTypeTable.
    */
   public static final int PUYO_KUMI_TYPE_ENDLESS_FEVER = 23;
   /**
    * Equals the length of piKumiTypeTable (24 entries). It is one less than PUYO_CHAIN_TYPE_MAX,
    * because this table has no Puyo01 or Puyo02 entries.
    */
   public static final int PUYO_KUMI_TYPE_MAX = 24;
   /**
    * Each entry is a 16-entry pattern. Positions 15 and 22 both refer to the same ChrCommon array,
    * because Chr15 takes its pattern from ChrCommon.
    */
   public static final int[][] piKumiTypeTable;
   /**
    * Despite its name, it collects each ChrNN.piAttackTable. It has only the 22 per-Chr entries,
    * so 21 is the highest valid index, and the COMMON type values are out of range here.
    */
   public static final int[][] piFreezeType;
   /**
    * Collects each ChrNN.piThinkRate, 22 entries with no shared fallback, so an index above 21
    * throws ArrayIndexOutOfBoundsException.
    */
   public static final int[][] piChrThinkRate;

   /**
    * Private so that no instance can be created; all data is reached through static fields.
    */
   private SDefCharaData() {
   }

   static {
      piRateFieldNormal = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 18, 18, 18, 18, 18, 18, 20, 20, 20, 20, 20, 20, 22, 22, 22, 22, 22, 22};
      piRateFieldExYu = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1};
      piRateFieldExDonguri = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1};
      piRateFieldExDonguri2 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1};
      piRateFieldExTara = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
      // Reading ChrNN.piChainRate here triggers initialisation of each nested class. The nested
      // classes never refer back to the outer class, so the initialisation order has no cycle. The
      // order of this list must match the PUYO_CHAIN_TYPE constants.
      piChainBonusTable = new int[][][]{Chr00.piChainRate, Chr01.piChainRate, Chr02.piChainRate, Chr03.piChainRate, Chr04.piChainRate, Chr05.piChainRate, Chr06.piChainRate, Chr07.piChainRate, Chr08.piChainRate, Chr09.piChainRate, Chr10.piChainRate, Chr11.piChainRate, Chr12.piChainRate, Chr13.piChainRate, Chr14.piChainRate, Chr15.piChainRate, Chr16.piChainRate, Chr17.piChainRate, Chr18.piChainRate, Chr19.piChainRate, Chr20.piChainRate, Chr21.piChainRate, ChrCommon.piChainRate, Puyo01.piChainRate, Puyo02.piChainRate};
      // Ends with ChrCommon and then ChrEndlessFever, so positions 22 and 23 line up with
      // PUYO_KUMI_TYPE_COMMON and PUYO_KUMI_TYPE_ENDLESS_FEVER. Reordering this list would
      // silently remap those constants.
      piKumiTypeTable = new int[][]{Chr00.piKumiPuyoPattern, Chr01.piKumiPuyoPattern, Chr02.piKumiPuyoPattern, Chr03.piKumiPuyoPattern, Chr04.piKumiPuyoPattern, Chr05.piKumiPuyoPattern, Chr06.piKumiPuyoPattern, Chr07.piKumiPuyoPattern, Chr08.piKumiPuyoPattern, Chr09.piKumiPuyoPattern, Chr10.piKumiPuyoPattern, Chr11.piKumiPuyoPattern, Chr12.piKumiPuyoPattern, Chr13.piKumiPuyoPattern, Chr14.piKumiPuyoPattern, Chr15.piKumiPuyoPattern, Chr16.piKumiPuyoPattern, Chr17.piKumiPuyoPattern, Chr18.piKumiPuyoPattern, Chr19.piKumiPuyoPattern, Chr20.piKumiPuyoPattern, Chr21.piKumiPuyoPattern, ChrCommon.piKumiPuyoPattern, ChrEndlessFever.piKumiPuyoPattern};
      // Lists Chr00–Chr21 in order, so the index equals the class number.
      piFreezeType = new int[][]{Chr00.piAttackTable, Chr01.piAttackTable, Chr02.piAttackTable, Chr03.piAttackTable, Chr04.piAttackTable, Chr05.piAttackTable, Chr06.piAttackTable, Chr07.piAttackTable, Chr08.piAttackTable, Chr09.piAttackTable, Chr10.piAttackTable, Chr11.piAttackTable, Chr12.piAttackTable, Chr13.piAttackTable, Chr14.piAttackTable, Chr15.piAttackTable, Chr16.piAttackTable, Chr17.piAttackTable, Chr18.piAttackTable, Chr19.piAttackTable, Chr20.piAttackTable, Chr21.piAttackTable};
      // Same ordering as piFreezeType; ChrCommon and the Puyo classes define no think-rate table,
      // so they are not listed.
      piChrThinkRate = new int[][]{Chr00.piThinkRate, Chr01.piThinkRate, Chr02.piThinkRate, Chr03.piThinkRate, Chr04.piThinkRate, Chr05.piThinkRate, Chr06.piThinkRate, Chr07.piThinkRate, Chr08.piThinkRate, Chr09.piThinkRate, Chr10.piThinkRate, Chr11.piThinkRate, Chr12.piThinkRate, Chr13.piThinkRate, Chr14.piThinkRate, Chr15.piThinkRate, Chr16.piThinkRate, Chr17.piThinkRate, Chr18.piThinkRate, Chr19.piThinkRate, Chr20.piThinkRate, Chr21.piThinkRate};
   }

   /**
    * Supplies the index-0 entry of every gathering table. Each of Chr01–Chr21 follows the same
    * four-field layout, except that Chr15 borrows its pattern.
    */
   public static class Chr00 {
      /**
       * 24 rows of two columns. The first column rises and is capped at 999 from the sixteenth row
       * onward, while the second column keeps climbing by 40 per row, from 480 to 800. It holds
       * the same numbers as ChrCommon.piChainRate, but as a separate array, so editing one does
       * not change the other.
       */
      public static final int[][] piChainRate = new int[][]{{4, 4}, {12, 10}, {24, 18}, {32, 22}, {48, 30}, {96, 48}, {160, 80}, {240, 120}, {320, 160}, {400, 240}, {500, 280}, {600, 288}, {700, 342}, {800, 400}, {900, 440}, {999, 480}, {999, 520}, {999, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      /**
       * 16 entries, mostly 32, with other values at a few slots. Compare ChrCommon, which is 32 in
       * every slot.
       */
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 32, 65, 32, 32, 32, 49, 32, 32, 32, 64};
      /**
       * 30 entries, every one between 0 and 3. Read in groups of six, it gives five groups,
       * matching the grouping of the 84-entry tables.
       */
      public static final int[] piAttackTable = new int[]{1, 0, 3, 2, 1, 0, 1, 0, 3, 2, 1, 0, 3, 1, 0, 3, 2, 1, 3, 1, 0, 3, 2, 1, 1, 0, 3, 2, 1, 0};
      public static final int[] piThinkRate;

      static {
         // 84 entries, in fourteen groups of six. In this table each group is a mirror image of
         // itself; for example, 4, 3, 0, 0, 3, 4 and 7, 6, 3, 3, 6, 7. Values grow from the first
         // group to the last. Not every ChrNN table keeps this symmetry.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 4, 3, 0, 0, 3, 4, 7, 6, 3, 3, 6, 7, 9, 8, 7, 7, 8, 9, 10, 10, 7, 7, 10, 10, 13, 11, 10, 10, 11, 13, 15, 13, 11, 11, 13, 15, 18, 16, 13, 13, 16, 18, 20, 18, 16, 16, 18, 20, 23, 22, 20, 20, 22, 23, 25, 24, 23, 23, 24, 25, 28, 27, 25, 25, 27, 28};
      }
   }

   public static final class Chr01 {
      public static final int[][] piChainRate = new int[][]{{4, 3}, {11, 8}, {24, 15}, {33, 20}, {51, 28}, {106, 46}, {179, 77}, {274, 118}, {371, 159}, {472, 242}, {600, 287}, {732, 298}, {882, 360}, {999, 428}, {999, 477}, {999, 528}, {999, 572}, {999, 616}, {999, 660}, {999, 704}, {999, 748}, {999, 792}, {999, 836}, {999, 880}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 48, 32, 32, 65, 32, 32, 32, 49, 32, 32, 48, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{0, 1, 2, 3, 0, 1, 0, 1, 2, 3, 0, 1, 0, 1, 2, 3, 0, 1, 3, 0, 1, 2, 3, 0, 2, 3, 0, 1, 2, 3};
      public static final int[] piThinkRate;

      static {
         // Same 84-entry, six-per-group layout as Chr00. From the third group on, the outer slots
         // jump higher (12, 16, …) while the inner slots stay low.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 12, 1, 0, 0, 1, 12, 16, 3, 0, 0, 3, 16, 17, 4, 2, 2, 4, 17, 18, 6, 3, 3, 6, 18, 20, 16, 5, 5, 16, 20, 22, 17, 6, 6, 17, 22, 23, 18, 7, 7, 18, 23, 25, 20, 7, 7, 20, 25, 28, 22, 9, 9, 22, 28, 30, 23, 11, 11, 23, 30, 32, 25, 13, 13, 25, 32, 33, 28, 15, 15, 28, 33};
      }
   }

   public static final class Chr02 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 11}, {22, 20}, {29, 25}, {43, 34}, {86, 55}, {144, 92}, {216, 139}, {288, 186}, {360, 281}, {450, 329}, {540, 339}, {630, 405}, {720, 476}, {810, 526}, {900, 576}, {990, 624}, {999, 672}, {999, 720}, {999, 768}, {999, 816}, {999, 864}, {999, 912}, {999, 960}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 32, 64, 32, 32, 49, 32, 65, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{1, 0, 1, 2, 1, 3, 1, 0, 0, 2, 2, 3, 1, 2, 0, 3, 2, 1, 0, 2, 2, 3, 3, 1, 0, 1, 2, 1, 3, 1};
      public static final int[] piThinkRate;

      static {
         // Not mirror-symmetric: the first slot of each group from the fourth group on sits in the
         // 40s, while the last slot climbs more slowly until the tenth group.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 6, 40, 3, 0, 0, 3, 7, 42, 6, 2, 2, 6, 10, 45, 8, 7, 7, 8, 13, 46, 10, 7, 7, 10, 14, 46, 11, 10, 10, 11, 16, 46, 13, 11, 11, 13, 17, 47, 40, 13, 13, 36, 37, 47, 40, 14, 14, 37, 37, 47, 44, 16, 16, 39, 39, 47, 45, 18, 18, 39, 39, 48, 46, 22, 22, 39, 39};
      }
   }

   public static final class Chr03 {
      public static final int[][] piChainRate = new int[][]{{4, 3}, {12, 8}, {25, 14}, {34, 18}, {52, 24}, {106, 38}, {178, 64}, {269, 96}, {362, 128}, {456, 192}, {575, 224}, {696, 230}, {826, 274}, {952, 320}, {999, 352}, {999, 384}, {999, 416}, {999, 448}, {999, 480}, {999, 512}, {999, 544}, {999, 576}, {999, 608}, {999, 640}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 65, 32, 32, 49, 32, 32, 65, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{2, 1, 0, 3, 2, 1, 2, 1, 0, 3, 2, 1, 3, 2, 1, 0, 3, 2, 2, 1, 0, 3, 2, 1, 2, 1, 0, 3, 2, 1};
      public static final int[] piThinkRate;

      static {
         // Holds the same values as Chr12.piThinkRate, but as a separate array; changing one does
         // not change the other.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 13, 4, 0, 0, 0, 1, 15, 13, 0, 0, 1, 2, 16, 16, 1, 1, 2, 3, 18, 17, 2, 2, 3, 5, 19, 18, 3, 3, 5, 7, 20, 20, 3, 5, 7, 8, 22, 21, 5, 7, 8, 10, 24, 23, 7, 8, 10, 11, 25, 24, 10, 10, 11, 13, 28, 27, 15, 11, 13, 14, 30, 29, 17, 15, 14, 15, 33, 31, 19, 18, 16, 16};
      }
   }

   public static final class Chr04 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 9}, {23, 16}, {33, 20}, {51, 27}, {110, 43}, {188, 72}, {288, 108}, {392, 144}, {500, 216}, {638, 252}, {780, 259}, {945, 308}, {999, 360}, {999, 396}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 48, 32, 49, 32, 65, 32, 48, 32, 65, 32, 49, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{0, 2, 2, 1, 3, 3, 0, 0, 2, 1, 1, 3, 3, 3, 0, 2, 2, 1, 1, 3, 0, 0, 2, 1, 1, 1, 3, 3, 0, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 3, 0, 0, 3, 3, 7, 6, 2, 2, 6, 7, 9, 8, 3, 3, 7, 9, 10, 9, 5, 5, 9, 10, 13, 12, 6, 6, 12, 13, 14, 13, 7, 7, 13, 14, 16, 16, 7, 7, 16, 16, 17, 17, 9, 9, 17, 17, 18, 18, 11, 11, 18, 18, 20, 20, 13, 13, 20, 20, 23, 22, 15, 15, 22, 23};
      }
   }

   public static final class Chr05 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 9}, {24, 16}, {33, 20}, {51, 27}, {106, 43}, {179, 72}, {274, 108}, {371, 144}, {472, 216}, {600, 252}, {732, 259}, {882, 308}, {999, 360}, {999, 396}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 32, 49, 32, 48, 32, 65, 32, 49, 32, 48, 32, 49, 32, 64};
      public static final int[] piAttackTable = new int[]{3, 0, 1, 2, 3, 0, 0, 1, 2, 3, 0, 1, 1, 2, 3, 0, 1, 2, 1, 2, 3, 0, 1, 2, 1, 2, 3, 0, 1, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 15, 1, 0, 0, 1, 15, 18, 3, 0, 0, 3, 18, 20, 6, 2, 2, 6, 20, 23, 8, 7, 7, 8, 23, 25, 10, 7, 7, 10, 25, 28, 11, 10, 10, 11, 28, 30, 13, 11, 11, 13, 30, 32, 14, 13, 13, 14, 32, 34, 16, 14, 14, 16, 34, 35, 17, 16, 16, 17, 35, 36, 18, 17, 17, 18, 36, 38, 20, 18, 18, 20, 38};
      }
   }

   public static final class Chr06 {
      /**
       * Same first-column values as Chr09 and the same second-column values as Chr02, in separate
       * arrays.
       */
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 11}, {22, 20}, {30, 25}, {45, 34}, {91, 55}, {153, 92}, {230, 139}, {309, 186}, {388, 281}, {488, 329}, {588, 339}, {693, 405}, {796, 476}, {900, 526}, {999, 576}, {999, 624}, {999, 672}, {999, 720}, {999, 768}, {999, 816}, {999, 864}, {999, 912}, {999, 960}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 32, 48, 32, 32, 32, 32, 65, 32, 32, 32, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{2, 1, 0, 3, 2, 1, 1, 0, 3, 2, 1, 0, 1, 0, 3, 2, 1, 0, 0, 3, 2, 1, 0, 3, 0, 3, 2, 1, 0, 3};
      public static final int[] piThinkRate;

      static {
         // Groups six to eight repeat the same 22, 22, 15, 15, 28, 28, and later groups stay in a
         // narrow band between 36 and 45.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 2, 0, 0, 2, 3, 3, 3, 0, 0, 3, 3, 6, 3, 1, 1, 3, 6, 22, 22, 15, 15, 28, 28, 22, 22, 15, 15, 28, 28, 22, 22, 15, 15, 28, 28, 39, 39, 36, 37, 40, 40, 39, 39, 37, 37, 40, 40, 39, 39, 38, 38, 40, 40, 43, 43, 42, 42, 45, 45, 44, 44, 42, 42, 45, 45, 44, 44, 43, 43, 45, 45};
      }
   }

   public static final class Chr07 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 9}, {22, 17}, {29, 22}, {43, 31}, {86, 50}, {144, 85}, {216, 130}, {288, 175}, {360, 266}, {450, 315}, {540, 326}, {630, 394}, {720, 468}, {810, 521}, {900, 576}, {990, 624}, {999, 672}, {999, 720}, {999, 768}, {999, 816}, {999, 864}, {999, 912}, {999, 960}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 32, 65, 32, 49, 32, 65, 32, 48, 32, 64, 32, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{1, 2, 3, 0, 1, 2, 0, 1, 2, 3, 0, 1, 0, 1, 2, 3, 0, 1, 3, 0, 1, 2, 3, 0, 3, 0, 1, 2, 3, 0};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 42, 1, 0, 0, 1, 42, 43, 3, 0, 0, 3, 43, 43, 6, 2, 2, 6, 43, 44, 8, 7, 7, 8, 44, 44, 10, 7, 7, 10, 44, 45, 11, 10, 10, 11, 45, 45, 13, 11, 11, 13, 45, 46, 14, 13, 13, 14, 46, 46, 16, 14, 14, 16, 46, 47, 17, 16, 16, 17, 47, 47, 18, 17, 17, 18, 47, 48, 20, 18, 18, 20, 48};
      }
   }

   public static final class Chr08 {
      /**
       * The only table here whose second column also reaches the 999 cap, in its last row.
       */
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 10}, {22, 19}, {29, 24}, {43, 34}, {86, 55}, {144, 93}, {216, 142}, {288, 191}, {360, 290}, {450, 343}, {540, 355}, {630, 428}, {720, 508}, {810, 565}, {900, 624}, {990, 676}, {999, 728}, {999, 780}, {999, 832}, {999, 884}, {999, 936}, {999, 988}, {999, 999}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 49, 65, 32, 32, 48, 65, 32, 32, 49, 64};
      public static final int[] piAttackTable = new int[]{0, 1, 1, 3, 3, 2, 2, 0, 3, 1, 2, 0, 2, 0, 3, 1, 2, 0, 2, 0, 3, 1, 2, 0, 0, 1, 1, 3, 3, 2};
      public static final int[] piThinkRate;

      static {
         // The last four groups are flat, with all six slots equal (41, 42, 43, 45).
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 3, 0, 0, 3, 3, 7, 6, 2, 2, 6, 7, 9, 8, 7, 7, 8, 9, 10, 10, 7, 7, 10, 10, 13, 11, 10, 10, 11, 13, 15, 13, 12, 12, 13, 15, 22, 15, 15, 15, 15, 22, 41, 41, 41, 41, 41, 41, 42, 42, 42, 42, 42, 42, 43, 43, 43, 43, 43, 43, 45, 45, 45, 45, 45, 45};
      }
   }

   public static final class Chr09 {
      /**
       * The first row is {4, 5}, so in early rows the second column can exceed the first.
       */
      public static final int[][] piChainRate = new int[][]{{4, 5}, {11, 12}, {22, 21}, {30, 25}, {45, 34}, {91, 53}, {153, 87}, {230, 130}, {309, 171}, {388, 254}, {488, 294}, {588, 301}, {693, 353}, {796, 408}, {900, 444}, {999, 480}, {999, 520}, {999, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 32, 32, 65, 32, 32, 32, 32, 32, 48, 32, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{1, 1, 3, 3, 0, 0, 0, 1, 1, 2, 2, 0, 0, 0, 3, 3, 2, 2, 2, 1, 1, 3, 3, 0, 0, 0, 1, 1, 2, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 3, 0, 0, 3, 3, 5, 6, 1, 1, 6, 5, 7, 8, 3, 3, 8, 7, 7, 10, 6, 6, 10, 7, 10, 11, 13, 13, 11, 10, 11, 13, 14, 14, 13, 11, 13, 14, 16, 16, 14, 13, 14, 16, 17, 17, 16, 14, 16, 17, 18, 18, 17, 16, 17, 18, 20, 20, 18, 17, 18, 20, 22, 22, 20, 18};
      }
   }

   public static final class Chr10 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {13, 10}, {25, 18}, {33, 21}, {48, 29}, {96, 46}, {158, 76}, {235, 113}, {310, 150}, {384, 223}, {475, 259}, {564, 266}, {644, 313}, {728, 364}, {810, 398}, {890, 432}, {968, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 32, 64, 32, 32, 32, 65, 32, 32, 32, 64};
      public static final int[] piAttackTable = new int[]{1, 2, 3, 0, 1, 2, 1, 2, 3, 0, 1, 2, 2, 3, 0, 1, 2, 3, 1, 2, 3, 0, 1, 2, 1, 2, 3, 0, 1, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 28, 1, 0, 0, 0, 42, 29, 3, 0, 0, 1, 42, 30, 4, 2, 2, 40, 43, 31, 6, 3, 3, 40, 43, 32, 7, 7, 7, 40, 43, 33, 10, 10, 10, 40, 43, 34, 12, 11, 11, 41, 44, 34, 13, 13, 13, 41, 44, 35, 14, 14, 14, 41, 44, 36, 16, 16, 16, 41, 44, 36, 20, 20, 20, 42, 45, 37, 22, 22, 22, 42, 45};
      }
   }

   public static final class Chr11 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {12, 10}, {24, 18}, {32, 21}, {48, 29}, {96, 46}, {160, 76}, {240, 113}, {320, 150}, {400, 223}, {500, 259}, {600, 266}, {700, 313}, {800, 364}, {900, 398}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 32, 65, 32, 49, 32, 32, 32, 48, 32, 64, 32, 65, 32, 49};
      public static final int[] piAttackTable = new int[]{3, 3, 1, 2, 2, 0, 3, 1, 1, 2, 0, 0, 1, 2, 2, 0, 3, 3, 1, 2, 0, 0, 3, 1, 2, 0, 3, 3, 1, 1};
      public static final int[] piThinkRate;

      static {
         // Identical in value to Chr05.piThinkRate, kept as its own array.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 15, 1, 0, 0, 1, 15, 18, 3, 0, 0, 3, 18, 20, 6, 2, 2, 6, 20, 23, 8, 7, 7, 8, 23, 25, 10, 7, 7, 10, 25, 28, 11, 10, 10, 11, 28, 30, 13, 11, 11, 13, 30, 32, 14, 13, 13, 14, 32, 34, 16, 14, 14, 16, 34, 35, 17, 16, 16, 17, 35, 36, 18, 17, 17, 18, 36, 38, 20, 18, 18, 20, 38};
      }
   }

   public static final class Chr12 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 11}, {21, 19}, {28, 24}, {41, 32}, {82, 50}, {135, 84}, {202, 125}, {267, 166}, {332, 247}, {413, 287}, {492, 294}, {567, 347}, {644, 404}, {720, 442}, {795, 480}, {869, 520}, {936, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      public static final int[] piKumiPuyoPattern = new int[]{48, 32, 65, 32, 49, 32, 64, 32, 65, 32, 48, 32, 64, 32, 49, 32};
      public static final int[] piAttackTable = new int[]{1, 0, 0, 1, 2, 3, 1, 1, 0, 3, 2, 2, 0, 1, 2, 3, 3, 2, 0, 3, 2, 2, 3, 0, 2, 3, 3, 2, 1, 0};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 13, 4, 0, 0, 0, 1, 15, 13, 0, 0, 1, 2, 16, 16, 1, 1, 2, 3, 18, 17, 2, 2, 3, 5, 19, 18, 3, 3, 5, 7, 20, 20, 3, 5, 7, 8, 22, 21, 5, 7, 8, 10, 24, 23, 7, 8, 10, 11, 25, 24, 10, 10, 11, 13, 28, 27, 15, 11, 13, 14, 30, 29, 17, 15, 14, 15, 33, 31, 19, 18, 16, 16};
      }
   }

   public static final class Chr13 {
      /**
       * Holds the same numbers as Chr16.piChainRate, in a separate array. Its first column caps at
       * 999 only from row 19.
       */
      public static final int[][] piChainRate = new int[][]{{4, 4}, {13, 10}, {25, 17}, {32, 21}, {47, 28}, {91, 43}, {150, 71}, {221, 106}, {290, 139}, {356, 206}, {438, 238}, {516, 243}, {581, 284}, {652, 328}, {720, 356}, {785, 384}, {847, 416}, {888, 448}, {999, 480}, {999, 512}, {999, 544}, {999, 576}, {999, 608}, {999, 640}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 65, 32, 65, 49, 32, 64, 32, 48, 64, 32, 64, 49, 32, 65};
      public static final int[] piAttackTable = new int[]{3, 2, 1, 0, 0, 1, 2, 2, 3, 0, 1, 1, 2, 3, 3, 2, 1, 0, 0, 3, 2, 2, 3, 0, 0, 1, 2, 3, 3, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 37, 1, 0, 0, 1, 36, 38, 3, 0, 0, 3, 38, 40, 39, 2, 2, 39, 38, 40, 39, 7, 7, 39, 40, 41, 39, 7, 7, 39, 40, 42, 41, 10, 10, 41, 42, 43, 42, 11, 11, 42, 43, 45, 43, 13, 13, 43, 46, 45, 44, 14, 14, 44, 45, 46, 44, 16, 16, 44, 45, 47, 46, 17, 17, 46, 47, 48, 47, 18, 18, 47, 48};
      }
   }

   public static final class Chr14 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 9}, {23, 17}, {32, 20}, {49, 28}, {101, 46}, {170, 76}, {259, 115}, {350, 154}, {444, 233}, {563, 273}, {684, 282}, {819, 337}, {948, 396}, {999, 438}, {999, 480}, {999, 520}, {999, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      /**
       * The first eight slots are all 32, and the non-32 values sit only in the second half.
       */
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 32, 32, 32, 32, 32, 65, 32, 48, 65, 32, 49, 65, 64};
      public static final int[] piAttackTable = new int[]{0, 3, 2, 1, 0, 3, 1, 0, 3, 2, 1, 0, 2, 1, 0, 3, 2, 1, 2, 1, 0, 3, 2, 1, 2, 1, 0, 3, 2, 1};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 3, 0, 0, 3, 3, 7, 7, 2, 2, 7, 7, 9, 9, 7, 7, 9, 9, 10, 10, 7, 7, 10, 10, 13, 13, 10, 10, 13, 13, 14, 14, 11, 11, 14, 14, 16, 18, 13, 13, 18, 16, 17, 20, 14, 14, 20, 17, 22, 24, 25, 25, 24, 22, 28, 29, 31, 30, 30, 28, 33, 34, 35, 35, 34, 33};
      }
   }

   public static final class Chr15 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {12, 9}, {24, 16}, {33, 20}, {50, 27}, {101, 43}, {169, 72}, {254, 108}, {341, 144}, {428, 216}, {538, 252}, {648, 259}, {763, 308}, {876, 360}, {990, 396}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern;
      public static final int[] piAttackTable;
      public static final int[] piThinkRate;

      static {
         // Assigned by reference, not copied, so Chr15, ChrCommon, Puyo01 and Puyo02 all share one
         // array. Index 15 of piKumiTypeTable then points to the same object as index 22.
         piKumiPuyoPattern = ChrCommon.piKumiPuyoPattern;
         piAttackTable = new int[]{0, 1, 2, 3, 0, 1, 0, 1, 2, 3, 0, 1, 1, 2, 3, 0, 1, 3, 1, 2, 3, 0, 1, 3, 0, 1, 2, 3, 0, 1};
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 6, 1, 0, 0, 1, 6, 7, 3, 0, 0, 3, 7, 10, 6, 2, 2, 6, 10, 13, 8, 7, 7, 8, 13, 14, 10, 7, 7, 10, 14, 16, 11, 10, 10, 11, 16, 17, 13, 11, 11, 13, 17, 18, 14, 13, 13, 14, 18, 20, 16, 14, 14, 16, 20, 22, 18, 16, 16, 18, 22, 25, 22, 18, 18, 22, 25, 28, 25, 22, 22, 25, 28};
      }
   }

   public static final class Chr16 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {13, 10}, {25, 17}, {32, 21}, {47, 28}, {91, 43}, {150, 71}, {221, 106}, {290, 139}, {356, 206}, {438, 238}, {516, 243}, {581, 284}, {652, 328}, {720, 356}, {785, 384}, {847, 416}, {888, 448}, {999, 480}, {999, 512}, {999, 544}, {999, 576}, {999, 608}, {999, 640}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 32, 64, 32, 49, 32, 65, 32, 48, 32, 64, 32, 65, 32, 65};
      public static final int[] piAttackTable = new int[]{0, 0, 3, 3, 1, 1, 0, 2, 2, 1, 1, 0, 2, 2, 3, 3, 0, 0, 0, 3, 3, 1, 1, 2, 2, 2, 1, 1, 0, 0};
      public static final int[] piThinkRate;

      static {
         // Mirror-symmetric in each group, with the second and fifth slots jumping into the 30s
         // from the fifth group onward.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 6, 0, 0, 6, 3, 7, 33, 2, 2, 33, 7, 9, 34, 7, 7, 34, 9, 10, 34, 7, 7, 34, 10, 13, 35, 10, 10, 35, 13, 14, 36, 11, 11, 36, 14, 16, 36, 13, 13, 36, 16, 32, 38, 28, 28, 38, 32, 33, 39, 29, 29, 39, 33, 34, 39, 30, 30, 39, 34, 34, 40, 31, 31, 40, 34};
      }
   }

   public static final class Chr17 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 11}, {21, 20}, {28, 25}, {41, 34}, {82, 55}, {135, 92}, {202, 139}, {267, 186}, {332, 281}, {413, 329}, {492, 339}, {567, 405}, {644, 476}, {720, 526}, {795, 576}, {869, 624}, {936, 672}, {999, 720}, {999, 768}, {999, 816}, {999, 864}, {999, 912}, {999, 960}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 48, 32, 32, 49, 32, 65, 32, 48, 32, 32, 49, 32, 32, 65};
      public static final int[] piAttackTable = new int[]{2, 3, 3, 1, 1, 0, 0, 2, 1, 3, 0, 2, 0, 2, 1, 3, 0, 2, 0, 2, 1, 3, 0, 2, 2, 3, 3, 1, 1, 0};
      public static final int[] piThinkRate;

      static {
         // The last three groups are flat (22, 28 and 33 in every slot).
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 3, 1, 0, 0, 1, 3, 3, 3, 0, 0, 3, 3, 7, 7, 2, 2, 7, 7, 9, 9, 7, 7, 9, 9, 10, 10, 7, 7, 10, 10, 13, 13, 10, 10, 13, 13, 14, 14, 11, 11, 14, 14, 16, 16, 13, 13, 16, 16, 17, 17, 14, 14, 17, 17, 22, 22, 22, 22, 22, 22, 28, 28, 28, 28, 28, 28, 33, 33, 33, 33, 33, 33};
      }
   }

   public static final class Chr18 {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {11, 11}, {22, 19}, {29, 24}, {43, 32}, {86, 50}, {144, 84}, {216, 125}, {288, 166}, {360, 247}, {450, 287}, {540, 294}, {630, 347}, {720, 404}, {810, 442}, {900, 480}, {990, 520}, {999, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 32, 49, 32, 64, 48, 65, 32, 64, 49, 65};
      public static final int[] piAttackTable = new int[]{2, 3, 0, 1, 2, 3, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 3, 0, 1, 2, 3, 0, 3, 0, 1, 2, 3, 0};
      public static final int[] piThinkRate;

      static {
         // The only think-rate table here whose first group is all zeros; values stay below 8
         // until the tenth group.
         piThinkRate = new int[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 2, 1, 0, 0, 1, 2, 3, 2, 0, 0, 2, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 28, 28, 7, 7, 28, 28, 36, 36, 10, 10, 36, 36, 40, 40, 11, 11, 40, 40, 42, 42, 13, 13, 42, 42, 45, 45, 15, 15, 45, 45};
      }
   }

   public static final class Chr19 {
      public static final int[][] piChainRate = new int[][]{{4, 3}, {11, 8}, {23, 15}, {33, 18}, {51, 25}, {110, 41}, {188, 68}, {288, 103}, {392, 138}, {500, 209}, {638, 245}, {780, 253}, {945, 302}, {999, 356}, {999, 394}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 32, 48, 32, 64, 32, 49, 32, 65, 32, 48, 32, 64, 32};
      public static final int[] piAttackTable = new int[]{3, 1, 2, 1, 0, 1, 3, 2, 2, 0, 0, 1, 1, 2, 3, 0, 2, 1, 1, 3, 3, 2, 2, 0, 1, 3, 1, 2, 1, 0};
      public static final int[] piThinkRate;

      static {
         // Not mirror-symmetric: the last slot of each group from the fourth group on is much
         // higher than the first.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 1, 6, 1, 0, 0, 1, 3, 7, 3, 0, 0, 3, 40, 10, 6, 2, 2, 6, 42, 13, 8, 7, 7, 8, 45, 14, 10, 7, 7, 10, 46, 16, 11, 10, 10, 11, 46, 17, 13, 11, 11, 13, 46, 37, 36, 13, 13, 40, 47, 37, 37, 14, 14, 40, 47, 39, 39, 16, 16, 44, 47, 39, 39, 18, 18, 45, 47, 39, 39, 22, 22, 46, 48};
      }
   }

   public static final class Chr20 {
      public static final int[][] piChainRate = new int[][]{{4, 3}, {11, 8}, {24, 15}, {33, 20}, {51, 28}, {106, 46}, {179, 77}, {274, 112}, {371, 151}, {472, 229}, {600, 272}, {732, 283}, {882, 342}, {999, 406}, {999, 453}, {999, 501}, {999, 543}, {999, 585}, {999, 627}, {999, 668}, {999, 710}, {999, 752}, {999, 794}, {999, 836}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 64, 32, 32, 32, 65, 32, 32, 32, 64, 32, 32, 32, 65};
      public static final int[] piAttackTable = new int[]{1, 0, 3, 2, 1, 0, 1, 0, 3, 2, 1, 0, 1, 0, 3, 2, 1, 0, 0, 3, 2, 1, 0, 3, 3, 2, 1, 0, 3, 2};
      public static final int[] piThinkRate;

      static {
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 5, 1, 0, 0, 1, 5, 7, 3, 0, 0, 3, 7, 10, 4, 2, 2, 4, 10, 13, 6, 3, 3, 6, 13, 15, 9, 5, 5, 9, 15, 18, 12, 6, 6, 12, 18, 20, 15, 7, 7, 15, 20, 23, 18, 7, 7, 18, 23, 25, 20, 9, 9, 20, 25, 28, 23, 11, 11, 23, 28, 30, 25, 13, 13, 25, 30, 33, 28, 15, 15, 28, 33};
      }
   }

   public static final class Chr21 {
      public static final int[][] piChainRate = new int[][]{{4, 3}, {11, 8}, {23, 15}, {33, 18}, {51, 25}, {101, 41}, {167, 68}, {250, 103}, {331, 138}, {412, 209}, {513, 245}, {612, 253}, {766, 302}, {966, 356}, {999, 394}, {999, 432}, {999, 468}, {999, 504}, {999, 540}, {999, 576}, {999, 612}, {999, 648}, {999, 684}, {999, 720}};
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 48, 32, 32, 32, 65, 32, 32, 32, 64, 32, 32, 32, 65};
      public static final int[] piAttackTable = new int[]{3, 2, 1, 0, 3, 2, 2, 1, 0, 3, 2, 1, 0, 3, 2, 1, 0, 3, 0, 3, 2, 1, 0, 3, 0, 3, 2, 1, 0, 3};
      public static final int[] piThinkRate;

      static {
         // Matches Chr15.piThinkRate for the first nine groups and then diverges, with values in
         // the 30s and 40s.
         piThinkRate = new int[]{1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 2, 6, 1, 0, 0, 1, 6, 7, 3, 0, 0, 3, 7, 10, 6, 2, 2, 6, 10, 13, 8, 7, 7, 8, 13, 14, 10, 7, 7, 10, 14, 16, 11, 10, 10, 11, 16, 17, 13, 11, 11, 13, 17, 40, 40, 13, 13, 36, 37, 40, 40, 14, 14, 37, 37, 41, 41, 16, 16, 39, 39, 41, 41, 18, 18, 39, 39, 41, 41, 22, 22, 39, 39};
      }
   }

   /**
    * The shared fallback, placed at PUYO_CHAIN_TYPE_COMMON in piChainBonusTable and at
    * PUYO_KUMI_TYPE_COMMON in piKumiTypeTable.
    */
   public static final class ChrCommon {
      public static final int[][] piChainRate = new int[][]{{4, 4}, {12, 10}, {24, 18}, {32, 22}, {48, 30}, {96, 48}, {160, 80}, {240, 120}, {320, 160}, {400, 240}, {500, 280}, {600, 288}, {700, 342}, {800, 400}, {900, 440}, {999, 480}, {999, 520}, {999, 560}, {999, 600}, {999, 640}, {999, 680}, {999, 720}, {999, 760}, {999, 800}};
      /**
       * 32 in all 16 slots. Chr15, Puyo01 and Puyo02 reuse this exact array, so changing an
       * element here changes what all of them see.
       */
      public static final int[] piKumiPuyoPattern = new int[]{32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32};
   }

   /**
    * Only contributes a pattern, the index-23 entry of piKumiTypeTable; it has no chain or
    * think-rate table.
    */
   public static final class ChrEndlessFever {
      /**
       * Repeats the value 32 in every even slot, with the other values at the odd slots.
       */
      public static final int[] piKumiPuyoPattern = new int[]{32, 48, 32, 65, 32, 64, 32, 65, 32, 49, 32, 65, 32, 64, 32, 65};
   }

   public static class Puyo01 {
      /**
       * Row 0 is new int[2], that is {0, 0}. The rows then double, 8, 16, …, 512, and from the
       * ninth row on they stay at 999. Both columns are always equal.
       */
      public static final int[][] piChainRate = new int[][]{new int[2], {8, 8}, {16, 16}, {32, 32}, {64, 64}, {128, 128}, {256, 256}, {512, 512}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}, {999, 999}};
      public static final int[] piKumiPuyoPattern;

      static {
         // Shares ChrCommon's pattern array by reference; no copy is made.
         piKumiPuyoPattern = ChrCommon.piKumiPuyoPattern;
      }
   }

   public static class Puyo02 {
      /**
       * Row 0 is {0, 0}, then rows double up to 64. After that each row adds 32 (96, 128, …),
       * ending at 672 in row 23 without reaching 999. Both columns are always equal.
       */
      public static final int[][] piChainRate = new int[][]{new int[2], {8, 8}, {16, 16}, {32, 32}, {64, 64}, {96, 96}, {128, 128}, {160, 160}, {192, 192}, {224, 224}, {256, 256}, {288, 288}, {320, 320}, {352, 352}, {384, 384}, {416, 416}, {448, 448}, {480, 480}, {512, 512}, {544, 544}, {576, 576}, {608, 608}, {640, 640}, {672, 672}};
      public static final int[] piKumiPuyoPattern;

      static {
         // Same shared-reference assignment as Puyo01.
         piKumiPuyoPattern = ChrCommon.piKumiPuyoPattern;
      }
   }
}
