/*
 * Gives unit tests a match with no screen, sound or input. start fills the static SVar members
 * with silent proxies, plain save objects and graphics subclasses that draw nothing, then calls
 * ClPuyoMain.initGame. play starts the match, and runUntil advances it one mainExe frame at a time
 * while it polls a condition. setField, kind, count and setPair read and write a player's field
 * and pair directly. All state lives in SVar, so each start replaces the previous match, and start
 * must run before any other helper.
 */
package jp.calvotor.puyo15th.puyo;

import java.lang.reflect.Proxy;

import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.core_if.IVibration;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.system.KeyManager;
import jp.calvotor.puyo15th.locallibrary.system.TouchManager;
import jp.calvotor.puyo15th.puyo.nazopuyo.ClPuyoTaskMode;
import jp.calvotor.puyo15th.puyo.puyotask.PuyoTaskManager;
import jp.calvotor.puyo15th.puyo.simpletask.SimpleTaskManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.data.game.GameWork;
import jp.calvotor.puyo15th.talvonix.data.game.KatinukiInfo;
import jp.calvotor.puyo15th.talvonix.gameresource.game2d.GRGame2d;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.chara.GRGame3dChara;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.FieldBgManager;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo.GRGame3dPuyo;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo.XGRGame3dPuyoFieldPuyo;
import jp.calvotor.puyo15th.talvonix.gameresource.sound.IGameResourceSound;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.OptionData;

/**
 * Builds the shared state a match needs (the SVar members SVar/PSVar create) and starts a match
 * through ClPuyoMain, as PuyoCommon does. No art is loaded, so the puyo effects that would read
 * animation data draw nothing, and sound, keys and vibration are silent.
 */
final class RulesWorld {
    /**
     * Piece kinds as the field stores them: setField takes them as digits, and kind and count
     * compare against them.
     */
    static final int RED = 1, BLUE = 2, GREEN = 3, YELLOW = 4, OJAMA = 6;

    private RulesWorld() {
    }

    /**
     * Sets up a match as ClPuyoMain.initGame does: player 0 plays by keys (none pressed), player
     * 1 is the CPU. play() starts it.
     */
    static void start(int mode, int rule, int seed) {
        // This one silent renderer is shared by every graphics object built below.
        IRendererManager rm = silent(IRendererManager.class);
        SVar.pSound = silent(IGameResourceSound.class);
        SVar.pVibration = silent(IVibration.class);
        // The managers get an IBase proxy whose calls answer false, zero or null.
        SVar.pKeyManager = new KeyManager(silent(IBase.class));
        SVar.touchManager = new TouchManager(silent(IBase.class));
        SVar.pOptionData = new OptionData();
        SVar.pGRGame2d = new GRGame2d(rm, null);
        // The subclass makes the animation checks the match loop waits on report finished at once,
        // so frames advance without art.
        SVar.pGRGame3dPuyo = new UndrawnPuyo(rm);
        SVar.ppGRGame3dChara = new GRGame3dChara[]{new UndrawnChara(rm, 0), new UndrawnChara(rm, 1)};
        SVar.ppFieldBgManager = new FieldBgManager[]{new FieldBgManager(0), new FieldBgManager(1)};
        SVar.pKatinukiInfo = new KatinukiInfo();
        SVar.pRuleEdit = new PuyoRuleEdit();
        SVar.pPuyoTaskManager = new PuyoTaskManager();
        SVar.pPuyoTaskManager.initializeAllTask();
        SVar.pClPuyoTaskMode = new ClPuyoTaskMode();
        SVar.ppSimpleTaskManager = new SimpleTaskManager[]{new SimpleTaskManager(4), new SimpleTaskManager(4)};
        // Ids 0 and 1 are the only players; pd(id) indexes this array directly.
        SVar.pPlayerData = new PlayerData[]{new PlayerData(0), new PlayerData(1)};
        SVar.pClPuyoMain = new ClPuyoMain();
        SVar.pGameWork = new GameWork();
        // Mode and rule are set on GameWork before initGame runs on the next lines.
        SVar.pGameWork.setIMode(mode);
        SVar.pGameWork.setIRule(rule);
        // Player 0 gets character id 1 and player 1 gets character id 2.
        SVar.pGameWork.setISelectedCharacterId(0, 1);
        SVar.pGameWork.setISelectedCharacterId(1, 2);
        // Both players' pairs come from this one seed, as SameSeedTest checks.
        SVar.pClPuyoMain.initGame(seed);
    }

    /**
     * Needs a prior start, which sets SVar.pClPuyoMain.
     */
    static void play() {
        SVar.pClPuyoMain.startGame();
    }

    static PlayerData pd(int id) {
        return SVar.pPlayerData[id];
    }

    /** Runs frames until the condition holds; false if it never did within maxFrames. */
    static boolean runUntil(java.util.function.BooleanSupplier until, int maxFrames) {
        // The condition is checked before each frame, so one that already holds costs no frame;
        // with maxFrames 3 it checks, steps, checks, steps, checks, steps, then makes a last
        // check: 3 frames and 4 checks.
        for (int f = 0; f < maxFrames; f++) {
            if (until.getAsBoolean()) {
                return true;
            }
            SVar.pClPuyoMain.mainExe();
        }
        return until.getAsBoolean();
    }

    static int state(int id) {
        return pd(id).pPuyoFieldManager.getState();
    }

    /**
     * Fills columns from the bottom row (14) up, one string per column starting at column 1;
     * '.' is empty, digits are kinds. Links are made as a landing puyo makes them.
     */
    static void setField(int id, String... columns) {
        // Only columns 1 to 6, rows 2 to 14 are emptied; rows 0 and 1 keep whatever they held.
        PuyoFieldManager fm = pd(id).pPuyoFieldManager;
        for (int x = 1; x <= 6; x++) {
            for (int y = 2; y < 15; y++) {
                fm.setData(x, y, 0);
            }
        }
        int count = 0;
        for (int x = 1; x <= columns.length; x++) {
            // Column x takes string x-1, and character i lands on row 14-i, so "12" puts kind 1 on
            // row 14 and kind 2 on row 13.
            String c = columns[x - 1];
            for (int i = 0; i < c.length(); i++) {
                if (c.charAt(i) != '.') {
                    fm.setData(x, 14 - i, c.charAt(i) - '0');
                    count++;
                }
            }
        }
        // The piece count is the number of non-'.' characters written, which matches the cells
        // just set only because every cell was emptied first.
        fm.iPuyoCount = count;
        // Links are checked only after every cell is written, so each of the 128 cells sees its
        // final neighbours.
        for (int i = 0; i < 128; i++) {
            fm.pField[i].chkLink();
        }
    }

    static int kind(int id, int x, int y) {
        return pd(id).pPuyoFieldManager.pField[SDefPuyoData.FPOS(x, y)].getMaskedKind();
    }

    /**
     * Scans rows 1 to 14, one row more than setField empties.
     */
    static int count(int id, int kind) {
        int n = 0;
        for (int x = 1; x <= 6; x++) {
            for (int y = 1; y < 15; y++) {
                if (kind(id, x, y) == kind) {
                    n++;
                }
            }
        }
        return n;
    }

    static void setPair(KumiPuyo k, int axis, int child) {
        // Slot 0 is the axis puyo and slot 1 is the child.
        k.ppPuyoData[0].iColor = axis;
        k.ppPuyoData[1].iColor = child;
    }

    @SuppressWarnings("unchecked")
    private static <T> T silent(Class<T> c) {
        // Each call answers false, 0, 0L or 0f for those primitive return types, a fresh silent
        // proxy for an interface return type, and null for void and class types. A new proxy is
        // made on every such call, so chained calls never end in null.
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == long.class) {
                return 0L;
            }
            if (r == float.class) {
                return 0f;
            }
            return r.isInterface() ? silent(r) : null;
        });
    }

    /** The character with no cut-in loaded. */
    private static final class UndrawnChara extends GRGame3dChara {
        /**
         * Built with a null second argument; only createCutIn is overridden, as a no-op.
         */
        UndrawnChara(IRendererManager rm, int id) {
            super(rm, null, id);
        }

        @Override
        public void createCutIn(int iAnimationId) {
        }
    }

    /** The puyo graphics with no animation data: effects that would read it are not started. */
    private static final class UndrawnPuyo extends GRGame3dPuyo {
        UndrawnPuyo(IRendererManager rm) {
            super(rm, null);
            // Both players' field-puyo objects are replaced with ones whose moveDrawPosKumiPuyo
            // does nothing.
            for (int i = 0; i < 2; i++) {
                ppXGRGame3dPuyoFieldPuyo[i] = new XGRGame3dPuyoFieldPuyo(this, i) {
                    @Override
                    public void moveDrawPosKumiPuyo(int iRad4096, boolean bIsClassic) {
                    }
                };
            }
        }

        @Override
        public void initializeNextPuyoAnimationData(int iPlayerId, KumiPuyo[] ppKumiPuyo, boolean bIsClassic, boolean bLastFrame) {
        }

        @Override
        public boolean getIsFinishedNextPuyoMove(int iPlayerId) {
            // Reporting true lets the next-pair move count as done on the same frame.
            return true;
        }

        @Override
        public void appearKumiPuyo(int iPlayerId, KumiPuyo kumiPuyo, boolean bIsClassic) {
        }

        @Override
        public void disappearKumiPuyo(int iPlayerId, boolean bIsClassic) {
        }

        @Override
        public void startLandClassicAnimationKumiPuyo(int iPlayerId, int iId) {
        }

        @Override
        public boolean checkFinishLandClassicAnimationKumiPuyo(int iPlayerId) {
            // The landing animation counts as finished at once, so landing waits no frames.
            return true;
        }

        @Override
        public void createSplashEffect(int iPlayerId, FieldData fieldData) {
        }

        @Override
        public void createRensaTextEffect(int iPlayerId, int iFieldX, int iFieldY, int iRensaCount, int iType, boolean bIsLevelUp, boolean bIsOverCutIn) {
        }

        @Override
        public void createPuyoVanishEff(int iPlayerId, int iFireX, int iFireY) {
        }

        @Override
        public void createFireHitEff(int iPlayerId) {
        }

        @Override
        public void createFireEff(int iPlayerId, int iFireX, int iFireY, int iTargetPlayerId, int iFrame, int iRensa, int iWait) {
        }

        @Override
        public void updateFeverTimer(int iPlayerId, int iTimerFrame, boolean bIsNoFever) {
        }

        @Override
        public void enterTaskWin(boolean bIsVs) {
        }

        @Override
        public void deleteNazoWindow(boolean bIsVs, int iClearPlayerId) {
        }
    }
}
