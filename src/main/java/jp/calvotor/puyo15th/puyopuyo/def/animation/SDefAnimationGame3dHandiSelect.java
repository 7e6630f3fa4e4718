/*
 * Assigns integer ids to the HandiSelect files of the 3D game, in three groups: animations, images
 * and parts. Each group numbers its entries from zero without gaps and ends with a count constant
 * one above its last id.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

public class SDefAnimationGame3dHandiSelect {
    /**
     * These fields are compile-time constants, so this non-static inner class may declare them,
     * and they are read as ANM_FILE_ID.AnimGameHandySel00 with no outer instance.
     */
    public class ANM_FILE_ID {
        public static final int AnimGameHandySel00      = 0;  
        public static final int AnimGameHandySel01      = 1;  
        public static final int AnimGameHandySel02      = 2;  
        public static final int AnimGameHandySel03      = 3;  
        public static final int AnimGameHandySel10      = 4;  
        public static final int AnimGameHandySel11      = 5;  
        public static final int AnimGameHandySel20      = 6;  
        public static final int AnimGameHandySel21      = 7;  
        public static final int AnimGameHandySel30      = 8;  
        public static final int AnimGameHandySel31      = 9;  
        public static final int AnimGameHandySel32      = 10; 
        public static final int AnimGameHandySel33      = 11; 
        public static final int AnimGameHandySel34      = 12; 
        public static final int AnimGameHandySel35      = 13; 
        public static final int AnimGameHandySel40      = 14; 
        /**
         * The touch animation comes after the fifteen numbered ones, which use 0 through 14.
         */
        public static final int AnimGameHandySelTouch00 = 15; 
        /**
         * 16 is the last id, 15, plus one. Inserting an id before the end shifts every later
         * value.
         */
        public static final int ANM_FILE_ID_NUM         = 16;
    }

    public class IMAGE_FILE_ID {
        public static final int DataGameHandySel00 = 0;
        public static final int IMAGE_FILE_ID_NUM = 1;
    }

    public class PARTS_FILE_ID {
        public static final int ObjGameHandySel00 = 0;
        public static final int PARTS_FILE_ID_NUM = 1;
    }

}
