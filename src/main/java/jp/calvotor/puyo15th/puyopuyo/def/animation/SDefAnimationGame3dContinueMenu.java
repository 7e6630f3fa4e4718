/*
 * Assigns integer ids to the files of the 3D game continue menu, in three groups: animations,
 * images and parts. Ids in each group run from zero without gaps, and each group ends with a count
 * constant one above its last id.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

public class SDefAnimationGame3dContinueMenu {
    public class ANM_FILE_ID { // inner class
        public static final int AnimGameDialogBox30 = 0;        
        public static final int AnimGameDialogBox31 = 1;        
        public static final int AnimGameDialogBox32 = 2;        
        public static final int AnimGameDialogBox33 = 3;        
        public static final int AnimGameDorwText70 = 4;         
        public static final int AnimGameDorwText71 = 5;         
        public static final int AnimGameDorwText72 = 6;         
        public static final int AnimGameDorwText80 = 7;         
        public static final int AnimGameDorwText81 = 8;         
        /**
         * There are nine animation ids, 0 through 8. A new one would take 9 and raise this count
         * to 10.
         */
        public static final int ANM_FILE_ID_NUM = 9;
    }

    public class IMAGE_FILE_ID {
        public static final int DataGameContinue00 = 0;
        public static final int IMAGE_FILE_ID_NUM = 1;
    }

    public class PARTS_FILE_ID {
        public static final int ObjGameDialogBox01 = 0;
        public static final int PARTS_FILE_ID_NUM = 1;
    }

}
