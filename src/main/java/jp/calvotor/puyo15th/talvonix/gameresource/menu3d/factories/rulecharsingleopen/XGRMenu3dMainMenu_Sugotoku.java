/*
 * Builds and refreshes the 3D sprites of a two-mode menu screen: id 0 shows a scrolling list of
 * four rule bars with a points counter and an info panel, and any other id shows a points counter,
 * an info panel and 22 key icons for characters. Every sprite is allocated once in the constructor
 * and reused. initialize cleans and configures the sprites and attaches them to the parent's
 * layers 4, 5, 6 to 9 and 10, and update later rewrites only their states, values and visibility.
 * checkIsFinishedIntroOutro is polled with a frame counter to start layers in order and report
 * completion; initializeOutro prepares the reverse run.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.sugotoku.GSNewsSugotoku;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtilityPuyo15th;

/**
 * Keeps no mode flag of its own, so every public method takes the same id used for initialize to
 * pick the rule or character path.
 */
public class XGRMenu3dMainMenu_Sugotoku implements IGRMenu3dMainMenuForRuleCharSingleOpen
{
    //=========================================================================
    // constant
    //=========================================================================
    private static final int LIST_SIZE_ITEM_BAR = 6;
    /**
     * Child capacity of headline motions 1 to 3, which each receive exactly three children:
     * background, cost number and text.
     */
    private static final int LIST_SIZE_ITEM_HEADLINE = 3;
    /**
     * Headline motion 0 also carries the points background and points number, so its capacity is 3
     * + 2 = 5.
     */
    private static final int LIST_SIZE_ITEM_HEADLINE_FIRST = 5;
    /**
     * The title motion holds only the title sprite from the pool.
     */
    private static final int LIST_SIZE_TITLE = 1;

    /**
     * Slot indices into spritePool; the six slots are shared by the rule and character info
     * panels, and only the rule path fills the two cursor slots.
     */
    private static final int NUM_OF_SPRITE_POOL = 6;
    private static final int SPRITE_POOL_ID_INFO_BG = 0;
    private static final int SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET = 1;
    private static final int SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON = 2;
    private static final int SPRITE_POOL_ID_TITLE = 3;
    private static final int SPRITE_ID_CURSOR_UP = 4;
    private static final int SPRITE_ID_CURSOR_DOWN = 5;

    /**
     * Priorities given to sprites inside their motion or layer; several values coincide, for
     * example bar text and button both use 1.
     */
    private static final int PRIORITY_BAR = 1;
    private static final int PRIORITY_BAR_BG = 0;
    private static final int PRIORITY_BAR_TEXT = 1;
    private static final int PRIORITY_BAR_HIGHLIGHT = 2;
    private static final int PRIORITY_BUTTON = 1;
    private static final int PRIORITY_HEADLINE = 0;
    private static final int PRIORITY_INFO_BG = 0;
    private static final int PRIORITY_INFO_TEXT = 2;
    private static final int PRIORITY_TITLE = 3;
    private static final int PRIORITY_CURSOR = 4;

    /**
     * Vertical spacing of the rule bar layers: bars 0 to 3 get offsets 0, 58, 116 and 174.
     */
    private static final int HEIGHT_A_ITEM_BAR = 58;
    /**
     * Multiplied by the digit count of a cost to shift text past the number; a 3-digit cost gives
     * an offset of 69.
     */
    private static final int WIDTH_A_NUMBER = 23; // フォント字幅
    /**
     * Digit count for the points counter, used both as its digit size and as the limit passed to
     * checkCounterStop.
     */
    private static final int MAX_DIGIT_OF_CURRENT_PT = 6;
    /**
     * Passed as the third argument of setState on the shared title sprite; this value is the only
     * difference between the rule and character titles.
     */
    private static final int FRAME_OF_RULE_TITLE = 6; // ルール選択画面の見出しフレーム数
    private static final int FRAME_OF_CHAR_TITLE = 7; // キャラクタ選択画面の見出しフレーム数

    /**
     * Frames between the start of consecutive rule bar layers, so bar i becomes playable at frame
     * i * 2.
     */
    private static final int FRAME_OF_DELAY_RULE_ITEM_BAR = 2;

    //=========================================================================
    // member (sprites)
    //=========================================================================
    private ROSprite3DMotion spriteSetItemBar[];
    /**
     * Per-bar sprites indexed by barId 0 to 3; the three OpenButton arrays are hidden when the
     * bar's rule is already open.
     */
    private ROSprite3D[] spriteItemBarBg, spriteItemBarText,
        spriteItemBarHighLight, spriteOpenButtonBg, spriteOpenButtonText,
        spriteOpenButtonHighLight;

    /**
     * Headline motion and children per bar, indexed by barId; only index 0 is used in character
     * mode.
     */
    private ROSprite3DMotion spriteSetItemHeadLine[];
    private ROSprite3D[] spriteItemHeadLineBg;
    private ROSprite3DNumberFont[] spriteItemHeadLineNumber;
    private ROSprite3DOffset[] spriteItemHeadLineText;

    /**
     * Points display, attached under headline 0 in both modes and refreshed from the current point
     * total.
     */
    private ROSprite3D spritePtBg;
    private ROSprite3DNumberFont spritePtNumber;

    /**
     * One icon per character id 0 to 21, visible only while that character is not opened.
     */
    private ROSprite3D[] spriteKeyIcon;

    /**
     * Sprites shared by both info panels, addressed only through the SPRITE_POOL_ID and SPRITE_ID
     * constants above.
     */
    private ROSprite3D[] spritePool;
    /**
     * Info number and shifted info text share the layer 5 panel with the pool's text sprite; their
     * animations are chosen per case in the info methods.
     */
    private ROSprite3DOffset spriteInfoTextOffset;
    private ROSprite3DNumberFont spriteInfoNumber;
    /**
     * Parent of the title sprite; its animation id is 251 after initialize and is switched to 250
     * by initializeOutro.
     */
    private ROSprite3DMotion spriteSetTitle;

    /**
     * Allocates every sprite once and gives all of them animation set 5 of the parent; nothing is
     * attached to a layer here, so initialize must run before anything is drawn or checked.
     */
    public XGRMenu3dMainMenu_Sugotoku(GRMenu3d parent)
    {
        AnimationSet animSet = parent
            .getAnimationSet(5);
        // m_bar
        spriteSetItemBar = new ROSprite3DMotion[4];
        spriteItemBarBg = new ROSprite3D[4];
        spriteItemBarText = new ROSprite3D[4];
        spriteItemBarHighLight = new ROSprite3D[4];
        spriteOpenButtonBg = new ROSprite3D[4];
        spriteOpenButtonText = new ROSprite3D[4];
        spriteOpenButtonHighLight = new ROSprite3D[4];
        // m_headline
        spriteSetItemHeadLine = new ROSprite3DMotion[4];
        spriteItemHeadLineBg = new ROSprite3D[4];
        spriteItemHeadLineNumber = new ROSprite3DNumberFont[4];
        spriteItemHeadLineText = new ROSprite3DOffset[4];

        // Four entries per array, matching the four rule bars and layers 6 to 9.
        for (int i = 0; i < 4; i++) {
            // Capacity 6 matches the six children added per bar: three item bar sprites and three
            // open button sprites.
            spriteSetItemBar[i] = new ROSprite3DMotion(LIST_SIZE_ITEM_BAR);
            spriteSetItemBar[i].setAnimationSet(animSet);

            spriteItemBarBg[i] = new ROSprite3D();
            spriteItemBarBg[i].setAnimationSet(animSet);
            spriteItemBarText[i] = new ROSprite3D();
            spriteItemBarText[i].setAnimationSet(animSet);
            spriteItemBarHighLight[i] = new ROSprite3D();
            spriteItemBarHighLight[i].setAnimationSet(animSet);
            spriteOpenButtonBg[i] = new ROSprite3D();
            spriteOpenButtonBg[i].setAnimationSet(animSet);
            spriteOpenButtonText[i] = new ROSprite3D();
            spriteOpenButtonText[i].setAnimationSet(animSet);
            spriteOpenButtonHighLight[i] = new ROSprite3D();
            spriteOpenButtonHighLight[i].setAnimationSet(animSet);

            // Only the first headline gets the larger capacity because only bar 0 hosts the points
            // sprites.
            spriteSetItemHeadLine[i] = new ROSprite3DMotion((i == 0) ? LIST_SIZE_ITEM_HEADLINE_FIRST
                : LIST_SIZE_ITEM_HEADLINE);
            spriteSetItemHeadLine[i].setAnimationSet(animSet);
            spriteItemHeadLineBg[i] = new ROSprite3D();
            spriteItemHeadLineBg[i].setAnimationSet(animSet);
            spriteItemHeadLineNumber[i] = new ROSprite3DNumberFont();
            spriteItemHeadLineNumber[i].setAnimationSet(animSet);
            spriteItemHeadLineText[i] = new ROSprite3DOffset();
            spriteItemHeadLineText[i].setAnimationSet(animSet);
        }

        spritePtBg = new ROSprite3D();
        spritePtBg.setAnimationSet(animSet);

        spritePtNumber = new ROSprite3DNumberFont();
        spritePtNumber.setAnimationSet(animSet);

        // The count of 22 must match the charId loops in initializeKeyIcon and updateKeyIcon,
        // which index this array directly.
        spriteKeyIcon = new ROSprite3D[22];
        for (int i = 0; i < 22; i++) {
            spriteKeyIcon[i] = new ROSprite3D();
            spriteKeyIcon[i].setAnimationSet(animSet);
        }

        spritePool = new ROSprite3D[NUM_OF_SPRITE_POOL];
        for (int i = 0; i < NUM_OF_SPRITE_POOL; i++) {
            spritePool[i] = new ROSprite3D();
            spritePool[i].setAnimationSet(animSet);
        }

        spriteInfoNumber = new ROSprite3DNumberFont();
        spriteInfoNumber.setAnimationSet(animSet);
        spriteInfoTextOffset = new ROSprite3DOffset();
        spriteInfoTextOffset.setAnimationSet(animSet);

        spriteSetTitle = new ROSprite3DMotion(LIST_SIZE_TITLE);
        spriteSetTitle.setAnimationSet(animSet);
    }

    /**
     * Prepares the parent's layers, then fills them for rule mode when id is 0 and for character
     * mode for every other id.
     */
    public void initialize(GRMenu3d parent, int id)
    {
        // パーツの作成、設定
        parent.initializeLayerForConnectMainMenuSingleOpen();

        if (id == 0) {
            initializeRule(parent);
        } else {
            initializeChar(parent);
        }
    }

    /**
     * Reads the scroll top, cursor row and button focus from the scene once and builds all four
     * visible bars from them.
     */
    private void initializeRule(GRMenu3d parent)
    {
        GSNewsSugotoku scene = getScene();
        int ruleIdTop = scene.getRuleIdOnCursorTop();
        int currentCursorId = scene.getRuleCursorPosCurrent();
        boolean isSelectedOpenButton = scene.isSelectedOpenButton();

        for (int i = 0; i < 4; i++) {
            // Wraps around the 12 rules, so a top of 10 shows rules 10, 11, 0 and 1.
            int ruleId = (ruleIdTop + i) % 12;
            // At most one row matches; if the cursor index lies outside 0 to 3, no bar builds the
            // info panel and layers 4 and 5 receive no sprites.
            boolean isSelected = (i == currentCursorId);
            initializeRuleBar(parent, i, ruleId, isSelected,
                isSelectedOpenButton);
        }
    }

    /**
     * Attaches one bar's item bar motion and headline motion to layer 6 + barId and builds the
     * info panel when this bar is selected.
     */
    private void initializeRuleBar(GRMenu3d parent, int barId, int ruleId,
        boolean isSelected, boolean isSelectedOpenButton)
    {
        boolean isRuleOpened = SVar.pLimitManagementData
            .getIsOpenedRule(ruleId);
        int currentPoint = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getCurrentPoint();
        // The result is used only as the value of the points number on bar 0.
        int currentPointCheckCounterStop = SPuyosegaUtilityPuyo15th
            .checkCounterStop(currentPoint, MAX_DIGIT_OF_CURRENT_PT);
        // First argument 0 selects the rule cost here; the character paths pass 1 with a character
        // id.
        int pointForOpen = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getPointForOpen(
                0, ruleId);
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen);
        ROSprite3DMotion mot;
        ROSprite3D spt;
        ROSprite3DNumberFont num;
        ROSprite3DOffset ofs;

        // An opened rule shows no cost number, so its headline text is not shifted; otherwise it
        // is shifted by the cost's width.
        int offsetXHeadLine;
        if (isRuleOpened) {
            offsetXHeadLine = 0;
        } else {
            offsetXHeadLine = WIDTH_A_NUMBER * digit;
        }
            
        // Layer 6,7,8,9
        GraphicsLayer layer = parent.ppGraphicsLayer[6
            + barId];
        layer.setIsPlayable(false);
        layer.setOffsetY(HEIGHT_A_ITEM_BAR * barId);

        // ★  Layer内の座標・優先度の設定
        // m_ItemBar
        mot = spriteSetItemBar[barId];
        // The same instances serve every initialize call, so each is cleaned before it is
        // configured and attached again.
        mot.clean();
        mot.setAnimationId(86);
        mot.setPriority(PRIORITY_BAR);
        mot.setIsPlaying(true);

        // The motion is added to the layer and the static sprites are added under it, so they
        // follow the motion's animation.
        layer.add(mot);

            //ItemBar
        spt = spriteItemBarBg[barId];
        spt.clean();
        // The bar itself uses the selected look only when this row is selected and focus is on the
        // bar rather than its open button.
        spt.setAnimationId(
            ((isSelected && !isSelectedOpenButton)
                ? 131
                : 132));
        spt.setPriority(PRIORITY_BAR_BG);
        spt.setIsPlaying(false);
        mot.add(spt);
        spt = spriteItemBarText[barId];
        spt.clean();
        // ruleId as the third argument ties the label to the rule shown in this row rather than to
        // the row index.
        spt.setState(136, 0, ruleId);
        spt.setPriority(PRIORITY_BAR_TEXT);
        spt.setIsPlaying(false);
        mot.add(spt);
        spt = spriteItemBarHighLight[barId];
        spt.clean();
        spt.setAnimationId(137);
            spt.setPriority(PRIORITY_BAR_HIGHLIGHT);
        spt.setIsPlaying(false);
        mot.add(spt);
            //OpenButton
        spt = spriteOpenButtonBg[barId];
        spt.clean();
        // Mirror of the bar case: the selected look applies only when this row is selected and the
        // open button has focus.
        spt.setAnimationId(
            ((isSelected && isSelectedOpenButton)
                ? 149
                : 150));
        spt.setPriority(PRIORITY_BAR_BG);
        spt.setIsPlaying(false);
        // All three open button sprites are hidden once the rule is opened.
        spt.setIsVisible(!isRuleOpened);
        mot.add(spt);
        spt = spriteOpenButtonText[barId];
        spt.clean();
        spt.setAnimationId(152);
        spt.setPriority(PRIORITY_BUTTON);
        spt.setIsPlaying(false);
        spt.setIsVisible(!isRuleOpened);
        mot.add(spt);
        spt = spriteOpenButtonHighLight[barId];
        spt.clean();
        spt.setAnimationId(153);
        spt.setPriority(PRIORITY_BAR_HIGHLIGHT);
        spt.setIsPlaying(false);
        spt.setIsVisible(!isRuleOpened);
        mot.add(spt);

        // m_HeadLine
        mot = spriteSetItemHeadLine[barId];
        mot.clean();
        mot.setAnimationId(89);
        mot.setPriority(PRIORITY_HEADLINE);
        mot.setIsPlaying(true);
        layer.add(mot);
        spt = spriteItemHeadLineBg[barId];
        spt.clean();
        // Uses only isSelected, so the headline shows as selected whichever of bar or button has
        // focus.
        spt.setAnimationId(
            isSelected
                ? 138
                : 139);
        spt.setPriority(PRIORITY_HEADLINE);
        spt.setIsPlaying(false);
        mot.add(spt);
            //(Number)
        num = spriteItemHeadLineNumber[barId];
        num.clean();
        // Digit size comes from the cost itself, so the number fits the cost exactly.
        num.initializeAll(
            174, -1, 0, digit, false, 4);
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
            num,
            num.getAnimationSet().getAnimationData(
                147),
            0);
        num.setIValue(pointForOpen);
        num.setPriority(PRIORITY_BAR_TEXT);
        num.setIsVisible(!isRuleOpened); // 表示・非表示の切替
        mot.add(num);
            //(Text) 
        ofs = spriteItemHeadLineText[barId];
        ofs.clean();
        // Frame 0 for an opened rule, frame 1 otherwise, combined with the shift computed above.
        ofs.setState(
            146, 0, isRuleOpened ? 0 : 1);
        ofs.setOffsetX(offsetXHeadLine);
        ofs.setPriority(PRIORITY_BAR_TEXT);
        ofs.setIsPlaying(false);
        mot.add(ofs);

        // Only bar 0 hosts the points display, which is why its headline motion was given capacity
        // 5.
        if (barId == 0) {
            // PtBg
            spt = spritePtBg;
            spt.clean();
            spt.setAnimationId(155);
            spt.setPriority(PRIORITY_HEADLINE);
            spt.setIsPlaying(false);

            mot.add(spt);
                //(Number)
            num = spritePtNumber;
            num.clean();
            num.initializeAll(
                174, -1, 0,
                MAX_DIGIT_OF_CURRENT_PT, false, 8);
            ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
        		    num,
        		    num.getAnimationSet()
        		        .getAnimationData(157),
                    0);
            // Shows the value returned by checkCounterStop for a 6-digit limit, not the raw
            // current point total.
            num.setIValue(currentPointCheckCounterStop);
            num.setPriority(PRIORITY_BAR_TEXT);

            mot.add(num);
        }

        // Only the selected row builds the shared info panel, so each call of initializeRule
        // builds it at most once.
        if (isSelected) {
            initializeRuleInfo(parent, ruleId, isRuleOpened,
                isSelectedOpenButton, pointForOpen, currentPoint);
        }
    }

    /**
     * Fills layer 4 with the info background, button and title, and layer 5 with the info text,
     * cost number, shifted text and cursors; layer 5 stays hidden until the intro check shows it.
     */
    private void initializeRuleInfo(
        GRMenu3d parent, int ruleId, boolean isRuleOpened,
        boolean isSelectedOpenButton, int pointForOpen, int currentPoint)
    {
        ROSprite3DMotion mot;
        ROSprite3D spt;
        ROSprite3DNumberFont num;
        ROSprite3DOffset ofs;
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen); // 桁数取得
        int offsetX = WIDTH_A_NUMBER * digit; // オフセット取得
        // A shortage is strictly fewer points than the cost: 500 points against a cost of 1000 is
        // a shortage, 1000 against 1000 is not.
        boolean isShortagePointForOpen = (currentPoint < pointForOpen);
        int animIdInfoTextNoOffset;
        int animIdInfoNumber;
        int animIdInfoTextOffset;

        // With focus on the bar, the texts depend on whether the rule is opened; with focus on the
        // button, they depend only on whether enough points are held.
        if (!isSelectedOpenButton) {
            if (!isRuleOpened) {
                animIdInfoTextNoOffset
                    = 100;
                animIdInfoNumber = 116;
                animIdInfoTextOffset
                    = 121;
            } else {
                animIdInfoTextNoOffset = 95;
                animIdInfoNumber = 112;
                animIdInfoTextOffset = 118;
            }
        } else {
            if (!isShortagePointForOpen) {
                animIdInfoTextNoOffset
                    = 99;
                animIdInfoNumber = 115;
                animIdInfoTextOffset
                    = 120;
            } else {
                animIdInfoTextNoOffset = 96;
                animIdInfoNumber = 113;
                animIdInfoTextOffset = 119;
            }
        }

        // layer4
        GraphicsLayer layer = parent.ppGraphicsLayer[4];
        // Layer 4 waits for playStartRuleItemBarLayer, which enables it from frame 0.
        layer.setIsPlayable(false);
        // The info background's finish gates both showing layer 5 and the overall intro and outro
        // result.
        spt = spritePool[SPRITE_POOL_ID_INFO_BG];
        spt.clean();
        spt.setAnimationId(92);
        spt.setPriority(PRIORITY_INFO_BG);
        layer.add(spt);
        spt = spritePool[SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON];
        spt.clean();
        spt.setAnimationId(177);
        spt.setPriority(PRIORITY_BUTTON);
        layer.add(spt);
            //TitleMotion
        mot = spriteSetTitle;
        // The title motion plays while the pool's title sprite under it stays still on its state.
        mot.clean();
        mot.setAnimationId(251);
        mot.setPriority(PRIORITY_TITLE);
        mot.setIsPlaying(true);
        layer.add(mot);
        spt = spritePool[SPRITE_POOL_ID_TITLE];
        spt.clean();
        spt.setState(
            249, 0, FRAME_OF_RULE_TITLE);
        spt.setPriority(PRIORITY_TITLE);
        spt.setIsPlaying(false);
        mot.add(spt);

        // 表示・非表示の切替
        // layer5
        layer = parent.ppGraphicsLayer[5];
        // Hidden here and shown once the info background finishes during the intro.
        layer.setIsVisible(false);
            //ItemInfo 
        spt = spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
        spt.clean();
        // ruleId selects the info text for the selected rule.
        spt.setState(animIdInfoTextNoOffset, 0, ruleId);
        spt.setPriority(PRIORITY_INFO_TEXT);
        spt.setIsPlaying(false);
        layer.add(spt);
            //(Number) 
        num = spriteInfoNumber;
        // Rebuilt with the current cost's digit count, the same sizing used for the headline cost.
        num.clean();
        num.initializeAll(
            174, -1, 0, digit, false, 4);
        // Positions the number from the animation data picked above, indexed by ruleId.
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(num,
            num.getAnimationSet().getAnimationData(animIdInfoNumber), ruleId);
        num.setIValue(pointForOpen);
        num.setPriority(PRIORITY_INFO_TEXT);
        layer.add(num);
            //(Text)
        ofs = spriteInfoTextOffset;
        ofs.clean();
        ofs.setState(animIdInfoTextOffset, 0, ruleId);
        // Places the trailing text after the cost number, for example 92 for a 4-digit cost.
        ofs.setOffsetX(offsetX);
        ofs.setPriority(PRIORITY_INFO_TEXT);
        ofs.setIsPlaying(false);
        layer.add(ofs);

        //Cursor
        spt = spritePool[SPRITE_ID_CURSOR_UP];
        // Both cursors rest on their last frame without playing until startCursorAnimationOnePlay
        // restarts one.
        spt.clean();
        spt.setAnimationId(169);
        spt.setFrameCount(spt.getLastFrameId());
        spt.setPriority(PRIORITY_CURSOR);
        spt.setIsPlaying(false);
        layer.add(spt);
        spt = spritePool[SPRITE_ID_CURSOR_DOWN];
        spt.clean();
        spt.setAnimationId(171);
        spt.setFrameCount(spt.getLastFrameId());
        spt.setPriority(PRIORITY_CURSOR);
        spt.setIsPlaying(false);
        layer.add(spt);
    }
    
    /**
     * Expects initialize to have run with the same id, because the update paths neither clean
     * sprites nor add them to layers.
     */
    public void update(GRMenu3d parent, int id)
    {
        if (id == 0) {
            updateRule(parent);
        } else {
            updateChar(parent);
        }
    }

    /**
     * Same row and rule computation as initializeRule, so rows keep their sprite sets while the
     * rules shown in them change on scrolling.
     */
    private void updateRule(GRMenu3d parent)
    {
        GSNewsSugotoku scene = getScene();
        int ruleIdTop = scene.getRuleIdOnCursorTop();
        int currentCursorId = scene.getRuleCursorPosCurrent();
        boolean isSelectedOpenButton = scene.isSelectedOpenButton();

        for (int i = 0; i < 4; i++) {
            int ruleId = (ruleIdTop + i) % 12;
            boolean isSelected = (i == currentCursorId);

            updateRuleBar(parent, i, ruleId, isSelected,
                isSelectedOpenButton);
        }
    }

    /**
     * Rewrites only animation ids, states, values and visibility on sprites already attached by
     * initializeRuleBar; the item bar highlight and the points background are left untouched.
     */
    private void updateRuleBar(GRMenu3d parent, int barId, int ruleId,
        boolean isSelected, boolean isSelectedOpenButton)
    {
        boolean isRuleOpened = SVar.pLimitManagementData
            .getIsOpenedRule(ruleId);
        int currentPoint = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getCurrentPoint();
        int currentPointCheckCounterStop = SPuyosegaUtilityPuyo15th
            .checkCounterStop(currentPoint, MAX_DIGIT_OF_CURRENT_PT);
        int pointForOpen = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getPointForOpen(
                0, ruleId);
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen);
        ROSprite3D spt;
        ROSprite3DNumberFont num;
        ROSprite3DOffset ofs;

        int offsetXHeadLine;
        if (isRuleOpened) {
            offsetXHeadLine = 0;
        } else {
            offsetXHeadLine = WIDTH_A_NUMBER * digit;
        }

        // ★  Layer内の座標・優先度の設定
        // m_ItemBar
            //ItemBar
        spt = spriteItemBarBg[barId];
        // Same focus rules as initializeRuleBar, recomputed because cursor and focus may have
        // moved.
        spt.setAnimationId(
            ((isSelected && !isSelectedOpenButton)
                ? 131
                : 132));
        spt = spriteItemBarText[barId];
        spt.setState(136, 0, ruleId);
            //OpenButton
        spt = spriteOpenButtonBg[barId];
        spt.setAnimationId(
            ((isSelected && isSelectedOpenButton)
                ? 149
                : 150));
        spt.setIsVisible(!isRuleOpened);
        spt = spriteOpenButtonText[barId];
        spt.setIsVisible(!isRuleOpened);
        spt = spriteOpenButtonHighLight[barId];
        spt.setIsVisible(!isRuleOpened);

        // m_HeadLine
        spt = spriteItemHeadLineBg[barId];
        spt.setAnimationId(
            isSelected
                ? 138
                : 139);
            //(Number)
        num = spriteItemHeadLineNumber[barId];
        // Reinitialized on every update because the scrolled-in rule may have a cost with a
        // different digit count.
        num.initializeAll(
            174, -1, 0, digit, false, 4);
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
            num,
            num.getAnimationSet().getAnimationData(
                147),
            0);
        num.setIValue(pointForOpen);
        num.setIsVisible(!isRuleOpened); // 表示・非表示の切替
            //(Text) 
        ofs = spriteItemHeadLineText[barId];
        ofs.setState(146, 0, isRuleOpened ? 0 : 1);
        ofs.setOffsetX(offsetXHeadLine);

        // The points number is refreshed only through bar 0, as in initializeRuleBar.
        if (barId == 0) {
                //(Number)
            num = spritePtNumber;
            num.initializeAll(174, -1, 0,
                MAX_DIGIT_OF_CURRENT_PT, false, 8);
            ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
                num,
                num.getAnimationSet()
                    .getAnimationData(157),
                    0);
            num.setIValue(currentPointCheckCounterStop);
        }

        // The shared info panel follows whichever row holds the cursor; if none does, it keeps its
        // last content.
        if (isSelected) {
            updateRuleInfo(parent, ruleId, isRuleOpened, isSelectedOpenButton,
                pointForOpen, currentPoint);
        }
    }

    /**
     * Reapplies the case table of initializeRuleInfo to the already attached info sprites;
     * background, title and cursors are left as they are.
     */
    private void updateRuleInfo(GRMenu3d parent, int ruleId,
        boolean isRuleOpened, boolean isSelectedOpenButton,
        int pointForOpen, int currentPoint)
    {
        ROSprite3DNumberFont num;
        ROSprite3DOffset ofs;
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen); // 桁数取得
        int offsetX = WIDTH_A_NUMBER * digit; // オフセット取得
        boolean isShortagePointForOpen = (currentPoint < pointForOpen);
        ROSprite3D spt;
        int animIdInfoTextNoOffset;
        int animIdInfoNumber;
        int animIdInfoTextOffset;

        if (!isSelectedOpenButton) {
            if (!isRuleOpened) {
                animIdInfoTextNoOffset
                    = 100;
                animIdInfoNumber = 116;
                animIdInfoTextOffset
                    = 121;
            } else {
                animIdInfoTextNoOffset = 95;
                animIdInfoNumber = 112;
                animIdInfoTextOffset = 118;
            }
        } else {
            if (!isShortagePointForOpen) {
                animIdInfoTextNoOffset
                    = 99;
                animIdInfoNumber = 115;
                animIdInfoTextOffset
                    = 120;
            } else {
                animIdInfoTextNoOffset = 96;
                animIdInfoNumber = 113;
                animIdInfoTextOffset = 119;
            }
        }

        //ItemInfo 
        spt = spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
        spt.setState(animIdInfoTextNoOffset, 0, ruleId);
            //(Number) 
        num = spriteInfoNumber;
        // Changes only the digit size, unlike initializeRuleInfo which calls initializeAll after
        // clean.
        num.setIDigitSize(digit); // 上書きで桁数変更
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(num,
            num.getAnimationSet().getAnimationData(animIdInfoNumber), ruleId);
        num.setIValue(pointForOpen);
            //(Text)
        ofs = spriteInfoTextOffset;
        ofs.setState(animIdInfoTextOffset, 0, ruleId);
        ofs.setOffsetX(offsetX);
    }

    /**
     * Polled with a frame counter during intro and outro; each poll also advances layer
     * playability, so it must keep being called until it returns true.
     */
    public boolean checkIsFinishedIntroOutro(GRMenu3d parent,
        int introOutroFlame, boolean isOutroCheck, int id)
    {
        return (id == 0)
            ? checkIsFinishedRuleIntroOutro(
                parent, introOutroFlame, isOutroCheck)
            : checkIsFinishedCharIntroOutro(
                parent, introOutroFlame, isOutroCheck);
    }

    private boolean checkIsFinishedRuleIntroOutro(GRMenu3d parent,
        int introOutroFlame, boolean isOutroCheck)
    {
        // Layers are enabled before the finish flags are read, so a layer enabled on this frame is
        // already included.
        playStartRuleItemBarLayer(parent, introOutroFlame, isOutroCheck);
        boolean isTitleFinished = spriteSetTitle.getIsFinished();
        boolean isInfoFinished = spritePool[SPRITE_POOL_ID_INFO_BG]
            .getIsFinished();
        GraphicsLayer layer;

        // Layer 5 is shown only in the intro; the outro hid it in initializeOutro and leaves it
        // hidden.
        if (isInfoFinished && !isOutroCheck) {
            layer = parent.ppGraphicsLayer[5];
            if (!layer.getIsVisible()) { // １度だけ
                layer.setIsVisible(true);
            }
        }

        // Checks the bar started last: bar 3 in the intro, bar 0 in the outro, when the start
        // order is reversed.
        int itemBarId = isOutroCheck ? 0 : 3;
        boolean isLastItemBarFinished = spriteSetItemBar[itemBarId]
            .getIsFinished();
        boolean isLastItemHeadLineFinished = spriteSetItemHeadLine[itemBarId]
            .getIsFinished();

        // True only when title, info background and both motions of the last started bar have all
        // finished.
        return isTitleFinished && isInfoFinished
            && isLastItemBarFinished && isLastItemHeadLineFinished;
    }

    /**
     * Enables bar layers at frames 0, 2, 4 and 6; at frame 4 of the intro, layers 6, 7 and 8 play
     * and layer 9 waits.
     */
    private void playStartRuleItemBarLayer(
        GRMenu3d parent, int introOutroFlame, boolean isOutroCheck)
    {
        GraphicsLayer layer;

        for (int i = 0; i < 4; i++) {
            // The outro walks the bars from 3 down to 0, so the bottom bar moves first.
            int layerId = isOutroCheck ? (3 - i) : i;
            layer = parent.ppGraphicsLayer[6 + layerId];
            if (i * FRAME_OF_DELAY_RULE_ITEM_BAR <= introOutroFlame
                && !layer.getIsPlayable()) {
                layer.setIsPlayable(true);
            }
        }

        layer = parent.ppGraphicsLayer[4];
        // A negative counter keeps layer 4 paused; it starts at frame 0.
        if (introOutroFlame >= 0 && !layer.getIsPlayable()) {
            layer.setIsPlayable(true);
        }
    }

    /**
     * Stops the layers, marks the headline and bar motions, info background and button with
     * setIsReverseRestIsFinished, hides layer 5 and switches the title animation, so the following
     * polls replay the layers for the outro.
     */
    public void initializeOutro(GRMenu3d parent, int id)
    {
        GraphicsLayer layer;

        for (int i = 0; i < 4; i++) {
            layer = parent.ppGraphicsLayer[6 + i];
            layer.setIsPlayable(false);
            spriteSetItemHeadLine[i].setIsReverseRestIsFinished(true);
            // Checks for exactly 1, unlike initialize which treats every nonzero id as character
            // mode; with 1 only layer 6 and headline 0 are prepared, since the loop stops after
            // its first pass.
            if (id == 1) {
                break;
            }
            spriteSetItemBar[i].setIsReverseRestIsFinished(true);
        }
        // 表示・非表示の切替
        layer = parent.ppGraphicsLayer[5];
        layer.setIsVisible(false);
        // 再生・非再生の切替
        layer = parent.ppGraphicsLayer[4];
        layer.setIsPlayable(false);

        spritePool[SPRITE_POOL_ID_INFO_BG].setIsReverseRestIsFinished(true);
        spritePool[SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON]
            .setIsReverseRestIsFinished(true);
        // Replaces the title's animation with 250 for the outro instead of reversing it.
        spriteSetTitle.setAnimationId(250);

        // Only character mode uses layer 10, for the key icons.
        if (id == 1) {
            parent.ppGraphicsLayer[10]
                .setIsVisible(false);
        }
    }

    /**
     * true restarts the up cursor and false the down cursor from frame 0; both were left parked on
     * their last frame by initializeRuleInfo.
     */
    public void startCursorAnimationOnePlay(boolean direction)
    {
        ROSprite3D spt = spritePool[direction
            ? SPRITE_ID_CURSOR_UP
            : SPRITE_ID_CURSOR_DOWN];
        spt.setFrameCount(0);
        spt.setIsPlaying(true);
    }

    /**
     * Character mode has a single headline bar; the info panel and key icons are built from
     * initializeCharBar.
     */
    private void initializeChar(GRMenu3d parent)
    {
        initializeCharBar(parent);
    }

    /**
     * Uses only layer 6 and headline motion 0, carrying the points background and number, then
     * builds the info panel and key icons.
     */
    private void initializeCharBar(GRMenu3d parent)
    {
        int currentPoint = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getCurrentPoint();
        int currentPointCheckCounterStop = SPuyosegaUtilityPuyo15th
            .checkCounterStop(currentPoint, MAX_DIGIT_OF_CURRENT_PT);
        GraphicsLayer layer;

        // Kept paused until checkIsFinishedCharIntroOutro enables it from frame 0.
        layer = parent.ppGraphicsLayer[6];
        layer.setIsPlayable(false);

        ROSprite3DMotion mot;
        ROSprite3D spt;
        ROSprite3DNumberFont num;

        // m_headline
        mot = spriteSetItemHeadLine[0];
        mot.clean();
        mot.setAnimationId(89);
        mot.setPriority(PRIORITY_HEADLINE);
        mot.setIsPlaying(true);
        layer.add(mot);
            //PtBg
        spt = spritePtBg;
        spt.clean();
        spt.setAnimationId(155);
        spt.setPriority(PRIORITY_HEADLINE);
        spt.setIsPlaying(false);
        mot.add(spt);
            //(Number)
        num = spritePtNumber;
        num.clean();
        num.initializeAll(
            174, -1, 0,
            MAX_DIGIT_OF_CURRENT_PT, false, 8);
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
            num,
            num
                .getAnimationSet().getAnimationData(157),
            0);
        // Same counter value as the rule mode's points display.
        num.setIValue(currentPointCheckCounterStop);
        num.setPriority(PRIORITY_BAR_TEXT);
        mot.add(num);

        // The current points are passed on so the info panel can test for a shortage against the
        // selected character's cost.
        initializeCharInfo(parent, currentPoint);
        initializeKeyIcon(parent);
    }

    /**
     * Same layout as initializeRuleInfo, but for the character chosen in the scene and with no
     * cursor sprites.
     */
    private void initializeCharInfo(GRMenu3d parent, int currentPoint)
    {
        GSNewsSugotoku scene = getScene();
        int charIdSelected = scene.getCharIdSelected();
        // Character status comes from the operator with first argument 1, whereas rules use
        // getIsOpenedRule.
        boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(1, charIdSelected);
        int pointForOpen = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getPointForOpen(
                1, charIdSelected);
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen); // 桁数取得
        int offsetX = WIDTH_A_NUMBER * digit; // オフセット取得
        boolean isShortagePointForOpen = (currentPoint < pointForOpen);
        int animIdInfoTextNoOffset;
        int animIdInfoNumber;
        int animIdInfoTextOffset;

        // An opened character ignores points; otherwise 2000 points against a cost of 1500 picks
        // the sufficient case 110, 126 and 130.
        if (isOpened) {
            animIdInfoTextNoOffset = 106;
            animIdInfoNumber = 123;
            animIdInfoTextOffset = 128;
        } else {
            if (!isShortagePointForOpen) {
                animIdInfoTextNoOffset = 110;
                animIdInfoNumber = 126;
                animIdInfoTextOffset = 130;
            } else {
                animIdInfoTextNoOffset = 107;
                animIdInfoNumber = 124;
                animIdInfoTextOffset = 129;
            }
        }
        ROSprite3DOffset ofs;
        ROSprite3DMotion mot;
        ROSprite3D spt;
        ROSprite3DNumberFont num;
        GraphicsLayer layer;

        // layer4
        layer = parent.ppGraphicsLayer[4];
        layer.setIsPlayable(false);
        // Shares pool slots with the rule panel, only with different animation ids.
        spt = spritePool[SPRITE_POOL_ID_INFO_BG];
        spt.clean();
        spt.setAnimationId(103);
        spt.setPriority(PRIORITY_INFO_BG);
        layer.add(spt);
        spt = spritePool[SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON];
        spt.clean();
        spt.setAnimationId(180);
        spt.setPriority(PRIORITY_BUTTON);
        layer.add(spt);
            //TitleMotion
        mot = spriteSetTitle;
        mot.clean();
        mot.setAnimationId(251);
        mot.setPriority(PRIORITY_TITLE);
        mot.setIsPlaying(true);
        layer.add(mot);
        spt = spritePool[SPRITE_POOL_ID_TITLE];
        spt.clean();
        // Only the frame argument differs from the rule title, so the same title sprite serves
        // both modes.
        spt.setState(249, 0, FRAME_OF_CHAR_TITLE);
        spt.setPriority(PRIORITY_TITLE);
        spt.setIsPlaying(false);
        mot.add(spt);

        // layer5
        layer = parent.ppGraphicsLayer[5];
        // 表示・非表示の切替
        layer.setIsVisible(false);
            //ItemInfo
        spt = spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
        // Text, number and shifted text are indexed by the selected character id.
        spt.clean();
        spt.setState(animIdInfoTextNoOffset, 0, charIdSelected);
        spt.setPriority(PRIORITY_INFO_TEXT);
        spt.setIsPlaying(false);
        layer.add(spt);
            //(Number)
        num = spriteInfoNumber;
        num.clean();
        num.initializeAll(174, -1, 0,
            digit, false, 4);
        // Positions the cost number from the chosen animation data, indexed by the character id.
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
            num,
            num.getAnimationSet().getAnimationData(animIdInfoNumber),
                charIdSelected);
        num.setIValue(pointForOpen);
        num.setPriority(PRIORITY_INFO_TEXT);
        layer.add(num);
            //(Text)
        ofs = spriteInfoTextOffset;
        ofs.clean();
        ofs.setState(animIdInfoTextOffset, 0, charIdSelected);
        ofs.setOffsetX(offsetX);
        ofs.setPriority(PRIORITY_INFO_TEXT);
        ofs.setIsPlaying(false);
        
        layer.add(ofs);
    }

    /**
     * Hides layer 10 and places one icon per character at the tap position read from
     * SDefCharacter.
     */
    private void initializeKeyIcon(GRMenu3d parent)
    {
        GraphicsLayer layer = parent.ppGraphicsLayer[10];
        ROSprite3D spt;
        // 表示・非表示の切替
        layer.setIsVisible(false);

        for (int charId = 0; charId < 22; charId++) {
            // Maps the character id to a slot in animation data 164, so the icon's position does
            // not depend on its array index.
            int iconPosId = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charId];
            boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(
                    1, charId);

            spt = spriteKeyIcon[charId];
            spt.clean();
            spt.setAnimationId(167);
            // The position is copied from entry iconPosId of animation data 164.
            ROSprite3D.sSetSpritePosition2(
                spt,
                spt.getAnimationSet()
                    .getAnimationData(164), iconPosId);
            // Icons mark characters that are not yet opened.
            spt.setIsVisible(!isOpened);

            layer.add(spt);
        }
    }

    /**
     * Refreshes the points counter, the info panel for the currently selected character and the
     * icon visibility; headline sprites and layer 4 are not touched.
     */
    private void updateChar(GRMenu3d parent)
    {
        GSNewsSugotoku scene = getScene();
        int charIdSelected = scene.getCharIdSelected();
        boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(
                1, charIdSelected);
        int pointForOpen = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getPointForOpen(
                1, charIdSelected);
        int digit = SPuyosegaUtilityPuyo15th.getDigit(pointForOpen); // 桁数取得
        int offsetX = WIDTH_A_NUMBER * digit; // オフセット取得
        int currentPoint = SVar.pLimitManagementData
            .getOperatorForSingleOpen().getCurrentPoint();
        int currentPointCheckCounterStop = SPuyosegaUtilityPuyo15th
            .checkCounterStop(currentPoint, MAX_DIGIT_OF_CURRENT_PT);
        boolean isShortagePointForOpen = (currentPoint < pointForOpen);

        // Refreshed on every update, so a change of point total shows without reinitializing.
        spritePtNumber.setIValue(currentPointCheckCounterStop);

        int animIdInfoTextNoOffset;
        int animIdInfoNumber;
        int animIdInfoTextOffset;
        if (isOpened) {
            animIdInfoTextNoOffset = 106;
            animIdInfoNumber = 123;
            animIdInfoTextOffset = 128;
        } else {
            if (!isShortagePointForOpen) {
                animIdInfoTextNoOffset = 110;
                animIdInfoNumber = 126;
                animIdInfoTextOffset = 130;
            } else {
                animIdInfoTextNoOffset = 107;
                animIdInfoNumber = 124;
                animIdInfoTextOffset = 129;
            }
        }
        ROSprite3DOffset ofs;
        ROSprite3D spt;
        ROSprite3DNumberFont num;

        //ItemInfo
        spt = spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
        spt.setState(animIdInfoTextNoOffset, 0, charIdSelected);
            //(Number)
        num = spriteInfoNumber;
        // Resized only; the sprite was built by initializeCharInfo.
        num.setIDigitSize(digit); // 上書きで桁数変更
        ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(
            num,
            num.getAnimationSet().getAnimationData(animIdInfoNumber),
                charIdSelected);
        num.setIValue(pointForOpen);
            //(Text)
        ofs = spriteInfoTextOffset;
        ofs.setState(animIdInfoTextOffset, 0, charIdSelected);
        ofs.setOffsetX(offsetX);

        // Rechecks all 22 characters each update.
        updateKeyIcon();
    }

    /**
     * Only visibility changes; positions set by initializeKeyIcon stay as they are.
     */
    private void updateKeyIcon()
    {
        for (int charId = 0; charId < 22; charId++) {
            boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen()
                .isOpened(1, charId);

            spriteKeyIcon[charId].setIsVisible(!isOpened);
        }
    }

    /**
     * Same pattern as the rule check, but with one bar, so layers 6 and 4 start together from
     * frame 0 without a stagger.
     */
    private boolean checkIsFinishedCharIntroOutro(GRMenu3d parent,
        int introOutroFlame, boolean isOutroCheck)
    {
        boolean isFinished;
        boolean isTitleFinished = spriteSetTitle.getIsFinished();
        boolean isInfoFinished = spritePool[SPRITE_POOL_ID_INFO_BG].getIsFinished();
        GraphicsLayer layer;

        if (isInfoFinished && !isOutroCheck) {
            layer = parent.ppGraphicsLayer[5];
            if (!layer.getIsVisible()) { // １度だけ
                layer.setIsVisible(true);
            }
        }

        // A negative frame counter keeps both layers paused.
        if (introOutroFlame >= 0) {
            layer = parent.ppGraphicsLayer[6];
            if (!layer.getIsPlayable()) {
                layer.setIsPlayable(true);
            }
            layer = parent.ppGraphicsLayer[4];
            if (!layer.getIsPlayable()) {
                layer.setIsPlayable(true);
            }
        }

        // Only headline 0 exists in character mode, so it stands for the last bar in both intro
        // and outro.
        int itemBarId = 0;
        boolean isLastItemHeadLineFinished = spriteSetItemHeadLine[itemBarId].getIsFinished();

        isFinished = isTitleFinished && isInfoFinished && isLastItemHeadLineFinished;

        return isFinished;
    }

    // utility
    private GSNewsSugotoku getScene()
    {
        // Casts scene slot 9; a different scene type there throws ClassCastException.
        return (GSNewsSugotoku) SVar.ppGameScene[9];
    }
}
