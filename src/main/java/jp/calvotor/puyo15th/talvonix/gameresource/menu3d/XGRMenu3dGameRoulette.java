/*
 * Drives the sprites of a roulette screen in a 3D menu: a rainbow-and-cloud backdrop, five
 * roulette icons, a framed rule name, a round counter and hidden marker sprites whose animation
 * frames give screen rectangles for a character, a name and a rule panel. The constructor builds
 * every sprite once against the parent's animation set 3. initialize clears them and attaches them
 * to the parent's graphics layers for a scene. changePhase then picks the animation ids for a
 * phase, and callers poll getIsFinishedPhase until that phase's sprites end. The position getters
 * write the current frame's rectangle into a TinyRectangle the caller supplies.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRMenu3dGameRoulette {

    /**
     * Indices into ppSprite3DMotion: slot 0 carries the roulette frame and rule name together, and
     * slot 1 carries the round sprite.
     */
    private static final int M_SPRITE_ID_ROULETTE_FRAME_POTISION = 0;
    private static final int M_SPRITE_ID_ROUND_POTISION = 1;

    /**
     * Set only by changePhase and read by getIsFinishedPhase. initialize resets it to 0 but
     * assigns no animation ids, so changePhase(0) is still needed to start the appearing
     * animations.
     */
    private int iPhase;
    private ROSprite3D[] ppSprite3D;
    private ROSprite3DMotion[] ppSprite3DMotion;

    private static final int SPRITE_MOTION_ID_NUM = 2;
    private static final int SPRITE_ID_RAINBOW_AND_CLOUD = 0;
    private static final int SPRITE_ID_ROULETTE_ICON_L2 = 1;
    private static final int SPRITE_ID_ROULETTE_ICON_L1 = 2;
    private static final int SPRITE_ID_ROULETTE_ICON_CENTER = 3;
    private static final int SPRITE_ID_ROULETTE_ICON_R1 = 4;
    private static final int SPRITE_ID_ROULETTE_ICON_R2 = 5;
    private static final int SPRITE_ID_CHARA_POSITION = 0x6;
    private static final int SPRITE_ID_NAME_POSITION = 0x7;
    private static final int SPRITE_ID_ROULETTE_FRAME = 0x8;
    private static final int SPRITE_ID_ROUND = 0x9;
    private static final int SPRITE_ID_RULE_NAME = 0xA;
    private static final int SPRITE_ID_GAME_SELECT = 0xB;
    /**
     * Equal to 0, so the rule sprites of scene 1 use slots 0 to 6. These are the same objects that
     * scene 0 uses for the backdrop, the five icons and the character marker.
     */
    private static final int SPRITE_ID_TOTAL_RANK_RULE = 0x0;
    private static final int SPRITE_ID_RULE_PANEL_POSITION = 0xc;
    /**
     * Array length; 0xc is the highest slot used.
     */
    private static final int SPRITE_ID_NUM = 0xD;

    public XGRMenu3dGameRoulette(GRMenu3d pParent) {
        ppSprite3D = new ROSprite3D[SPRITE_ID_NUM];
        // All thirteen sprites share one animation set, which lets getRollingIconPosition read any
        // animation id through sprite 1.
        for (int i = 0; i < SPRITE_ID_NUM; i++) {
            ppSprite3D[i] = new ROSprite3D();
            ppSprite3D[i].setAnimationSet(pParent.ppAnimationSet[3]);
        }

        ppSprite3DMotion = new ROSprite3DMotion[SPRITE_MOTION_ID_NUM];
        // Built with 2 and 1, the number of sprites each motion receives in scene 0 of initialize.
        ppSprite3DMotion[0] = new ROSprite3DMotion(2);
        ppSprite3DMotion[0].setAnimationSet(pParent.ppAnimationSet[3]);
        ppSprite3DMotion[1] = new ROSprite3DMotion(1);
        ppSprite3DMotion[1].setAnimationSet(pParent.ppAnimationSet[3]);
    }

    public void initialize(GRMenu3d pParent, int iScene) {
        iPhase = 0;

        int j;
        // Every sprite and motion is cleaned whatever the scene is, so an unknown scene leaves
        // them all cleaned and attached to nothing.
        for (j = 0; j < SPRITE_ID_NUM; j++) {
            ppSprite3D[j].clean();
        }
        for (j = 0; j < SPRITE_MOTION_ID_NUM; j++) {
            ppSprite3DMotion[j].clean();
        }

        switch (iScene) {
            case 0://出現
                // 虹と雲のスプライト
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_RAINBOW_AND_CLOUD]);
                // ルーレットの左端のアイコンのスプライト
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setIsVisible(false);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2]);

                // ルーレットの左側のアイコンのスプライト
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setIsVisible(false);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1]);
                // ルーレットの中央のアイコンのスプライト
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setIsVisible(false);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER]);
                // ルーレットの右側のアイコンのスプライト
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setIsVisible(false);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1]);
                // ルーレットの右端のアイコンのスプライト
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setIsVisible(false);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2]);

                // The marker sprites are hidden but still added to the layer. getIsFinishedPhase
                // waits on them in phases 0 and 1, and their frames feed getCharaPosition and
                // getNamePosition.
                ppSprite3D[SPRITE_ID_CHARA_POSITION].setIsVisible(false);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CHARA_POSITION]);
                ppSprite3D[SPRITE_ID_NAME_POSITION].setIsVisible(false);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_NAME_POSITION]);

                ppSprite3D[SPRITE_ID_ROULETTE_FRAME].setAnimationId(30);
                ppSprite3D[SPRITE_ID_ROULETTE_FRAME].setIsPlaying(false);
                ppSprite3D[SPRITE_ID_ROULETTE_FRAME].setFrameCount(1);
                ppSprite3D[SPRITE_ID_ROULETTE_FRAME].setPriority(0);
                // Round and rule name use paused animations whose frame number is the displayed
                // value, set later through setRound and setRuleName.
                ppSprite3D[SPRITE_ID_ROUND].setAnimationId(32);
                ppSprite3D[SPRITE_ID_ROUND].setIsPlaying(false);
                ppSprite3D[SPRITE_ID_RULE_NAME].setAnimationId(31);
                ppSprite3D[SPRITE_ID_RULE_NAME].setIsPlaying(false);
                ppSprite3D[SPRITE_ID_RULE_NAME].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_GAME_SELECT]);

                ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].setIsVisible(false);
                pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION]);

                // Frame and rule name move together in motion 0 on layer 1, while the round
                // counter moves alone in motion 1 on layer 0 with priority 1.
                ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].add(ppSprite3D[SPRITE_ID_ROULETTE_FRAME]);
                ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].add(ppSprite3D[SPRITE_ID_RULE_NAME]);
                pParent.ppGraphicsLayer[1].add(ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION]);
                ppSprite3DMotion[M_SPRITE_ID_ROUND_POTISION].add(ppSprite3D[SPRITE_ID_ROUND]);
                ppSprite3DMotion[M_SPRITE_ID_ROUND_POTISION].setPriority(1);
                pParent.ppGraphicsLayer[0].add(ppSprite3DMotion[M_SPRITE_ID_ROUND_POTISION]);

                break;
            case 1://ルール
                // Seven paused copies of animation 24 go on layers 9 to 15. Each shows frame
                // getStageRule()[j], so that array needs at least seven entries. For example, j =
                // 3 puts sprite 3 on layer 12 at rule entry 3.
                for (j = 0; j < 7; j++) {
                    ppSprite3D[j + SPRITE_ID_TOTAL_RANK_RULE].setAnimationId(24);
                    ppSprite3D[j + SPRITE_ID_TOTAL_RANK_RULE].setIsPlaying(false);
                    ppSprite3D[j + SPRITE_ID_TOTAL_RANK_RULE].setFrameCount(SVar.pKatinukiInfo.getStageRule()[j]);
                    pParent.ppGraphicsLayer[9 + j].add(ppSprite3D[j + SPRITE_ID_TOTAL_RANK_RULE]);
                }
                // Only the first rule sprite starts visible; setIsVisibleRule reveals the others.
                for (j = 1; j < 7; j++) {
                    ppSprite3D[j + SPRITE_ID_TOTAL_RANK_RULE].setIsVisible(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The round is the frame index of paused animation 32, so setRound(2) shows frame 2.
     */
    public void setRound(int iRound) {
        ppSprite3D[SPRITE_ID_ROUND].setFrameCount(iRound);
    }

    /**
     * The rule id becomes the frame index of paused animation 31, inside the frame motion.
     */
    public void setRuleName(int iRuleId) {
        ppSprite3D[SPRITE_ID_RULE_NAME].setFrameCount(iRuleId);
    }

    /**
     * Stores the phase for getIsFinishedPhase and starts that phase's animations. Any sprite a
     * case does not name keeps its previous animation. Unknown phases change nothing here, yet
     * getIsFinishedPhase then reports false forever.
     */
    public void changePhase(int iPhase) {
        this.iPhase = iPhase;

        switch (iPhase) {
            case 0://出現した
                ppSprite3D[SPRITE_ID_RAINBOW_AND_CLOUD].setAnimationId(0);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setAnimationId(2);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setAnimationId(4);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setAnimationId(6);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setAnimationId(5);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setAnimationId(3);
                ppSprite3D[SPRITE_ID_CHARA_POSITION].setAnimationId(0x15);
                ppSprite3D[SPRITE_ID_NAME_POSITION].setAnimationId(0x17);
                ppSprite3D[SPRITE_ID_GAME_SELECT].setAnimationId(0x19);

                ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].setAnimationId(0x11);
                ppSprite3DMotion[M_SPRITE_ID_ROUND_POTISION].setAnimationId(0x13);
                break;
            // Leaves the center icon and both motions on their phase 0 animations.
            case 1://選択中
                ppSprite3D[SPRITE_ID_RAINBOW_AND_CLOUD].setAnimationId(1);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setAnimationId(10);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setAnimationId(12);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setAnimationId(0xd);
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setAnimationId(11);
                ppSprite3D[SPRITE_ID_CHARA_POSITION].setAnimationId(0x16);
                ppSprite3D[SPRITE_ID_NAME_POSITION].setAnimationId(0x18);
                ppSprite3D[SPRITE_ID_GAME_SELECT].setAnimationId(0x1a);
                break;
            case 2://ルールを催促中
                ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].setAnimationId(0x12);
                break;
            case 3://選択完了した場合
                ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setAnimationId(14);
                break;
            case 4://ルールパネルの表示
                ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].setAnimationId(27);
                break;
            default:
                break;
        }
    }

    /**
     * iIconNo 0 to 4 maps to sprites 1 to 5 (L2, L1, center, R1, R2); for example, iIconNo 2 reads
     * slot 3, the center icon. The rectangle comes from that sprite's current animation at its
     * current frame.
     */
    public void getIconPosition(int iIconNo, TinyRectangle pTinyRectangle) {
        byte[] pAnimationData = ppSprite3D[iIconNo + 1].getAnimationSet().getAnimationData(ppSprite3D[iIconNo + 1].getAnimationId());
        int iFrameCount = ppSprite3D[iIconNo + 1].getFrameCount();
        ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
    }

    public void getCharaPosition(TinyRectangle pTinyRectangle) {
        byte[] pAnimationData = ppSprite3D[SPRITE_ID_CHARA_POSITION].getAnimationSet().getAnimationData(ppSprite3D[SPRITE_ID_CHARA_POSITION].getAnimationId());
        int iFrameCount = ppSprite3D[SPRITE_ID_CHARA_POSITION].getFrameCount();
        ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
    }

    public void getNamePosition(TinyRectangle pTinyRectangle) {
        byte[] pAnimationData = ppSprite3D[SPRITE_ID_NAME_POSITION].getAnimationSet().getAnimationData(ppSprite3D[SPRITE_ID_NAME_POSITION].getAnimationId());
        int iFrameCount = ppSprite3D[SPRITE_ID_NAME_POSITION].getFrameCount();
        ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
    }

    public void getRulePanelPosition(TinyRectangle pTinyRectangle) {
        byte[] pAnimationData = ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].getAnimationSet().getAnimationData(ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].getAnimationId());
        int iFrameCount = ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].getFrameCount();
        ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
    }

    /**
     * ルーレットが回っているときに高速で回っているようなアニメーションアイコン
     */
    public void getRollingIconPosition(int iFrameCount, TinyRectangle pTinyRectangle, int iSpeed) {
        // Reads animation iSpeed + 7 at a frame the caller chooses, without touching any sprite's
        // state; for example, iSpeed 1 reads animation 8.
        byte[] pAnimationData = ppSprite3D[1].getAnimationSet().getAnimationData(iSpeed + 7);
        ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
    }

    /**
     * true only when every sprite started by the current phase has finished. Phases 2, 3 and 4
     * each wait on a single object.
     */
    public final boolean getIsFinishedPhase() {
        boolean z = true;
        switch (iPhase) {
            case 0:
                if (!ppSprite3D[SPRITE_ID_RAINBOW_AND_CLOUD].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_CHARA_POSITION].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_NAME_POSITION].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_GAME_SELECT].getIsFinished()
                        || !ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].getIsFinished()
                        || !ppSprite3DMotion[M_SPRITE_ID_ROUND_POTISION].getIsFinished()) {
                    z = false;
                }
                break;
            // The center icon is left out, matching changePhase(1), which does not restart it.
            case 1:
                if (!ppSprite3D[SPRITE_ID_RAINBOW_AND_CLOUD].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_L1].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_L2].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_R2].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_ROULETTE_ICON_R1].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_CHARA_POSITION].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_NAME_POSITION].getIsFinished()
                        || !ppSprite3D[SPRITE_ID_GAME_SELECT].getIsFinished()) {
                    z = false;
                }
                break;
            case 2:
                z = ppSprite3DMotion[M_SPRITE_ID_ROULETTE_FRAME_POTISION].getIsFinished();
                break;
            case 3:
                z = ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].getIsFinished();
                break;
            case 4:
                z = ppSprite3D[SPRITE_ID_RULE_PANEL_POSITION].getIsFinished();
                break;
            // An unknown phase never reports finished, so a caller polling it would wait
            // indefinitely.
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * 中央アイコンのアニメーションを次の段階へ切り替える
     */
    public void changeSenterIcon() {
        // Steps the center icon through 6, then 15, then 16. Any other id, including 16, is left
        // unchanged, so repeated calls stop at 16.
        if (ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].getAnimationId() == 6) {
            ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setAnimationId(0xf);
        } else if (ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].getAnimationId() == 15) {
            ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setAnimationId(16);
        }
    }

    /**
     * Lets a caller wait for the step started by changeSenterIcon independently of the phase.
     */
    public final boolean getIsFinishedSenterIcon() {
        return ppSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].getIsFinished();
    }

    /**
     * Index is 0 + iRound, so iRound 0 to 6 addresses the rule sprites from scene 1. Larger values
     * up to 12 reach other sprites, and 13 or more throws.
     */
    public void setIsVisibleRule(int iRound, boolean bVisible) {
        ppSprite3D[SPRITE_ID_TOTAL_RANK_RULE + iRound].setIsVisible(bVisible);
    }
}
