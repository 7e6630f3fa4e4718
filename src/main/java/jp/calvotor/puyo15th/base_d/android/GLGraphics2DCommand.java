/*
 * Decodes a flat int array of drawing commands and issues the matching OpenGL ES 2.0 calls.
 * analyze walks the array with the shared cursor iBufferCount. Each command word carries an opcode
 * in its top byte, a count or flag in the next byte, and color and blend modes in its low bits,
 * and a texture-id word and a local-texture-id word may precede a draw word. Each render or state
 * method then consumes its own payload words from the same cursor, so every handler must read
 * exactly the words its command supplies or every later command is misread. Vertex,
 * texture-coordinate and color data are staged in reusable direct buffers sized for 64 objects
 * before being bound to the shader attributes, while state commands switch the render target, the
 * scissor clip and the frame buffers. A stream ends at a zero word, or at the end command, which
 * also restores the version-1 clip and clears the text texture data.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GlGraphics2D用のコマンド解析メソッド群
 */
public class GLGraphics2DCommand {

    /**
     * CommandBuffer内の情報を取り出すためのマクロ
     */

    // コマンドチェック

    public static final int COMMAND_NONE = 0x00000000;
    /**
     * These are full 32-bit command words, but analyze compares only their top 16 bits, split into
     * an opcode byte and a value byte. So COMMAND_VERSION_1 (0xfe010000) is opcode 0xFE00 with
     * value 1, and COMMAND_CLEAR_CLIP (0x84010000) is the clip opcode 0x8400 with value 1.
     */
    public static final int COMMAND_VERSION_1 = 0xfe010000;
    public static final int COMMAND_END = 0x80000000;
    public static final int COMMAND_RENDER_QUADS = 0x04000000;
    public static final int COMMAND_RENDER_TRIANGLES = 0x03000000;
    public static final int COMMAND_RENDER_LINES = 0x02000000;
    public static final int COMMAND_RENDER_POINT_SPRITES = 0x05000000;
    public static final int COMMAND_RENDER_RECT = 0x06000000;
    public static final int COMMAND_TEXTURE = 0x86000000;
    public static final int COMMAND_LOCAL_TEXTURE_ID = 0x87000000;
    public static final int COMMAND_CLIP_RECT = 0x84000000;
    public static final int COMMAND_CLEAR_CLIP = 0x84010000;
    public static final int COMMAND_RENDER_TO_TEXTURE = 0xE1000000;
    public static final int COMMAND_RENDER_TO_GLVIEW = 0xE2000000;
    public static final int COMMAND_RENDER_FBO_TEXRURE = 0xE3000000;
    public static final int COMMAND_RENDER_TEXT = 0xE4000000;
    public static final int COMMAND_RENDER_TO_PUYO3DLIGHT_TEX = 0xE5000000;
    public static final int COMMAND_RENDER_PUYO3DLIGHT_TEX = 0xE6000000;
    public static final int COMMAND_DEBUG_PREVIEW_TEXTURE = 0xE7000000;


    /**
     * These are opcode values after a word is shifted right by 16 and masked with
     * HIGH16_COMMAND_MASK. For 0x86000000 the signed shift gives 0xFFFF8600 and the mask leaves
     * 0x8600, so the sign extension of opcodes with the top bit set does not disturb the match.
     */
    private static final int HIGH16_COMMAND_END = 0x8000;
    private static final int HIGH16_COMMAND_RENDER_QUADS = 0x0400;
    private static final int HIGH16_COMMAND_RENDER_TRIANGLES = 0x0300;
    private static final int HIGH16_COMMAND_RENDER_LINES = 0x0200;
    private static final int HIGH16_COMMAND_RENDER_POINT_SPRITES = 0x0500;
    private static final int HIGH16_COMMAND_RENDER_RECT = 0x0600;
    private static final int HIGH16_COMMAND_TEXTURE = 0x8600;
    private static final int HIGH16_COMMAND_LOCAL_TEXTURE_ID = 0x8700;
    private static final int HIGH16_COMMAND_CLIP_RECT = 0x8400;
    private static final int HIGH16_COMMAND_RENDER_TO_TEXTURE = 0xE100;
    private static final int HIGH16_COMMAND_RENDER_TO_GLVIEW = 0xE200;
    private static final int HIGH16_COMMAND_RENDER_FBO_TEXRURE = 0xE300;
    private static final int HIGH16_COMMAND_RENDER_TEXT = 0xE400;
    private static final int HIGH16_COMMAND_RENDER_TO_PUYO3DLIGHT_TEX = 0xE500;
    private static final int HIGH16_COMMAND_RENDER_PUYO3DLIGHT_TEX = 0xE600;
    private static final int HIGH16_COMMAND_DEBUG_PREVIEW_TEXTURE = 0xE700;


    /**
     * HIGH16_COMMAND_MASK isolates the opcode byte of the shifted word and HIGH16_VALUE_MASK its
     * value byte, which is the object count for draw commands. LOW16_MASK extracts the 16-bit id
     * carried by texture and local-texture words.
     */
    private static final int HIGH16_COMMAND_MASK = 0xff00;
    private static final int HIGH16_VALUE_MASK = 0xff;
    private static final int LOW16_MASK = 0xffff;


    //VERSION
    private static final int HIGH16_COMMAND_VERSION = 0xFE00;
    /**
     * This is the value byte of a version word. When it is 1, the stream clips to the whole screen
     * at its start and resets the scissor to the full view at its end.
     */
    private static final int HIGH16_LOW8_VALUE_VERSION_1 = 0x0001;

    //CLEAR
    private static final int HIGH16_LOW8_VALUE_CLEAR = 0x0001;
    private static final int HIGH16_LOW8_VALUE_NONE = 0x0000;

    /**
     * Blend bits occupy 0xf0 of the command word, and setGlBlendFunc matches the masked value
     * exactly. BLEND_NORMAL, BLEND_ALPHA and any value not listed there fall back to standard
     * alpha blending.
     */
    private static final int BLEND_MASK = 0xf0;
    public static final int BLEND_NORMAL = 0x00;
    public static final int BLEND_ALPHA = 0x20;
    public static final int BLEND_SUB = 0x60;
    public static final int BLEND_ADD = 0x40;
    public static final int BLEND_ALPHA_MASK = 0x80;
    public static final int BLEND_MUL = 0xa0;

    /**
     * Color bits occupy 0x0f00. NONE binds the white default buffer, PER_COMMAND reads one
     * AARRGGBB word for all vertices, and PER_VERTEX reads one word per vertex, or one per sprite
     * inside each point sprite record.
     */
    private static final int COLOR_MASK = 0x0f00;
    public static final int COLOR_NONE = 0x0000;
    public static final int COLOR_PER_COMMAND = 0x0400;
    public static final int COLOR_PER_VERTEX = 0x800;

    /**
     * These are vertex counts per primitive. The derived sizes give 8 texture coordinates and 12
     * position floats per quad, and the MAX values size the scratch buffers for the largest
     * primitive, a quad.
     */
    public static final int NUMBER_OF_VERTEX_LINE = 2;
    public static final int NUMBER_OF_VERTEX_TRIANGLE = 3;
    public static final int NUMBER_OF_VERTEX_QUAD = 4;
    private static final int NUMBER_OF_TEXCOORD_QUAD = NUMBER_OF_VERTEX_QUAD*2;
    private static final int NUMBER_OF_TEXCOORD_TRIANGLE = NUMBER_OF_VERTEX_TRIANGLE*2;
    private static final int NUMBER_OF_VERTEX_COORDS_QUAD = NUMBER_OF_VERTEX_QUAD*3;
    private static final int MAX_NUMBER_OF_VERTEX = NUMBER_OF_VERTEX_QUAD;
    private static final int MAX_NUMBER_OF_VERTEX_COORDS = MAX_NUMBER_OF_VERTEX*3;
    private static final int MAX_NUMBER_OF_TEXCOORDS = MAX_NUMBER_OF_VERTEX*2;

    /**
     * These are offsets of s and t within one vertex's texture-coordinate pair; the world
     * constants below give x, y and z within one vertex's three position floats.
     */
    public static final int NUMBER_OF_DIMENSION_TEXTURE = 2;
    private static final int S_DIMENSION_TEXTURE = 0;
    private static final int T_DIMENSION_TEXTURE = 1;

    public static final int NUMBER_OF_DIMENSION_WORLD = 3;
    private static final int X_DIMENSION_WORLD = 0;
    private static final int Y_DIMENSION_WORLD = 1;
    private static final int Z_DIMENSION_WORLD = 2;


    /**
     * analyze keeps this sentinel when no texture word precedes a draw. Real ids come from a
     * 16-bit field, 0 to 65535, so they never equal -1.
     */
    private static final int NO_TEXTURE = -1;
    /**
     * This is the capacity, in objects, of every scratch buffer. For 64 quads the buffers hold 768
     * position floats, 512 texture floats, 1024 color floats and 384 indices.
     */
    private static final int MAX_OBJECTS_IN_TEMP_BUFFER = 64;


    /**
     * These are word offsets within one point sprite's info record: draw width and height, the
     * angle in 4096ths of a turn, the two texture corners, and a color word that is read only in
     * per-vertex color mode.
     */
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_DRAW_WIDTH = 0;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_DRAW_HEIGHT = 1;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_ANGLE4096 = 2;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_COORD_S0 = 3;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_COORD_T0 = 4;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_COORD_S1 = 5;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_COORD_T1 = 6;
    private static final int POINT_SPRITE_TEXTURE_INFO_ID_COLOR = 7;
    private static final int SIZE_OF_POINT_SPRITE_TEXTURE_INFO_NOCOLOR = 7; // POINT_SPRITE_TEXTURE_INFO_ID_COLOR を除く
    private static final int SIZE_OF_POINT_SPRITE_TEXTURE_INFO_COLOR = SIZE_OF_POINT_SPRITE_TEXTURE_INFO_NOCOLOR+1;

    /**
     * These byte sizes are used when allocating direct buffers: 2 bytes per short index and 4 per
     * float.
     */
    private static final int SIZE_OF_SHORT_BIT = 16;
    private static final int SIZE_OF_SHORT_BYTE = SIZE_OF_SHORT_BIT/8;
    private static final int SIZE_OF_FLOAT_BYTE = 4;


    /**
     * コマンドバッファ上の読み出し位置
     */
    private int iBufferCount;

    /**
     * This holds the value byte of the last version command. analyze resets only the cursor, so
     * the value persists across calls, and endOfCommand reads it to decide whether to restore the
     * scissor.
     */
    private int     mVersion;

    /**
     * renderPointSprites fills these per-sprite scratch records. There are 64 rows of 8 info words
     * with color, 64 rows of 7 without, and 64 centre positions of 3 words each.
     */
    private final int[][]    mTempArrayForPointSpriteInfoColor;
    private final int[][]    mTempArrayForPointSpriteInfoNoColor;
    private final int[][]    mTempVertexArrayForPointSprites;
    /**
     * These fixed index lists are shared by every single-quad and outline draw. Their getters
     * rewind them before each use because GL reads from a buffer's current position.
     */
    private final ShortBuffer mIndicesBufferTriangleStrip0132;
    private final ShortBuffer mIndicesBufferLineStrip01230;
    /**
     * This index list covers up to 64 quads split into triangles, and getTempIndicesBuffer narrows
     * its limit to the quads being drawn. The default color buffer below holds 1024 floats of
     * opaque white, enough for 256 vertices.
     */
    private final ShortBuffer mTempIndicesBuffer;
    private final FloatBuffer mDefaultColorBuffer;


    /**
     * These scratch arrays hold the raw integer texture coordinates of one triangle (6 words) or
     * one quad (8 words) while they are converted.
     */
    private int[]   mTempTexCoordArrayForTriangleFromCommand = new int[NUMBER_OF_TEXCOORD_TRIANGLE];
    private int[]   mTempTexCoordArrayForQuadFromCommand = new int[NUMBER_OF_TEXCOORD_QUAD];

    /**
     * These hold the eight converted texture coordinates of a quad and the 12 position floats of
     * one sprite quad, and they are reused for every sprite.
     */
    private float[]   mTempTexCoordArrayForQuad = new float[NUMBER_OF_TEXCOORD_QUAD];
    private float[]   mTempVertexArrayForPointSprite = new float[NUMBER_OF_VERTEX_COORDS_QUAD];
    
    /**
     * These are shared staging buffers. Each put method clears, fills and flips one of them, so a
     * buffer's contents are valid only until the next put into that same buffer, and each draw
     * call follows its own puts.
     */
    private final FloatBuffer mTempVertexBuffer;
    private final FloatBuffer mTempTexCoordBuffer;
    private final FloatBuffer mTempColorBuffer;
    private final GLTextureManager mGlTextureManager;
    /**
     * This RGBA scratch of four floats is reused by the color helpers and by the constructor.
     */
    private final float[] mTempColorArray = new float[4];

    boolean use_glBlendFuncSeparate = false;

    /**
     * RenderToTexture状態のflag
     */
    private boolean mIsRenderToTexture = false;


    /**
     * The constructor builds every direct buffer once, so drawing later allocates no new direct
     * memory. The only object taken from outside is the texture manager, which is used for texture
     * block lookups.
     */
    public GLGraphics2DCommand(GLTextureManager glTextureManager){
        mGlTextureManager = glTextureManager;

        mIndicesBufferLineStrip01230 = createIndicesBufferLineStrip01230();
        mIndicesBufferTriangleStrip0132 = createIndicesBufferTrianglStrip0132();
        // Index, position, texture and color staging are all sized by MAX_OBJECTS_IN_TEMP_BUFFER.
        // The color staging holds 4 floats per vertex for 4 vertices of 64 objects.
        mTempIndicesBuffer = createIndicesBufferForQuadsToTriangles(MAX_OBJECTS_IN_TEMP_BUFFER);
        mTempVertexBuffer = createFloatBuffer(MAX_NUMBER_OF_VERTEX_COORDS*MAX_OBJECTS_IN_TEMP_BUFFER);
        mTempTexCoordBuffer = createFloatBuffer(MAX_NUMBER_OF_TEXCOORDS*MAX_OBJECTS_IN_TEMP_BUFFER);
        mTempColorBuffer = createFloatBuffer(4*MAX_NUMBER_OF_VERTEX*MAX_OBJECTS_IN_TEMP_BUFFER);

        mTempVertexArrayForPointSprites = createTempArrayForPointSprites(MAX_OBJECTS_IN_TEMP_BUFFER,NUMBER_OF_DIMENSION_WORLD);
        mTempArrayForPointSpriteInfoColor = createTempArrayForPointSprites(MAX_OBJECTS_IN_TEMP_BUFFER,SIZE_OF_POINT_SPRITE_TEXTURE_INFO_COLOR);
        mTempArrayForPointSpriteInfoNoColor = createTempArrayForPointSprites(MAX_OBJECTS_IN_TEMP_BUFFER,SIZE_OF_POINT_SPRITE_TEXTURE_INFO_NOCOLOR);
        mIsRenderToTexture = false;


        // デフォルトカラーバッファ
        mDefaultColorBuffer = createFloatBuffer(4*MAX_NUMBER_OF_VERTEX*MAX_OBJECTS_IN_TEMP_BUFFER);
        // clear sets the position to 0 and the limit to the capacity, so the loop writes 256 RGBA
        // entries of 1.0 (255/255) from the start. The fill leaves the buffer positioned at its
        // end, which setDefaultColor undoes before binding.
        FloatBuffer fb = (FloatBuffer) mDefaultColorBuffer.clear();
        final float[] temp = mTempColorArray;
        for(int i = 0 ; i < MAX_NUMBER_OF_VERTEX*MAX_OBJECTS_IN_TEMP_BUFFER ; i++){
            temp[0] = getColorComponentR(0xffffffff);
            temp[1] = getColorComponentG(0xffffffff);
            temp[2] = getColorComponentB(0xffffffff);
            temp[3] = getColorComponentA(0xffffffff);
            fb.put(temp);
        }
    }

    /**
     * Runs one command stream starting from index 0. For example, the words 0xfe010000, 0x84010000
     * and 0x80000000 first set version 1 and clip to the screen. They then turn the scissor test
     * off, and finally reset the scissor to the full view, clear the text data and return.
     */
    public void analyze(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {
        iBufferCount = 0;
        boolean exit = false;

        while (!exit) {

            // ステートのクリアー
            int command, commandHigh8Bit, valueHigh8;
            // The cursor moves past the command word before any handler runs, so each handler
            // starts at its first payload word.
            command = commandBuffer[iBufferCount++];

            // A zero word ends the loop without the end-of-command clip reset and without clearing
            // the text data.
            if (command == COMMAND_NONE) {
                // コマンド解析終了
                break;
            }

            // For example, 0x04010400 gives opcode 0x0400 (quads) and value 1 (one quad). Below,
            // it also yields color mode 0x0400 (per command) and blend 0x00.
            commandHigh8Bit = (command >> 16) & HIGH16_COMMAND_MASK;
            valueHigh8 = (command >> 16) & HIGH16_VALUE_MASK;

            // Both ids are reset for every command, so a texture prefix applies only to the draw
            // word that directly follows it.
            int textureId = -1;       // でフォルトはテクスチャなし
            int localTextureId = 0;

            // A texture word is a prefix rather than a command. Its low 16 bits give the texture
            // id, and the next word is decoded in its place, optionally after a local-texture
            // word.
            if (commandHigh8Bit == HIGH16_COMMAND_TEXTURE) { //0x86000000
                textureId = command & LOW16_MASK; // 下位16ビットからテクスチャーIDを取得
                // テクスチャーコマンドの後には描画コマンドが続く
                command = commandBuffer[iBufferCount++];
                commandHigh8Bit = (command >> 16) & HIGH16_COMMAND_MASK;
                valueHigh8 = (command >> 16) & HIGH16_VALUE_MASK;

                // The local-texture word is recognised only directly after a texture word. Its low
                // 16 bits select the local texture that the block lookup uses.
                if (commandHigh8Bit == HIGH16_COMMAND_LOCAL_TEXTURE_ID) {
                    // ローカルテクスチャーIDが存在する
                    localTextureId = command & LOW16_MASK; // 下位16ビットからローカルテクスチャーIDを取得
                    command = commandBuffer[iBufferCount++];
                    commandHigh8Bit = (command >> 16) & HIGH16_COMMAND_MASK;
                    valueHigh8 = (command >> 16) & HIGH16_VALUE_MASK;
                }
            }

            // The modes are taken from the final draw word, not from the prefix words.
            int colorMode = command & COLOR_MASK;
            int blendMode = command & BLEND_MASK;

            // A word whose opcode matches no case is consumed alone, with no payload read.
            // Handlers that take no texture ids ignore a texture prefix, although the prefix words
            // have still been consumed.
            switch (commandHigh8Bit) {
                case HIGH16_COMMAND_RENDER_LINES:
                    renderLines(gl, glGraphics2D, commandBuffer, valueHigh8, colorMode, blendMode);
                    break;

                case HIGH16_COMMAND_RENDER_TRIANGLES:
                    renderTriangles(gl, glGraphics2D, commandBuffer, localTextureId, textureId, valueHigh8,
                            colorMode, blendMode);
                    break;

                case HIGH16_COMMAND_RENDER_QUADS:
                    // A count of exactly 1 takes the strip path with four indices. Any other count
                    // uses the shared triangle index list with six indices per quad.
                    if(valueHigh8 ==  1) {
                        renderQuad(gl, glGraphics2D, commandBuffer, localTextureId, textureId, colorMode, blendMode);
                    } else {
                        renderQuads(gl, glGraphics2D, commandBuffer, localTextureId, textureId, valueHigh8, colorMode, blendMode);                
                    }
                    break;

                case HIGH16_COMMAND_RENDER_POINT_SPRITES:
                    renderPointSprites(gl, glGraphics2D, commandBuffer, localTextureId, textureId, valueHigh8,
                            colorMode, blendMode);
                    break;

                case HIGH16_COMMAND_RENDER_RECT:
                    renderRect(gl, glGraphics2D, commandBuffer, colorMode, blendMode);
                    break;

                case HIGH16_COMMAND_CLIP_RECT:
                    // Value 1 (COMMAND_CLEAR_CLIP) turns the scissor test off and reads no
                    // payload. Any other value reads a four-word rectangle.
                    if(valueHigh8 == HIGH16_LOW8_VALUE_CLEAR){
                        clearClip(gl, glGraphics2D);
                    } else {
                        clipRect(gl, glGraphics2D, commandBuffer);
                    }
                    break;

                case HIGH16_COMMAND_RENDER_TO_TEXTURE:
                    changeRenderToTexture(gl, glGraphics2D, commandBuffer);
                    break;

                case HIGH16_COMMAND_RENDER_TO_GLVIEW:
                    changeRenderToGLView(gl, glGraphics2D, commandBuffer);
                    break;

                case HIGH16_COMMAND_RENDER_FBO_TEXRURE:
                    renderFBOTex(gl, glGraphics2D, commandBuffer);
                    break;

                case HIGH16_COMMAND_RENDER_TEXT:
                    renderText(gl, glGraphics2D, commandBuffer);
                    break;

                case HIGH16_COMMAND_RENDER_TO_PUYO3DLIGHT_TEX:
                    changeRenderToPuyo3DLight(gl, glGraphics2D);
                    break;

                case HIGH16_COMMAND_RENDER_PUYO3DLIGHT_TEX:
                    renderPuyo3DLigthTex(gl, glGraphics2D, commandBuffer);
                    break;

                case HIGH16_COMMAND_VERSION:
                    initForVersion(gl, glGraphics2D, valueHigh8);
                    break;
                
                case HIGH16_COMMAND_DEBUG_PREVIEW_TEXTURE:
                    renderDebugPreViewTexture(gl, glGraphics2D, commandBuffer);
                    break;            
                
                // The end command is the normal exit. It restores the clip when version 1 was set,
                // then clears the text manager's data after all text draws in the stream have
                // disposed their blocks.
                case HIGH16_COMMAND_END:
                    endOfCommand(gl, glGraphics2D);
                    TextTextureManager.getTextDrawManager().dataClear();
                    exit = true;
                    break;


            }
        }
    }


    /**
     * Records the version. For version 1 it also clips to the whole screen in screen coordinates,
     * from (0,0) with the screen's width and height; any other value only updates mVersion.
     */
    private void initForVersion(GL10 gl, GLGraphics2D glGraphics2D, int value) {
        mVersion = value;
        switch (value) {
            //クリッピング
            case HIGH16_LOW8_VALUE_VERSION_1:
                clipRect(gl, glGraphics2D , 0,  0, glGraphics2D.getScreenWidth() , glGraphics2D.getScreenHeight());
                break;
        }
    }

    /**
     * Undoes the version-1 clip by setting the scissor to the full view in view pixels. With any
     * other version, the scissor state is left as the stream set it.
     */
    private void endOfCommand(GL10 gl, GLGraphics2D glGraphics2D) {

        switch (mVersion) {
            //クリッピング
            case HIGH16_LOW8_VALUE_VERSION_1:
                resetClip(gl, glGraphics2D);
                break;
        }
    }

    /**
     * The payload is one flag word. The FBO is bound before the clear so that the clear fills the
     * texture with fully transparent black. The viewport then takes the view pixel size, and
     * mIsRenderToTexture makes renderFBOTex skip until the target returns to the view.
     */
    private void changeRenderToTexture(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {
        final int isClearBg = commandBuffer[iBufferCount++];
        GLFrameBufferManager.getFBManager().setFrameBuffer();
        if(isClearBg != 0 ){
            glGraphics2D.clear(gl, 0.0f, 0.0f, 0.0f, 0.0f);//完全透過で初期化する
        }
        glGraphics2D.setViewport(gl, glGraphics2D.getViewPxWidth(),  glGraphics2D.getViewPxHeight(), true);
        mIsRenderToTexture = true;
    }

    /**
     * The payload is one flag word. This unbinds the FBO, optionally clears with glGraphics2D's
     * default clear, sets the viewport to the device pixel size, and lets renderFBOTex draw again.
     */
    private void changeRenderToGLView(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {
        final int isClearBg = commandBuffer[iBufferCount++];
        GLFrameBufferManager.getFBManager().resetFrameBuffer();
        if(isClearBg != 0 ){
            glGraphics2D.clear(gl);
        }
        glGraphics2D.setViewport(gl, glGraphics2D.getDevicePxWidth(),  glGraphics2D.getDevicePxHeight(), false);
        mIsRenderToTexture = false;
    }

    /**
     * Takes no payload. The FBO manager's frame buffer is released before the light surface binds
     * its own buffer, which is then cleared to opaque white. Where nothing is drawn, that white
     * leaves the scene unchanged once renderPuyo3DLigthTex multiplies the texture in.
     */
    private void changeRenderToPuyo3DLight(GL10 gl, GLGraphics2D glGraphics2D) {
        // FrameBufferの差し替え
        GLFrameBufferManager.getFBManager().resetFrameBuffer();
        Puyo3DLightSurfaceManager mag = Puyo3DLightSurfaceManager.getManager();

        mag.setFrameBuffer();
        glGraphics2D.clear(gl, 1.0f, 1.0f, 1.0f, 1.0f);
        glGraphics2D.setViewport(gl, mag.getBufferWidth(),  mag.getBufferHeight(), false);
    }


    /**
     * Allocates maxNum separate rows of dataSize ints, so each sprite's record is addressed as
     * array[sprite][field].
     */
    private static final int[][] createTempArrayForPointSprites(int maxNum, int dataSize){
        final int[][] array = new int[maxNum][];
        for(int i = 0 ; i < maxNum ; i++){
            array[i] = new int[dataSize];
        }
        return array;
    }

    /**
     * The index order 0,1,3,2 makes a four-vertex triangle strip form triangles 0,1,3 and 1,3,2
     * over vertices stored in order around a quad. The flip leaves position 0 and limit 4.
     */
    private static final ShortBuffer createIndicesBufferTrianglStrip0132(){
        final short[] data = {
                0, 1, 3, 2,
        };
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length*SIZE_OF_SHORT_BYTE);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(data);
        return (ShortBuffer) sb.flip();
    }

    /**
     * Five indices close the outline: a line strip over 0,1,2,3,0 draws four edges and returns to
     * the first vertex.
     */
    private static final ShortBuffer createIndicesBufferLineStrip01230(){
        final short[] data = {
                0, 1, 2, 3, 0
        };
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length* SIZE_OF_SHORT_BYTE);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(data);
        return (ShortBuffer) sb.flip();
    }

    /**
     * Builds 6 indices per quad for maxNum quads. Quad i uses vertices 4i to 4i+3 as triangles
     * (0,1,3) and (1,2,3); for example, quad 1 gives 4,5,7,5,6,7. For 64 quads the highest index
     * is 255, well within the short range.
     */
    private static final ShortBuffer createIndicesBufferForQuadsToTriangles(int maxNum){
        final int numOfTotalIndices = 3*2*maxNum;
        final short[] indicesArray = new short[numOfTotalIndices];

        for(int i = 0 ; i < maxNum ; i++){
            final int offsetIndicesArray = i * 6;
            final int offsetTexCoordArray = i * 4;
            indicesArray[offsetIndicesArray + 0] = (short) (offsetTexCoordArray + 0);
            indicesArray[offsetIndicesArray + 1] = (short) (offsetTexCoordArray + 1);
            indicesArray[offsetIndicesArray + 2] = (short) (offsetTexCoordArray + 3);
            indicesArray[offsetIndicesArray + 3] = (short) (offsetTexCoordArray + 1);
            indicesArray[offsetIndicesArray + 4] = (short) (offsetTexCoordArray + 2);
            indicesArray[offsetIndicesArray + 5] = (short) (offsetTexCoordArray + 3);
        }

        ByteBuffer bb = ByteBuffer.allocateDirect(indicesArray.length * SIZE_OF_SHORT_BYTE);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(indicesArray);
        return (ShortBuffer) sb.flip();
    }

    /**
     * GLES20 client-side attribute and index pointers need direct buffers in native byte order.
     * That is why every staging buffer is allocated here rather than wrapped around a Java array.
     */
    private static final FloatBuffer createFloatBuffer(int size){
        ByteBuffer bb = ByteBuffer.allocateDirect(size * SIZE_OF_FLOAT_BYTE);
        bb.order(ByteOrder.nativeOrder());
        return bb.asFloatBuffer();
    }


    /**
     * Rewinding resets the position to 0 without changing the limit. These lists are never written
     * after creation, so a rewind is all that each reuse needs.
     */
    private ShortBuffer getIndicesBufferTriangleStrip0132(){
        return (ShortBuffer) mIndicesBufferTriangleStrip0132.rewind();
    }

    private ShortBuffer getIndicesBufferLineStrip01230(){
        return (ShortBuffer) mIndicesBufferLineStrip01230.rewind();
    }

    /**
     * clear, put and flip leave position 0 and the limit equal to data.length, which is the range
     * GL will read.
     */
    private FloatBuffer setTempVertexBuffer(float[] data){
        mTempVertexBuffer.clear();
        mTempVertexBuffer.put(data);
        return (FloatBuffer) mTempVertexBuffer.flip();
    }

    private FloatBuffer setTempTexCoordBuffer(float[] data){
        mTempTexCoordBuffer.clear();
        mTempTexCoordBuffer.put(data);
        return (FloatBuffer) mTempTexCoordBuffer.flip();
    }

    /**
     * Limits the shared index list to 6 indices per quad and rewinds it, for example 18 for 3
     * quads. renderQuads passes the same count to glDrawElements.
     */
    private ShortBuffer getTempIndicesBuffer(int validNum){
        final ShortBuffer sb = mTempIndicesBuffer;
        sb.limit(validNum * 2 * 3);
        return (ShortBuffer) sb.rewind();
    }

    /**
     * Expands one AARRGGBB word into numOfVertex identical RGBA float entries. For example,
     * 0x80FF0000 gives R 1.0, G 0.0, B 0.0 and A 128/255 (about 0.502), repeated for each vertex.
     */
    private FloatBuffer putTempColorBufferSingleColor(int colorAARRGGBB, int numOfVertex){
        final float[] temp = mTempColorArray;
        temp[0] = getColorComponentR(colorAARRGGBB);
        temp[1] = getColorComponentG(colorAARRGGBB);
        temp[2] = getColorComponentB(colorAARRGGBB);
        temp[3] = getColorComponentA(colorAARRGGBB);

        final float [] color = new float[numOfVertex * 4];
        for(int i = 0 ; i < numOfVertex ; i++){
            final int offset = i * 4;
            color[offset + 0] = temp[0];
            color[offset + 1] = temp[1];
            color[offset + 2] = temp[2];
            color[offset + 3] = temp[3];
        }

        FloatBuffer fb = (FloatBuffer) mTempColorBuffer.clear();
        fb.put(color);
        return (FloatBuffer) fb.flip();
    }

    /**
     * When isSingleColor is false, this reads one color word per vertex from the cursor in vertex
     * order. When it is true, it reads one word and repeats it for every vertex; every call in
     * this class passes false.
     */
    private FloatBuffer putTempColorBufferMultiColor(int[] commandBuffer, int numOfVertex, boolean isSingleColor){
        if(!isSingleColor){
            final float [] color = new float[numOfVertex * 4];
            for(int i = 0 ; i < numOfVertex ; i++){
                final int offset = i*4;
                final int colorAARRGGBB = commandBuffer[iBufferCount++];
                color[offset+0] = getColorComponentR(colorAARRGGBB);
                color[offset+1] = getColorComponentG(colorAARRGGBB);
                color[offset+2] = getColorComponentB(colorAARRGGBB);
                color[offset+3] = getColorComponentA(colorAARRGGBB);
            }
    
            FloatBuffer fb =  (FloatBuffer) mTempColorBuffer.clear();
            fb.put(color);
            return (FloatBuffer) fb.flip();    
        }else{
            // １色を全頂点に出力
            final int colorAARRGGBB = commandBuffer[iBufferCount++];
            return putTempColorBufferSingleColor(colorAARRGGBB, numOfVertex);
        }
    }

    /**
     * Each channel is shifted into the low byte, masked and scaled to the range 0 to 1. For alpha,
     * the mask also strips the sign bits that the arithmetic shift brings in.
     */
    private static final float getColorComponentR(int colorAARRGGBB){
        return (float)((colorAARRGGBB >> 16 ) & 0x00FF) / 255.0f;
    }

    private static final float getColorComponentG(int colorAARRGGBB){
        return (float)((colorAARRGGBB >>  8 ) & 0x00FF) / 255.0f;
    }
    private static final float getColorComponentB(int colorAARRGGBB){
        return (float)((colorAARRGGBB       ) & 0x00FF) / 255.0f;
    }
    private static final float getColorComponentA(int colorAARRGGBB){
        return (float)((colorAARRGGBB >> 24 ) & 0x00FF) / 255.0f;
    }

    /**
     * Reads three integer words per vertex and stores them as floats in the shared vertex buffer,
     * so coordinates carry no fraction. For example, 2 lines need 4 vertices and consume 12 words.
     */
    private FloatBuffer putVertexBuffer(int[] commandBuffer, int numOfVertex){

        final float [] vartex = new float[numOfVertex * NUMBER_OF_DIMENSION_WORLD];
        for(int i = 0 ; i < numOfVertex ; i++){
            final int offset = i*NUMBER_OF_DIMENSION_WORLD;
            vartex[offset + X_DIMENSION_WORLD ] = commandBuffer[iBufferCount++];
            vartex[offset + Y_DIMENSION_WORLD ] = commandBuffer[iBufferCount++];
            vartex[offset + Z_DIMENSION_WORLD ] = commandBuffer[iBufferCount++];
        }

        FloatBuffer fb = (FloatBuffer) mTempVertexBuffer.clear();
        fb.put(vartex);
        return (FloatBuffer) fb.flip();
    }

    // テクスチャー情報を転送
    private FloatBuffer putTexCoordBufferForTriangles(GLTextureBlockInfo glTexture, int[] commandBuffer, int num){
        // For each triangle, this reads six words (s and t for each of three vertices) and maps
        // each through the texture block's conversion into the base texture. The result is packed
        // as an s,t pair per vertex, matching the vertex order.
        final float [] vartex = new float[num*NUMBER_OF_TEXCOORD_TRIANGLE];
        final int[] inputWork = mTempTexCoordArrayForTriangleFromCommand;

        for(int i = 0 ; i < num ; i++){
            for(int j = 0 ; j < NUMBER_OF_TEXCOORD_TRIANGLE ; j++){
                inputWork[j] =  commandBuffer[iBufferCount];
                iBufferCount++;
            }
            int vartexOffset = i*NUMBER_OF_TEXCOORD_TRIANGLE;
            for(int j = 0 ; j < NUMBER_OF_VERTEX_TRIANGLE ; j++){
                int offset = j*NUMBER_OF_DIMENSION_TEXTURE;
                int indexS = offset + S_DIMENSION_TEXTURE;
                int indexT = offset + T_DIMENSION_TEXTURE;
                vartex[vartexOffset + indexS] = glTexture.getTexCoordSInBaseTexture(inputWork[indexS]);
                vartex[vartexOffset + indexT] = glTexture.getTexCoordTInBaseTexture(inputWork[indexT]);
            }
        }

        final FloatBuffer fb = (FloatBuffer) mTempTexCoordBuffer.clear();
        fb.put(vartex);
        return (FloatBuffer) fb.flip();
    }

    /**
     * Builds coordinates for a quad from two corners. (s0,t0) lands on vertex 0 and (s1,t1) on
     * vertex 2, with the mixed pairs on vertices 1 and 3, so the rectangle from s0 to s1 and t0 to
     * t1 spans the quad.
     */
    private FloatBuffer putTexCoordBufferForTriangleStrip(GLTextureBlockInfo glTexture, int s0, int t0, int s1, int t1){

        final float [] work = mTempTexCoordArrayForQuad;
        // 頂点が 
        // 0-1
        // | |
        // 3-2
        // の順番で並んでいるとき
        // 頂点 0→1→3→2  (TRIANGLE_STRIP で扱う)の順になるため
        // TEXCOORD は (s0,t0),(s1,t0),(s1,t1),(s0,t1)の順になる
        final float u0 = glTexture.getTexCoordSInBaseTexture(s0);
        final float v0 = glTexture.getTexCoordTInBaseTexture(t0);
        final float u1 = glTexture.getTexCoordSInBaseTexture(s1);
        final float v1 = glTexture.getTexCoordTInBaseTexture(t1);

        work[0] = u0; work[1] = v0;
        work[2] = u1; work[3] = v0;
        work[4] = u1; work[5] = v1;
        work[6] = u0; work[7] = v1;

        return setTempTexCoordBuffer(work);
    }

    /**
     * Takes one explicit s,t pair per vertex, so any four points of the base texture can be mapped
     * onto the quad. The pairs are converted and stored in vertex order.
     */
    private FloatBuffer putTexCoordBufferForTriangleStrip(GLTextureBlockInfo glTexture, int s0, int t0, int s1, int t1, int s2, int t2, int s3, int t3){

        final float [] work = mTempTexCoordArrayForQuad;
        // 頂点が 
        // 0-1
        // | |
        // 3-2
        // の順番で並んでいるとき
        // 頂点 0→1→3→2  (TRIANGLE_STRIP で扱う)の順になるため
        // TEXCOORD は (s0,t0),(s1,t1),(s2,t2),(s3,t3)の順になる
        work[0] = glTexture.getTexCoordSInBaseTexture(s0); work[1] = glTexture.getTexCoordTInBaseTexture(t0);
        work[2] = glTexture.getTexCoordSInBaseTexture(s1); work[3] = glTexture.getTexCoordTInBaseTexture(t1);
        work[4] = glTexture.getTexCoordSInBaseTexture(s2); work[5] = glTexture.getTexCoordTInBaseTexture(t2);
        work[6] = glTexture.getTexCoordSInBaseTexture(s3); work[7] = glTexture.getTexCoordTInBaseTexture(t3);

        return setTempTexCoordBuffer(work);
    }

    /**
     * Reads eight words (s and t for vertices 0 to 3) into the shared scratch array and passes
     * them to the four-corner overload.
     */
    private FloatBuffer putTexCoordBufferForTriangleStrip(GLTextureBlockInfo glTexture, int[] commandBuffer){
        final int[] inputWork = mTempTexCoordArrayForQuadFromCommand;

        for(int j = 0 ; j < NUMBER_OF_TEXCOORD_QUAD ; j++){
            inputWork[j] =  commandBuffer[iBufferCount];
            iBufferCount++;
        }
        return putTexCoordBufferForTriangleStrip(glTexture,
                                                 inputWork[0],inputWork[1],
                                                 inputWork[2],inputWork[3],
                                                 inputWork[4],inputWork[5],
                                                 inputWork[6],inputWork[7]);
    }

    /**
     * This is the quad form of the triangle mapping: eight words per quad are converted per vertex
     * and packed back to back, so quad i starts at float 8i.
     */
    private FloatBuffer putTexCoordBufferForQuads(GLTextureBlockInfo glTexture, int[] commandBuffer, int num){

        final float [] vartex = new float[num*NUMBER_OF_TEXCOORD_QUAD];
        final int[] inputWork = mTempTexCoordArrayForQuadFromCommand;

        for(int i = 0 ; i < num ; i++){
            for(int j = 0 ; j < NUMBER_OF_TEXCOORD_QUAD ; j++){
                inputWork[j] =  commandBuffer[iBufferCount];
                iBufferCount++;
            }
            int vartexOffset = i*NUMBER_OF_TEXCOORD_QUAD;
            for(int j = 0 ; j < NUMBER_OF_VERTEX_QUAD ; j++){
                int offset = j*NUMBER_OF_DIMENSION_TEXTURE;
                int indexS = offset + S_DIMENSION_TEXTURE;
                int indexT = offset + T_DIMENSION_TEXTURE;
                vartex[vartexOffset + indexS] = glTexture.getTexCoordSInBaseTexture(inputWork[indexS]);
                vartex[vartexOffset + indexT] = glTexture.getTexCoordTInBaseTexture(inputWork[indexT]);
            }
        }

        final FloatBuffer fb = (FloatBuffer) mTempTexCoordBuffer.clear();
        fb.put(vartex);
        return (FloatBuffer) fb.flip();
    }

    /**
     * Word layout: 6 words per line, then a color word or per-vertex colors depending on the color
     * mode. With no color mode, the lines are drawn in the default color.
     */
    private void renderLines(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int num, int colorMode, int blendMode) {

        // The vertex count is two per line; for example, a value of 3 gives 6 vertices and 18
        // position words.
        final int numOfVertex = num * NUMBER_OF_VERTEX_LINE;

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, putVertexBuffer(commandBuffer,numOfVertex));
        // Texturing is switched off and the texture attribute disabled, because attribute arrays
        // and uniforms keep their previous state in GL between draws.
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
        GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

        if(colorMode == COLOR_PER_COMMAND){
            final int colorAARRGGBB = commandBuffer[iBufferCount++];
            setColor(colorAARRGGBB, numOfVertex);
        }else if(colorMode == COLOR_PER_VERTEX){
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,numOfVertex, false));
        }else{
            setDefaultColor(4);
        }

        // The blend factors are set just before the draw, and the model-view-projection uniform is
        // reset to identity.
        setGlBlendFunc(gl, blendMode);

        InitModelViewProgMtx();
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, numOfVertex);

    }

    /**
     * Payload order is 9 position words per triangle, then 6 texture words per triangle when a
     * texture prefix was given, then the color words for the color mode. The reads must happen in
     * this order because each helper advances the shared cursor.
     */
    private void renderTriangles(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int localTextureId,  int textureId, int num, int colorMode, int blendMode) {

        final int numOfVertex = num * NUMBER_OF_VERTEX_TRIANGLE;

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, putVertexBuffer(commandBuffer,numOfVertex));

        if(textureId != NO_TEXTURE){
            // The block info maps the command's texture coordinates into the base texture, whose
            // GL name is bound on texture unit 0.
            final GLTextureBlockInfo glTexture = mGlTextureManager.getTextureBlockInfo(localTextureId, textureId);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //演算用のテクスチャユニットをアクティベートする
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.getTextureName()); //テクスチャーをバインドする。
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, putTexCoordBufferForTriangles(glTexture,commandBuffer,num));
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);

        }else{
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
            GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
        }

        if(colorMode == COLOR_PER_COMMAND){
            if(textureId != NO_TEXTURE){
                final int colorAARRGGBB = commandBuffer[iBufferCount++];
                setColor(colorAARRGGBB, numOfVertex);
            }else{
                int colorAARRGGBB = commandBuffer[iBufferCount++];
                setColor(colorAARRGGBB, numOfVertex);
            }
        }else if(colorMode == COLOR_PER_VERTEX){
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,numOfVertex, false));
        }else{
            setDefaultColor(numOfVertex);
        }


        setGlBlendFunc(gl, blendMode);

        InitModelViewProgMtx();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, numOfVertex);


    }

    /**
     * Payload order is 12 position words per quad, 8 texture words per quad when textured, and
     * then the color words. The vertices feed an indexed triangle list, so every quad in the
     * command goes out in one draw call.
     */
    private void renderQuads(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int localTextureId, int textureId, int num, int colorMode, int blendMode) {

        final int numOfVertex = num * NUMBER_OF_VERTEX_QUAD;

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, putVertexBuffer(commandBuffer,numOfVertex));

        if(textureId != NO_TEXTURE){

            final GLTextureBlockInfo glTexture = mGlTextureManager.getTextureBlockInfo(localTextureId, textureId);

            setDefaultColor(numOfVertex);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //演算用のテクスチャユニットをアクティベートする
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.getTextureName()); //テクスチャーをバインドする。
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, putTexCoordBufferForQuads(glTexture,commandBuffer,num));
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);

            if(colorMode == COLOR_PER_COMMAND){
                final int color = commandBuffer[iBufferCount++];
                setColor(color, numOfVertex);
            }else if(colorMode == COLOR_PER_VERTEX){
                GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
                GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,numOfVertex, false));
            }else{
                setDefaultColor(numOfVertex);
            }

        }else{
            //テクスチャーなし

            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
            GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

            if(colorMode == COLOR_PER_COMMAND){
                final int colorAARRGGBB = commandBuffer[iBufferCount++];
                setColor(colorAARRGGBB, numOfVertex);
            }else if(colorMode == COLOR_PER_VERTEX){
                GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
                GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,numOfVertex, false));
            }else{
                setDefaultColor(numOfVertex);
            }


        }


        setGlBlendFunc(gl, blendMode);

        // There are two triangles per quad, so a count of 5 draws 30 indices from the limited
        // index buffer.
        final int numOfTriangles = num * 2;
        InitModelViewProgMtx();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, numOfTriangles*NUMBER_OF_VERTEX_TRIANGLE, GLES20.GL_UNSIGNED_SHORT, getTempIndicesBuffer(num)); 
    }

    /**
     * This single-quad path reads 12 position words and, when textured, 8 per-vertex texture
     * words. It draws with the fixed 0,1,3,2 strip instead of the quad index list.
     */
    private void renderQuad(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int localTextureId, int textureId, int colorMode, int blendMode) {
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, putVertexBuffer(commandBuffer,4));

        if(textureId != NO_TEXTURE){

            final GLTextureBlockInfo glTexture = mGlTextureManager.getTextureBlockInfo(localTextureId, textureId);

            setDefaultColor(4);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //演算用のテクスチャユニットをアクティベートする
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.getTextureName()); //テクスチャーをバインドする。
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, putTexCoordBufferForTriangleStrip(glTexture,commandBuffer));
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);

            if(colorMode == COLOR_PER_COMMAND){
                final int color = commandBuffer[iBufferCount++];
                setColor(color, 4);
            }else if(colorMode == COLOR_PER_VERTEX){
                GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
                GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,4, false));
            }else{
                setDefaultColor(4);
            }

        }else{
            //テクスチャーなし

            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
            GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

            if(colorMode == COLOR_PER_COMMAND){
                final int colorAARRGGBB = commandBuffer[iBufferCount++];
                setColor(colorAARRGGBB, 4);
            }else if(colorMode == COLOR_PER_VERTEX){
                GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
                GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,4, false));
            }else{
                setDefaultColor(4);
            }


        }


        setGlBlendFunc(gl, blendMode);


        InitModelViewProgMtx();
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132()); 
    }



    /**
     * The payload is every sprite centre first (3 words each), then every info record (7 words, or
     * 8 with per-vertex color). Each sprite is then drawn as its own quad with its own matrix.
     */
    private void renderPointSprites(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int localTextureId, int textureId, int num, int colorMode, int blendMode) {

        // 各スプライトの中心座標をコマンドバッファから取得
        final int[][] inputWorkVertex = mTempVertexArrayForPointSprites;
        for(int i = 0 ; i < num ; i++){
            for(int j = 0 ; j < NUMBER_OF_DIMENSION_WORLD ; j++){
                inputWorkVertex[i][j] =  commandBuffer[iBufferCount];
                iBufferCount++;
            }
        }

        final int[][] inputWorkInfo;
        // Only per-vertex mode adds the color word to each record. In per-command mode no color
        // word is read here, and the sprites draw with the white default.
        if(colorMode == COLOR_PER_VERTEX){
            inputWorkInfo = mTempArrayForPointSpriteInfoColor;
        }else{
            inputWorkInfo = mTempArrayForPointSpriteInfoNoColor;
        }



        final int sizeOfSpriteTextureInfo = (colorMode == COLOR_PER_VERTEX ? SIZE_OF_POINT_SPRITE_TEXTURE_INFO_COLOR : SIZE_OF_POINT_SPRITE_TEXTURE_INFO_NOCOLOR);
        for(int i = 0 ; i < num ; i++){
            for(int j = 0 ; j < sizeOfSpriteTextureInfo ; j++){
                inputWorkInfo[i][j] =  commandBuffer[iBufferCount];
                iBufferCount++;
            }
        }

        final GLTextureBlockInfo glTexture = mGlTextureManager.getTextureBlockInfo(localTextureId, textureId);


        // Texture and blend are set once for the whole batch. Only positions, texture coordinates,
        // color and matrix change per sprite.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //演算用のテクスチャユニットをアクティベートする
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.getTextureName()); //テクスチャーをバインドする。
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

        setGlBlendFunc(gl, blendMode);

        // 実際の出力
        final float outputWork[] = mTempVertexArrayForPointSprite;
        for(int i = 0 ; i < num ;i++ ){
            // The quad is built around the origin so that rotation pivots on the sprite centre.
            // Truncation and rounding split odd sizes so the edges still span the full size: width
            // 5 gives -2 and 3, and width 4 gives -2 and 2.
            final float x0 = - (int)(inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_DRAW_WIDTH]*0.5f);
            final float y0 = - (int)(inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_DRAW_HEIGHT]*0.5f); // -y
            final float x2 = (int)(inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_DRAW_WIDTH]*0.5f+0.5f);
            final float y2 = (int)(inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_DRAW_HEIGHT]*0.5f+0.5f); // +y

            // 角度を度に変換
            final float angleDegree = ((inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_ANGLE4096]&0xfff)*360)>>12;
            final int s0 = inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_COORD_S0];
            final int t0 = inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_COORD_T0];
            final int s1 = inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_COORD_S1];
            final int t1 = inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_COORD_T1];

            // Default white is bound first and is replaced by the record's color word only in
            // per-vertex mode.
            setDefaultColor(4);
            if(colorMode == COLOR_PER_VERTEX){
                final int color = inputWorkInfo[i][POINT_SPRITE_TEXTURE_INFO_ID_COLOR];
                setColor(color, 4);
            }

            final float xPointSprite = inputWorkVertex[i][X_DIMENSION_WORLD];
            final float yPointSprite = inputWorkVertex[i][Y_DIMENSION_WORLD];
            final float zPointSprite = inputWorkVertex[i][Z_DIMENSION_WORLD];

            outputWork[ 0] = x0; outputWork[ 1] = y0; outputWork[ 2] = zPointSprite;
            outputWork[ 3] = x2; outputWork[ 4] = y0; outputWork[ 5] = zPointSprite;
            outputWork[ 6] = x2; outputWork[ 7] = y2; outputWork[ 8] = zPointSprite;
            outputWork[ 9] = x0; outputWork[10] = y2; outputWork[11] = zPointSprite;

            // Positions and texture coordinates are staged again for every sprite, because both
            // shared buffers are overwritten on each pass.
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(outputWork));
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, putTexCoordBufferForTriangleStrip(glTexture,s0,t0,s1,t1));

            InitModelViewProgMtx();

            // A translation to the centre is combined with a rotation about the z axis to place
            // the origin-centred quad. This matrix replaces the whole model-view-projection
            // uniform for the sprite's draw.
            final float mtx_t[] = GLMatrixUtil.MakeTranslateMatrix(xPointSprite,yPointSprite,zPointSprite);
            final float mtx_r[] = GLMatrixUtil.MakeRotateMatrix(angleDegree,0.0f,0.0f,1.0f);
            final float mtx[] = GLMatrixUtil.MatrixMultiply(mtx_t, mtx_r);

            setModelViewProgMtx(mtx);

            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132()); 

        }
    }


    /**
     * Reads four corner vertices (12 words) and draws only their outline as a closed line strip.
     * The color words follow the corners.
     */
    private void renderRect(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer, int colorMode, int blendMode) {
        final float[] vertexArray = new float[12];
        for(int i = 0 ; i <  4 ; i++){
            final int offset = i*NUMBER_OF_DIMENSION_WORLD;
            vertexArray[offset + X_DIMENSION_WORLD] = commandBuffer[iBufferCount++];
            vertexArray[offset + Y_DIMENSION_WORLD] = commandBuffer[iBufferCount++];
            vertexArray[offset + Z_DIMENSION_WORLD] = commandBuffer[iBufferCount++];
        }

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
        GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

        if(colorMode == COLOR_PER_COMMAND){
            final int colorAARRGGBB = commandBuffer[iBufferCount++];
            setColor(colorAARRGGBB, 4);
        }else if(colorMode == COLOR_PER_VERTEX){
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferMultiColor(commandBuffer,4, false));
        }else{
            setDefaultColor(4);
        }

        setGlBlendFunc(gl, blendMode);

        InitModelViewProgMtx();
        GLES20.glDrawElements(GLES20.GL_LINE_STRIP, 5, GLES20.GL_UNSIGNED_SHORT, getIndicesBufferLineStrip01230()); 
    }


    /**
     * This public helper works outside the command stream. It fills the rectangle from (iX,iY) of
     * size iW by iH at z 0 with one AARRGGBB color using normal blending; for example, 10,20,30,40
     * gives corners (10,20), (40,20), (40,60) and (10,60).
     */
    public void renderBaseRect(GL10 gl, GLGraphics2D glGraphics2D, int iX, int iY, int iW, int iH, int iColor) {
        final float[] vertexArray = new float[12];
        vertexArray[ 0] = iX;    vertexArray[ 1] = iY;    vertexArray[ 2] = 0;
        vertexArray[ 3] = iX+iW; vertexArray[ 4] = iY;    vertexArray[ 5] = 0;
        vertexArray[ 6] = iX+iW; vertexArray[ 7] = iY+iH; vertexArray[ 8] = 0;
        vertexArray[ 9] = iX;    vertexArray[10] = iY+iH; vertexArray[11] = 0;

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
        GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);

        setColor(iColor, 4);

        setGlBlendFunc(gl, BLEND_NORMAL);

        InitModelViewProgMtx();
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132()); 
    }



    /**
     * Sets only the blend factors and does not enable GL_BLEND. MUL gives destination times source
     * color, SUB gives destination times one minus source color, and ADD adds the source weighted
     * by its alpha to the destination.
     */
    private void setGlBlendFunc(GL10 gl, int blendMode){


        if(blendMode == BLEND_ALPHA_MASK){ // BLEND_ALPHA_MASKのときの計算式
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }else if(blendMode == BLEND_MUL){ // BLEND_MULのときの計算式
            GLES20.glBlendFunc(GLES20.GL_ZERO ,GLES20.GL_SRC_COLOR);
        }else if(blendMode == BLEND_SUB){ // BLEND_SUBのときの計算式
            GLES20.glBlendFunc(GLES20.GL_ZERO,GLES20.GL_ONE_MINUS_SRC_COLOR);
        }else if(blendMode == BLEND_ADD){ // BLEND_ADDのときの計算式
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        }else{
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

////////////////////////////////////////////////////////////////////////////////////
// クリップ系
////////////////////////////////////////////////////////////////////////////////////
    private void clipRect(GL10 gl, GLGraphics2D glGraphics2D , int[] commandBuffer){
        // The payload is four words, the corners x0,y0 and x1,y1 in screen coordinates, which are
        // converted to an origin plus a size. For example, 10,20,110,70 clips to 100 by 50 at
        // (10,20).
        try {
            final int x0,y0,x1,y1;
            x0 = commandBuffer[iBufferCount++];
            y0 = commandBuffer[iBufferCount++];
            x1 = commandBuffer[iBufferCount++];
            y1 = commandBuffer[iBufferCount++];
            clipRect(gl, glGraphics2D , x0,y0,x1-x0,y1-y0);
        } catch (BufferUnderflowException e) {
        }
    }

    /**
     * Converts a screen-space rectangle to view pixels. GL scissor boxes start at the bottom left,
     * so Y comes from the rectangle's lower edge flipped against the view height: if the view is
     * 1000 pixels high and y0 + height maps to 800, scissorY is 200.
     */
    private void clipRect(GL10 gl, GLGraphics2D glGraphics2D , int x0, int y0, int width, int height) {
        final int scissorX = (int) glGraphics2D.screenX2ViewPx(x0);
        final int scissorY = (int) (glGraphics2D.getViewPxHeight() - (glGraphics2D.screenY2ViewPx(y0 + height) ));
        final int scissorW = (int) glGraphics2D.convertLengthScreen2ViewPx(width);
        final int scissorH = (int) glGraphics2D.convertLengthScreen2ViewPx(height);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(scissorX, scissorY, scissorW, scissorH);
    }

    //クリッピングを初期値にする
    private void resetClip(GL10 gl, GLGraphics2D glGraphics2D) {
        // Restores a full-view scissor while keeping the test enabled, unlike clearClip, which
        // turns it off.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(0,  0, glGraphics2D.getViewPxWidth(), glGraphics2D.getViewPxHeight());
    }
    /**
     * Turns scissoring off entirely; the next clip rectangle command or version-1 start turns it
     * back on.
     */
    private void clearClip(GL10 gl, GLGraphics2D glGraphics2D){
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }


    /**
     * Loads the identity into the combined model-view-projection uniform. Draws call it right
     * before drawing, so a sprite matrix left over from an earlier draw does not carry over.
     */
    private void InitModelViewProgMtx(){
        final float mtx[] = GLMatrixUtil.MakeIdentityMatrix();
        GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_MVPROJ, 1, false, mtx, 0);
    }
    private void setModelViewProgMtx(float mtx[]){
        GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_MVPROJ, 1, false, mtx, 0);
    }
    /**
     * The pointer starts at zero and every entry is opaque white. The buffer holds 256 colors,
     * which is enough for 64 quads.
     */
    private void setDefaultColor(int vertexNum){
        // The position must be reset because GL reads from the buffer's current position and the
        // constructor's fill left it at the end. Every entry is the same white, so any vertex
        // count up to 256 reads valid data.
        mDefaultColorBuffer.position(0);
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, mDefaultColorBuffer);
    }



    /**
     * Repeats one AARRGGBB color for vertexNum vertices in the shared color buffer and binds it to
     * the color attribute.
     */
    private void setColor(int color, int vertexNum){
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_COLOR);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_COLOR, 4, GLES20.GL_FLOAT, false, 0, putTempColorBufferSingleColor(color, vertexNum)); 
    }

    /**
     * Takes no payload. It draws the frame buffer texture over the game screen rectangle in device
     * coordinates. While rendering still targets that texture, it returns without drawing.
     */
    private void renderFBOTex(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {


        if(mIsRenderToTexture){
            return;
        }

        // The FBO manager supplies the GL texture name that holds what was drawn while the texture
        // was the target.
        final int texId = GLFrameBufferManager.getFBManager().getFBOTexId();
        final float x,y,w,h;
        x = glGraphics2D.getDeviceGameScreenX();
        y = glGraphics2D.getDeviceGameScreenY();
        w = glGraphics2D.getDeviceGameScreenWidth();
        h = glGraphics2D.getDeviceGameScreenHeigth();

        final float[] vertexArray = new float[12];
        vertexArray[0]  = x; vertexArray[1]  = y;   vertexArray[2]   = 0;
        vertexArray[3]  = x + w; vertexArray[4]  = y;   vertexArray[5]   = 0;
        vertexArray[6]  = x + w; vertexArray[7]  = y + h; vertexArray[8]   = 0;
        vertexArray[9]  = x; vertexArray[10] = y + h; vertexArray[11]  = 0;


        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId); //テクスチャーをバインドする。
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
        // Vertices 0 and 1 at y get t = 1, and vertices 2 and 3 at y + h get t = 0. This flips the
        // image vertically, because a GL texture's rows start at the bottom.
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, setTempTexCoordBuffer(new float[]{0,1,1,1,1,0,0,0}));


        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);
        setColor(0xffffffff, 4);
        setGlBlendFunc(gl, BLEND_NORMAL);

        final float mtx[] = GLMatrixUtil.MakeIdentityMatrix();
        GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_MVPROJ, 1, false, mtx, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4,  GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132());
    }


    /**
     * The payload is 12 words, four corner positions in vertex order. The light texture gets the
     * same vertical flip as the frame buffer draw and is multiplied into the scene through
     * BLEND_MUL.
     */
    private void renderPuyo3DLigthTex(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {

        final int texId = Puyo3DLightSurfaceManager.getManager().getTexId();


        final float X0, Y0, Z0,
        X1, Y1, Z1,
        X2, Y2, Z2,
        X3, Y3, Z3;

        X0 = (float) commandBuffer[iBufferCount++];
        Y0 = (float) commandBuffer[iBufferCount++];
        Z0 = (float) commandBuffer[iBufferCount++];

        X1 = (float) commandBuffer[iBufferCount++];
        Y1 = (float) commandBuffer[iBufferCount++];
        Z1 = (float) commandBuffer[iBufferCount++];

        X2 = (float) commandBuffer[iBufferCount++];
        Y2 = (float) commandBuffer[iBufferCount++];
        Z2 = (float) commandBuffer[iBufferCount++];

        X3 = (float) commandBuffer[iBufferCount++];
        Y3 = (float) commandBuffer[iBufferCount++];
        Z3 = (float) commandBuffer[iBufferCount++];

        final float[] vertexArray = new float[12];

        vertexArray[ 0]   =  X0;
        vertexArray[ 1]   =  Y0;
        vertexArray[ 2]   =  Z0;

        vertexArray[ 3]   =  X1;
        vertexArray[ 4]   =  Y1;
        vertexArray[ 5]   =  Z1;

        vertexArray[ 6]   =  X2;
        vertexArray[ 7]   =  Y2;
        vertexArray[ 8]   =  Z2;

        vertexArray[ 9]   =  X3;
        vertexArray[10]   =  Y3;
        vertexArray[11]   =  Z3;


        final float[] texCoordArray = new float[8];
        texCoordArray[0] = 0;        texCoordArray[1] = 1;
        texCoordArray[2] = 1;        texCoordArray[3] = 1;
        texCoordArray[4] = 1;        texCoordArray[5] = 0;
        texCoordArray[6] = 0;        texCoordArray[7] = 0;

        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId); //テクスチャーをバインドする。
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, setTempTexCoordBuffer(texCoordArray));
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);
        setColor(0xffffffff, 4);
        setGlBlendFunc(gl, BLEND_MUL);

        final float mtx[] = GLMatrixUtil.MakeIdentityMatrix();
        GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_MVPROJ, 1, false, mtx, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4,  GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132());

    }


    /**
     * The payload is a string id, a font size, 12 position words, 8 texture words and one color
     * word. The text texture block is made for this draw and disposed right after it.
     */
    public void renderText(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {
        final TextTextureManager textMgr = TextTextureManager.getTextDrawManager();

        final int stringId = commandBuffer[iBufferCount++];
        final int fontSize = commandBuffer[iBufferCount++];

        // makeTextTexture returns the block whose conversion maps the following texture words into
        // its base texture.
        final GLTextureBlockInfo glTexture = textMgr.makeTextTexture(stringId, fontSize, glGraphics2D);


        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, putVertexBuffer(commandBuffer,4));


        setDefaultColor(4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //演算用のテクスチャユニットをアクティベートする
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.getTextureName()); //テクスチャーをバインドする。
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
        GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
        GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, putTexCoordBufferForTriangleStrip(glTexture,commandBuffer));
        GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);

        final int color = commandBuffer[iBufferCount++];
        setColor(color, 4);

        setGlBlendFunc(gl, BLEND_NORMAL);

        InitModelViewProgMtx();
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4,  GLES20.GL_UNSIGNED_SHORT, getIndicesBufferTriangleStrip0132());

        // The block is looked up again by its local id and index and disposed only after
        // glDrawElements has been issued.
        clearTextureBlock(glTexture.getLocalTextureId(), glTexture.getIndex());
    }

    /**
     * Looks up a block by local texture id and index through the texture manager, then disposes
     * it.
     */
    public void clearTextureBlock(int localTextureId, int textureId) {
        final GLTextureBlockInfo glTexture = mGlTextureManager.getTextureBlockInfo(localTextureId, textureId);
        glTexture.dispose();
    }

    private void renderDebugPreViewTexture(GL10 gl, GLGraphics2D glGraphics2D, int[] commandBuffer) {
        // Two payload words are consumed so that the cursor lands on the next command word.
        final int value0 = commandBuffer[iBufferCount++];
        final int value1 = commandBuffer[iBufferCount++];
    }
/////////////////////////////////////////////////////////////////////////////////////////
// debug用
/////////////////////////////////////////////////////////////////////////////////////////

    public void debugPreViewTexture(GL10 gl, GLGraphics2D glGraphics2D, int localTextureId, int x0, int y0, int textureScaling) {

        // テクスチャーの状態確認用のデバッグ表示 (textureScaling は 4096 で等倍)
        if (textureScaling > 0) {

            // The preview box runs from (x0,y0) across the base texture size scaled by
            // textureScaling/4096. For example, a base 1024 wide at scaling 2048 gives a box 512
            // wide.
            final float[] vertexArray = new float[12];

            float left; //左端
            float right; //右端
            float top; //上端
            float bottom; //下端
            float x;
            float y;

            x = x0;
            y = y0;

            left = x;
            top = y;

            x += glGraphics2D.getGLTextureManager().debugGetBaseWidth() * textureScaling / 4096;
            y += glGraphics2D.getGLTextureManager().debugGetBaseHeight() * textureScaling / 4096;

            right = x;
            bottom = y;


            vertexArray[ 0] = left;    vertexArray[ 1] = top;     vertexArray[ 2] = 0;
            vertexArray[ 3] = right;   vertexArray[ 4] = top;     vertexArray[ 5] = 0;
            vertexArray[ 6] = right;   vertexArray[ 7] = bottom;  vertexArray[ 8] = 0;      
            vertexArray[ 9] = left;    vertexArray[10] = bottom;  vertexArray[11] = 0;

            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));

            // These coordinates are not flipped, so t = 0 sits on vertex 0 at the top edge, unlike
            // the frame buffer draws.
            final float[] texCoordArray = new float[8];
            texCoordArray[0] = 0;        texCoordArray[1] = 0;
            texCoordArray[2] = 1;        texCoordArray[3] = 0;
            texCoordArray[4] = 1;        texCoordArray[5] = 1;
            texCoordArray[6] = 0;        texCoordArray[7] = 1;

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glGraphics2D.getGLTextureManager().debugTextureName(localTextureId)); //テクスチャーをバインドする。
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_TEXTURE, 0);
            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_TEXCOORD,2 , GLES20.GL_FLOAT, false, 0, setTempTexCoordBuffer(texCoordArray));
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 1);
            setDefaultColor(4);

            setGlBlendFunc(gl, BLEND_NORMAL);

            InitModelViewProgMtx();
            // The textured pass draws a line strip of 4 indices, three edges over the texture. The
            // second pass draws the closed five-index outline in a solid color.
            GLES20.glDrawElements(GLES20.GL_LINE_STRIP, 4,  GLES20.GL_UNSIGNED_SHORT, getIndicesBufferLineStrip01230());

            GLES20.glEnableVertexAttribArray(GLShader.mATTRIBUTE_POS);
            GLES20.glVertexAttribPointer(GLShader.mATTRIBUTE_POS, NUMBER_OF_DIMENSION_WORLD, GLES20.GL_FLOAT, false, 0, setTempVertexBuffer(vertexArray));
            GLES20.glUniform1i(GLShader.mUNIFORM_LOCATION_ISUSETEX, 0);
            GLES20.glDisableVertexAttribArray(GLShader.mATTRIBUTE_TEXCOORD);
            // 0xffff0000 is opaque red: alpha and red are 255, and green and blue are 0.
            setColor(0xffff0000, 4);

            setGlBlendFunc(gl, BLEND_NORMAL);

            InitModelViewProgMtx();
            GLES20.glDrawElements(GLES20.GL_LINE_STRIP, 5,  GLES20.GL_UNSIGNED_SHORT, getIndicesBufferLineStrip01230());

        }
    }

}
