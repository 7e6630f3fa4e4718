package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

import jp.calvotor.puyo15th.base_d.android.FrameSkip;
import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;
import jp.calvotor.puyo15th.base_d.android.GLGraphics2DCommand;
import jp.calvotor.puyo15th.base_d.android.GLTextureBlockInfo;
import jp.calvotor.puyo15th.debug.DebugCore;

/**
 * Builds the command buffer for lines, triangles, quads, sprites, rects and text and hands it to GLGraphics2D.
 **/
final class DDraw3DForAndroid {

    static private final String LOG_TAG = DDraw3DForAndroid.class.getName();
    private final static int COMMAND_START_OFFSET = 1;
    private final static int DEFAULT_PRIORITY = 0x00;
    private final static int PRIORITY_STEP = 0; // added to the priority after each command

    private GLGraphics2D mGlGraphics2D = null;

    private final int mCommandBufferSize;
    private final int[] mCommand;
    private int mCommandPos;
    private int mSpriteNum;
    private int mPriority;
    private int mPrioritySign;

    /**
     * The buffer is sized from the GLGraphics2D passed here, but that object is not kept. flush()
     * uses whatever setGraphics() supplied, so setGraphics() must be called before the first flush
     * that has commands.
     */
    public DDraw3DForAndroid(GLGraphics2D glGraphics2D) {
        mCommandBufferSize = glGraphics2D.getSizeOfCommandBuffer();
        // No write in this class checks the length. A frame that emits more words than
        // getSizeOfCommandBuffer() throws ArrayIndexOutOfBoundsException partway through a
        // command.
        mCommand = new int[mCommandBufferSize];
        // leading command word of every batch
        mCommand[0] = GLGraphics2DCommand.COMMAND_VERSION_1;
        // Writing starts at 1 so the leading word at index 0 is written once here and kept for
        // every batch. resetCommand() returns to this offset instead of 0 for the same reason.
        mCommandPos = COMMAND_START_OFFSET;
        mSpriteNum = 0;
        mPriority = DEFAULT_PRIORITY;
        // With sign 0 or positive, setZ() stores z as given. Only a negative sign makes it store
        // -z.
        mPrioritySign = 0;
    }

    public void setGraphics(GLGraphics2D glGraphics2D) {
        // flush() passes commands to this object, so it must be set before any batch with drawing
        // commands is flushed.
        mGlGraphics2D = glGraphics2D;
    }

    /**
     * mCommand[] : { CommandID, x1, y1, priority, x2, y2, priority, ARGB }
     *
     * @param color ARGB color
     * @param x1    x1 position
     * @param y1    y1 position
     * @param x2    x2 position
     * @param y2    y2 position
     * @param blend Blending effect 0 : Normal 32 : Translucency
     **/
    public void setLine(int color, int x1, int y1, int x2, int y2, int blend) {
        // command id in the top byte, color flag 0x400, item count at bit 16
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_LINES | blend | GLGraphics2DCommand.COLOR_PER_COMMAND | 0x10000;

        // Each vertex is written as x, y, priority. The priority is the same for every vertex of
        // one command.
        mCommand[mCommandPos++] = x1;
        mCommand[mCommandPos++] = y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x2;
        mCommand[mCommandPos++] = y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = color;
        mSpriteNum++;

        // PRIORITY_STEP is 0, so commands keep the priority from setZ() or the default until the
        // next setZ() or reset.
        mPriority += PRIORITY_STEP;
    }

    /**
     * @param color  ARGB color
     * @param x1     x1 position
     * @param y1     y1 position
     * @param x2     x2 position
     * @param y2     y2 position
     * @param blend  Blending effect
     * @param alpha8 alpha
     */
    public void setLine(int color, int x1, int y1, int x2, int y2, int blend, int alpha8) {
        // Alpha is applied only for blend 32. With any other blend the color's own alpha is used
        // and alpha8 is ignored.
        setLine(blend == GLGraphics2DCommand.BLEND_ALPHA ? GLGraphics2D.replaceColorAlpha(color, alpha8) : color, x1, y1, x2, y2, blend);
    }

    /**
     * mCommand[] : { CommandID, x1, y1, priority, x2, y2, priority, x3, y3, priority, ARGB }
     *
     * @param color ARGB color
     * @param x1    x1 position
     * @param y1    y1 position
     * @param x2    x2 position
     * @param y2    y2 position
     * @param x3    x3 position
     * @param y3    y3 position
     * @param blend Blending effect 0 : Normal 32 : Translucency
     **/
    public void setTriangle(int color, int x1, int y1, int x2, int y2, int x3, int y3, int blend) {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TRIANGLES | blend | GLGraphics2DCommand.COLOR_PER_COMMAND | 0x10000;

        mCommand[mCommandPos++] = x1;
        mCommand[mCommandPos++] = y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x2;
        mCommand[mCommandPos++] = y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x3;
        mCommand[mCommandPos++] = y3;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = color;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    public void setTriangle(int color, int x1, int y1, int x2, int y2, int x3, int y3, int blend, int alpha8) {
        setTriangle(blend == GLGraphics2DCommand.BLEND_ALPHA ? GLGraphics2D.replaceColorAlpha(color, alpha8) : color, x1, y1, x2, y2, x3, y3, blend);
    }

    public void setTriangle(Object[] glTBI, int textureIDOfGLTextureBlock, int src_U1, int src_V1, int src_U2, int src_V2, int src_U3,
            int src_V3, int dst_X1, int dst_Y1, int dst_X2, int dst_Y2, int dst_X3, int dst_Y3, int blend) {
        setTriangle(glTBI, textureIDOfGLTextureBlock, src_U1, src_V1, src_U2, src_V2, src_U3, src_V3, dst_X1, dst_Y1, dst_X2, dst_Y2,
                dst_X3, dst_Y3, blend, 0xff);
    }

    public void setTriangle(Object[] glTBI, int textureIDOfGLTextureBlock, int src_U1, int src_V1, int src_U2, int src_V2, int src_U3,
            int src_V3, int dst_X1, int dst_Y1, int dst_X2, int dst_Y2, int dst_X3, int dst_Y3, int blend, int alpha8) {
        // The color word is appended only when bitColorMode carries 0x0400. Fully opaque draws
        // (alpha8 255) and blends other than 0 and 32 leave it out, and the command is one word
        // shorter.
        int colorMask = 0x00000000;
        int bitColorMode = 0x00000000;
        if ((blend == GLGraphics2DCommand.BLEND_NORMAL || blend == GLGraphics2DCommand.BLEND_ALPHA) && alpha8 < 255) {
            // white with the requested alpha
            colorMask = GLGraphics2D.replaceColorAlpha(0xffffff, alpha8);
            bitColorMode = GLGraphics2DCommand.COLOR_PER_COMMAND;
        }
        // Two texture words go before the draw command: 0x86 carries the block's index and 0x87
        // its local texture id. Both are read from the same GLTextureBlockInfo entry, which must
        // exist at this position.
        int index = ((GLTextureBlockInfo) glTBI[textureIDOfGLTextureBlock]).getIndex();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_TEXTURE | index;
        int localTextureId = ((GLTextureBlockInfo) glTBI[textureIDOfGLTextureBlock]).getLocalTextureId();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_LOCAL_TEXTURE_ID | localTextureId;

        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TRIANGLES | blend | bitColorMode | 0x10000;
        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X2;
        mCommand[mCommandPos++] = dst_Y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X3;
        mCommand[mCommandPos++] = dst_Y3;
        mCommand[mCommandPos++] = mPriority;
        // UVs follow all three positions in the same vertex order, with no priority words.
        mCommand[mCommandPos++] = src_U1;
        mCommand[mCommandPos++] = src_V1;
        mCommand[mCommandPos++] = src_U2;
        mCommand[mCommandPos++] = src_V2;
        mCommand[mCommandPos++] = src_U3;
        mCommand[mCommandPos++] = src_V3;
        if (bitColorMode == GLGraphics2DCommand.COLOR_PER_COMMAND)
            mCommand[mCommandPos++] = colorMask;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    /**
     * mCommand[] : { CommandID, x1, y1, priority, x2, y2, priority, x3, y3, priority, x4, y4, priority, ARGB }
     *
     * @param color ARGB color
     * @param x1    x1 position
     * @param y1    y1 position
     * @param x2    x2 position
     * @param y2    y2 position
     * @param x3    x3 position
     * @param y3    y3 position
     * @param x4    x4 position
     * @param y4    y4 position
     * @param blend Blending effect
     **/
    public void setQuad(int color, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int blend) {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_QUADS | blend | GLGraphics2DCommand.COLOR_PER_COMMAND | 0x10000;

        mCommand[mCommandPos++] = x1;
        mCommand[mCommandPos++] = y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x2;
        mCommand[mCommandPos++] = y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x3;
        mCommand[mCommandPos++] = y3;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x4;
        mCommand[mCommandPos++] = y4;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = color;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    public void setQuad(int color, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int blend, int alpha8) {
        // Unlike the other alpha overloads, this one always replaces the alpha, whatever the
        // blend.
        setQuad(GLGraphics2D.replaceColorAlpha(color, alpha8), x1, y1, x2, y2, x3, y3, x4, y4, blend);
    }

    /**
     * mCommand[] : { CommandID, (x, y, priority) per vertex of every polygon, ARGB }
     *
     * @param color  ARGB color
     * @param iPosXY points of the polygons as [polygon][vertex][x, y]
     * @param blend  Blending effect
     **/
    public void setPolygons(int color, int[][][] iPosXY, int blend) {
        // The polygons are written as one command. The count in bits 16 and up tells the reader
        // how many vertex groups follow. An empty array throws at iPosXY[0].
        int iNumberOfPolygon = iPosXY.length;
        // The vertex count is taken from the first polygon and used for every polygon. All
        // polygons must have at least that many points, and any extra points are ignored.
        int iNumberOfVertex = iPosXY[0].length;

        // 2 vertices: line, 3: triangle, otherwise quad
        int commandID = GLGraphics2DCommand.COMMAND_RENDER_QUADS;
        if (iNumberOfVertex == 2)
            commandID = GLGraphics2DCommand.COMMAND_RENDER_LINES;
        if (iNumberOfVertex == 3)
            commandID = GLGraphics2DCommand.COMMAND_RENDER_TRIANGLES;

        mCommand[mCommandPos++] = commandID | blend | GLGraphics2DCommand.COLOR_PER_COMMAND | (iNumberOfPolygon << 16);

        for (int iPoly = 0; iPoly < iNumberOfPolygon; iPoly++) {
            for (int iVertexId = 0; iVertexId < iNumberOfVertex; iVertexId++) {
                mCommand[mCommandPos++] = iPosXY[iPoly][iVertexId][0];
                mCommand[mCommandPos++] = iPosXY[iPoly][iVertexId][1];
                mCommand[mCommandPos++] = mPriority;
            }
            // The sprite counter counts each polygon, not each command.
            mSpriteNum++;
        }
        // One color word follows all polygons, so every polygon in the call shares it.
        mCommand[mCommandPos++] = color;

        mPriority += PRIORITY_STEP;
    }

    public void setPolygons(int color, int[][][] iPosXY, int blend, int alpha8) {
        setPolygons(blend == GLGraphics2DCommand.BLEND_ALPHA ? GLGraphics2D.replaceColorAlpha(color, alpha8) : color, iPosXY, blend);
    }

    public void setQuads(Object[] glTBI, int textureIDOfGLTextureBlock, int src_X, int src_Y, int src_W, int src_H, int dst_X1, int dst_Y1,
            int dst_W, int dst_H, int angle, int reverse, int blend) {
        setQuads(glTBI, textureIDOfGLTextureBlock, src_X, src_Y, src_W, src_H, dst_X1, dst_Y1, dst_W, dst_H, angle, reverse, blend, 0xff);
    }

    public void setQuads(Object[] glTBI, int textureIDOfGLTextureBlock, int src_X, int src_Y, int src_W, int src_H, int dst_X1, int dst_Y1,
            int dst_W, int dst_H, int angle, int reverse, int blend, int alpha8) {

        int colorMask = 0x00000000;
        int bitColorMode = 0x00000000;
        if ((blend == GLGraphics2DCommand.BLEND_NORMAL || blend == GLGraphics2DCommand.BLEND_ALPHA) && alpha8 < 255) {
            // white with the requested alpha
            colorMask = GLGraphics2D.replaceColorAlpha(0xffffff, alpha8);
            bitColorMode = GLGraphics2DCommand.COLOR_PER_COMMAND;
        }

        // bit 2: horizontal flip, bit 1: vertical flip
        if ((reverse & 2) != 0) {
            // Flipping moves the start to the far edge and negates the extent, so the UVs run
            // backwards. Example: src_X 10 and src_W 16 become 26 and -16, giving U from 26 to 10.
            src_X = src_X + src_W;
            src_W = -src_W;
        }
        if ((reverse & 1) != 0) {
            src_Y = src_Y + src_H;
            src_H = -src_H;
        }
        int index = ((GLTextureBlockInfo) glTBI[textureIDOfGLTextureBlock]).getIndex();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_TEXTURE | index;
        int localTextureId = ((GLTextureBlockInfo) glTBI[textureIDOfGLTextureBlock]).getLocalTextureId();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_LOCAL_TEXTURE_ID | localTextureId;

        // The four corners go clockwise from the top-left: (x,y), (x+w,y), (x+w,y+h), (x,y+h). The
        // UVs below follow the same order. angle is not written for quads.
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_QUADS | blend | bitColorMode | 0x10000;
        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = (dst_X1 + dst_W);
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = (dst_X1 + dst_W);
        mCommand[mCommandPos++] = (dst_Y1 + dst_H);
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = (dst_Y1 + dst_H);
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = src_X;
        mCommand[mCommandPos++] = src_Y;
        mCommand[mCommandPos++] = (src_X + src_W);
        mCommand[mCommandPos++] = src_Y;
        mCommand[mCommandPos++] = (src_X + src_W);
        mCommand[mCommandPos++] = (src_Y + src_H);
        mCommand[mCommandPos++] = src_X;
        mCommand[mCommandPos++] = (src_Y + src_H);
        if (bitColorMode == GLGraphics2DCommand.COLOR_PER_COMMAND)
            mCommand[mCommandPos++] = colorMask;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    /**
     * @param glTBI                     Array : TBI means the "T"exture "B"uffer "I"ndex.
     * @param textureIndexOfGLTextureBI Index group of TextureBuffer in Array : TBI
     * @param src_U1                    src x1 position
     * @param src_V1                    src y1 position
     * @param src_U2                    src x2 position
     * @param src_V2                    src y2 position
     * @param src_U3                    src x3 position
     * @param src_V3                    src y3 position
     * @param src_U4                    src x4 position
     * @param src_V4                    src y4 position
     * @param dst_X1                    1st point's x position
     * @param dst_Y1                    1st point's y position
     * @param dst_X2                    2nd point's x position
     * @param dst_Y2                    2nd point's y position
     * @param dst_X3                    3rd point's x position
     * @param dst_Y3                    3rd point's y position
     * @param dst_X4                    4th point's x position
     * @param dst_Y4                    4th point's y position
     * @param blend                     Blending effect 0 : Normal 32 : Translucency
     */
    public void setQuads(Object[] glTBI, int textureIndexOfGLTextureBI, int src_U1, int src_V1, int src_U2, int src_V2, int src_U3, int src_V3, int src_U4,
            int src_V4, int dst_X1, int dst_Y1, int dst_X2, int dst_Y2, int dst_X3, int dst_Y3, int dst_X4, int dst_Y4, int blend) {
        setQuads(glTBI, textureIndexOfGLTextureBI, src_U1, src_V1, src_U2, src_V2, src_U3, src_V3, src_U4, src_V4, dst_X1, dst_Y1, dst_X2, dst_Y2,
                dst_X3, dst_Y3, dst_X4, dst_Y4, blend, 0xff);
    }

    /**
     * mCommand[] : { bind texture, local texture id, CommandID, pos x1, pos y1, pos_priority, pos x2, pos y2, pos_priority,
     * pos x3, pos y3, pos_priority, pos x4, pos y4, pos_priority, src x1, src y1, src x2, src y2, src x3, src y3, src x4,
     * src y4, [color] }
     *
     * @param glTBI                     Array : TBI means the "T"exture "B"uffer "I"ndex.
     * @param textureIndexOfGLTextureBI Index group of TextureBuffer in Array : TBI
     * @param src_U1                    src x1 position
     * @param src_V1                    src y1 position
     * @param src_U2                    src x2 position
     * @param src_V2                    src y2 position
     * @param src_U3                    src x3 position
     * @param src_V3                    src y3 position
     * @param src_U4                    src x4 position
     * @param src_V4                    src y4 position
     * @param dst_X1                    1st point's x position
     * @param dst_Y1                    1st point's y position
     * @param dst_X2                    2nd point's x position
     * @param dst_Y2                    2nd point's y position
     * @param dst_X3                    3rd point's x position
     * @param dst_Y3                    3rd point's y position
     * @param dst_X4                    4th point's x position
     * @param dst_Y4                    4th point's y position
     * @param blend                     Blending effect 0 : Normal 32 : Translucency
     * @param alpha8                    Alpha
     */
    public void setQuads(Object[] glTBI, int textureIndexOfGLTextureBI, int src_U1, int src_V1, int src_U2, int src_V2, int src_U3, int src_V3, int src_U4,
            int src_V4, int dst_X1, int dst_Y1, int dst_X2, int dst_Y2, int dst_X3, int dst_Y3, int dst_X4, int dst_Y4, int blend, int alpha8) {
        int colorMask = 0x00000000;
        int bitColorMode = 0x00000000;
        if ((blend == GLGraphics2DCommand.BLEND_NORMAL || blend == GLGraphics2DCommand.BLEND_ALPHA) && alpha8 < 255) {
            // white with the requested alpha
            colorMask = GLGraphics2D.replaceColorAlpha(0xffffff, alpha8);
            bitColorMode = GLGraphics2DCommand.COLOR_PER_COMMAND;
        }

        // This is the same layout as the rectangle overload, but the caller gives all four corners
        // and UVs, so no flipping is done here.
        int index = ((GLTextureBlockInfo) glTBI[textureIndexOfGLTextureBI]).getIndex();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_TEXTURE | index;
        int localTextureId = ((GLTextureBlockInfo) glTBI[textureIndexOfGLTextureBI]).getLocalTextureId();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_LOCAL_TEXTURE_ID | localTextureId;

        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_QUADS | blend | bitColorMode | 0x10000;

        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X2;
        mCommand[mCommandPos++] = dst_Y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X3;
        mCommand[mCommandPos++] = dst_Y3;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X4;
        mCommand[mCommandPos++] = dst_Y4;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = src_U1;
        mCommand[mCommandPos++] = src_V1;
        mCommand[mCommandPos++] = src_U2;
        mCommand[mCommandPos++] = src_V2;
        mCommand[mCommandPos++] = src_U3;
        mCommand[mCommandPos++] = src_V3;
        mCommand[mCommandPos++] = src_U4;
        mCommand[mCommandPos++] = src_V4;
        if (bitColorMode == GLGraphics2DCommand.COLOR_PER_COMMAND)
            mCommand[mCommandPos++] = colorMask;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    public void setText(
            int strId,
            int src_X1, int src_Y1, int src_X2, int src_Y2, int src_X3, int src_Y3, int src_X4, int src_Y4,
            int dst_X1, int dst_Y1, int dst_X2, int dst_Y2, int dst_X3, int dst_Y3, int dst_X4, int dst_Y4,
            int textHeight, int color) {
        // The text command has no blend or color flag. It always carries strId, textHeight and a
        // trailing color word.
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TEXT;
        mCommand[mCommandPos++] = strId;
        mCommand[mCommandPos++] = textHeight;

        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = (dst_X2);
        mCommand[mCommandPos++] = dst_Y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = (dst_X3);
        mCommand[mCommandPos++] = (dst_Y3);
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_X4;
        mCommand[mCommandPos++] = (dst_Y4);
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = src_X1;
        mCommand[mCommandPos++] = src_Y1;
        mCommand[mCommandPos++] = (src_X2);
        mCommand[mCommandPos++] = src_Y2;
        mCommand[mCommandPos++] = (src_X3);
        mCommand[mCommandPos++] = (src_Y3);
        mCommand[mCommandPos++] = src_X4;
        mCommand[mCommandPos++] = (src_Y4);
        mCommand[mCommandPos++] = color;

        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    /**
     * @param glTBI                     Array : TBI means the "T"exture "B"uffer "I"ndex.
     * @param textureIndexOfGLTextureBI Index group of TextureBuffer in Array : TBI
     * @param src_X                     x position of source image
     * @param src_Y                     y position of source image
     * @param src_W                     actual width of source image
     * @param src_H                     height of source image
     * @param dst_X1                    x position to draw
     * @param dst_Y1                    y position to draw
     * @param dst_W                     width to draw
     * @param dst_H                     height to draw
     * @param angle                     Rotation angle
     * @param reverse                   Reverse flag
     * @param blend                     Blending effect
     */
    public void setSprite(Object[] glTBI, int textureIndexOfGLTextureBI, int src_X, int src_Y, int src_W, int src_H, int dst_X1, int dst_Y1,
            int dst_W, int dst_H, int angle, int reverse, int blend) {
        setSprite(glTBI, textureIndexOfGLTextureBI, src_X, src_Y, src_W, src_H, dst_X1, dst_Y1, dst_W, dst_H, angle, reverse, blend, 0xff);
    }

    /**
     * mCommand[] : { bind texture, local texture id, CommandID, pos x, pos y, pos_priority, width, height, angle,
     * src x1, src y1, src x2, src y2, [color] }
     *
     * @param glTBI                     Array : TBI means the "T"exture "B"uffer "I"ndex.
     * @param textureIndexOfGLTextureBI Index group of TextureBuffer in Array : TBI
     * @param src_X                     x position of source image
     * @param src_Y                     y position of source image
     * @param src_W                     actual width of source image
     * @param src_H                     height of source image
     * @param dst_X1                    x position to draw
     * @param dst_Y1                    y position to draw
     * @param dst_W                     width to draw
     * @param dst_H                     height to draw
     * @param angle                     Rotation angle
     * @param reverse                   Reverse flag
     * @param blend                     Blending effect
     * @param alpha8                    Alpha of image
     */
    public void setSprite(Object[] glTBI, int textureIndexOfGLTextureBI, int src_X, int src_Y, int src_W, int src_H, int dst_X1, int dst_Y1,
            int dst_W, int dst_H, int angle, int reverse, int blend, int alpha8) {
        // Sprites use 0x0800 as the color flag instead of 0x0400. The check below that appends
        // colorMask must test the same bit.
        int colorMask = 0x00000000;
        int bitColorMode = 0x00000000;
        if ((blend == GLGraphics2DCommand.BLEND_NORMAL || blend == GLGraphics2DCommand.BLEND_ALPHA) && alpha8 < 255) {
            colorMask = GLGraphics2D.replaceColorAlpha(0xffffff, alpha8);
            bitColorMode = GLGraphics2DCommand.COLOR_PER_VERTEX;
        }

        // bit 2: horizontal flip, bit 1: vertical flip
        if ((reverse & 2) != 0) {
            // Example for a horizontal flip: src_X 0 and src_W 32 give src x1 32 and src x2 0.
            src_X = src_X + src_W;
            src_W = -src_W;
        }
        if ((reverse & 1) != 0) {
            src_Y = src_Y + src_H;
            src_H = -src_H;
        }

        int index = ((GLTextureBlockInfo) glTBI[textureIndexOfGLTextureBI]).getIndex();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_TEXTURE | index;
        int localTextureId = ((GLTextureBlockInfo) glTBI[textureIndexOfGLTextureBI]).getLocalTextureId();
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_LOCAL_TEXTURE_ID | localTextureId;

        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_POINT_SPRITES | blend | bitColorMode | 0x10000;

        // A sprite is given by position, size and angle, not by corners. Only two UV corners
        // follow: the top-left and (src_X+src_W, src_Y+src_H).
        mCommand[mCommandPos++] = dst_X1;
        mCommand[mCommandPos++] = dst_Y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = dst_W;
        mCommand[mCommandPos++] = dst_H;
        mCommand[mCommandPos++] = angle;
        mCommand[mCommandPos++] = src_X;
        mCommand[mCommandPos++] = src_Y;
        mCommand[mCommandPos++] = (src_X + src_W);
        mCommand[mCommandPos++] = (src_Y + src_H);
        if (bitColorMode == GLGraphics2DCommand.COLOR_PER_VERTEX) {
            mCommand[mCommandPos++] = colorMask;
        }
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    /**
     * mCommand[] : { CommandID, x1, y1, priority, x2, y2, priority, x3, y3, priority, x4, y4, priority, ARGB }
     *
     * @param color ARGB color
     * @param x1    x1 position
     * @param y1    y1 position
     * @param x2    x2 position
     * @param y2    y2 position
     * @param x3    x3 position
     * @param y3    y3 position
     * @param x4    x4 position
     * @param y4    y4 position
     * @param blend Blending effect
     **/
    public void setRect(int color, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int blend) {

        // This has the same layout as setQuad(), but the command id is 0x06.
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_RECT | blend | GLGraphics2DCommand.COLOR_PER_COMMAND | 0x10000;

        mCommand[mCommandPos++] = x1;
        mCommand[mCommandPos++] = y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x2;
        mCommand[mCommandPos++] = y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x3;
        mCommand[mCommandPos++] = y3;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x4;
        mCommand[mCommandPos++] = y4;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = color;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    /**
     * @param color  ARGB color
     * @param x1     x1 position
     * @param y1     y1 position
     * @param x2     x2 position
     * @param y2     y2 position
     * @param x3     x3 position
     * @param y3     y3 position
     * @param x4     x4 position
     * @param y4     y4 position
     * @param blend  Blending effect
     * @param alpha8 alpha
     */
    public void setRect(int color, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int blend, int alpha8) {
        setRect(blend == GLGraphics2DCommand.BLEND_ALPHA ? GLGraphics2D.replaceColorAlpha(color, alpha8) : color, x1, y1, x2, y2, x3, y3, x4, y4, blend);
    }

    /**
     * Terminates the buffered commands, passes them on unless the frame is skipped, and resets the buffer.
     */
    public void flush() {
        // A batch counts only commands that increment mSpriteNum. A buffer holding only
        // clearClip() or render-target words is neither sent nor reset here.
        if (mSpriteNum != 0) {
            // Integer.MIN_VALUE ends the batch for the reader. It takes one extra word, so the
            // buffer needs room for it after the last command.
            mCommand[mCommandPos++] = Integer.MIN_VALUE;
            // During a skipped frame the commands are dropped, but the buffer is still reset
            // below, so they do not carry over into the next frame.
            if (!FrameSkip.IsSkip()) {
                mGlGraphics2D.addCommand(mCommand, 0, mCommandPos);
            }
            resetCommand();
        }
    }

    /**
     * mPrioritySign is kept across resets. Only the priority goes back to DEFAULT_PRIORITY.
     */
    public void resetCommand() {
        mCommandPos = COMMAND_START_OFFSET;
        mSpriteNum = 0;
        mPriority = DEFAULT_PRIORITY;
    }

    public void setClipRect(int x, int y, int w, int h) {
        try {
            // The clip is stored as left, top, right, bottom. Example: x 10 and w 20 give a right
            // edge of 30.
            mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_CLIP_RECT;
            mCommand[mCommandPos++] = x;
            mCommand[mCommandPos++] = y;
            mCommand[mCommandPos++] = x + w;
            mCommand[mCommandPos++] = y + h;
            // Counting the clip as a sprite makes a batch containing only clip changes still get
            // flushed.
            mSpriteNum++;
            mPriority += PRIORITY_STEP;
        } catch (ArrayIndexOutOfBoundsException e) {
            String TAG = " ### " + DDraw3DForAndroid.class.getSimpleName();
            DebugCore.PRINT(TAG, "    mCommand.length=" + mCommand.length + ", mCommandPos=" + mCommandPos + ", mSpriteNum=" + mSpriteNum);
            // The buffer state is logged and the exception rethrown. mCommandPos has already moved
            // past the word that failed.
            throw e;
        }
    }

    public void clearClip() {
        // This does not increment mSpriteNum, so on its own it does not cause a flush.
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_CLEAR_CLIP;
    }

    public void renderToTexture(boolean isNeedClearBG) {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TO_TEXTURE;
        // The clear flag is written as 1 or 0 in the word after the command.
        mCommand[mCommandPos++] = isNeedClearBG ? 1 : 0;
    }

    public void renderToGLView(boolean isNeedClearBG) {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TO_GLVIEW;
        mCommand[mCommandPos++] = isNeedClearBG ? 1 : 0;
    }

    public void renderFBOTexture() {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_FBO_TEXRURE;
    }

    public void renderToPuyo3DLigthTexture() {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_TO_PUYO3DLIGHT_TEX;
    }

    public void renderPuyo3DLigthTexture(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        mCommand[mCommandPos++] = GLGraphics2DCommand.COMMAND_RENDER_PUYO3DLIGHT_TEX;
        mCommand[mCommandPos++] = x1;
        mCommand[mCommandPos++] = y1;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x2;
        mCommand[mCommandPos++] = y2;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x3;
        mCommand[mCommandPos++] = y3;
        mCommand[mCommandPos++] = mPriority;
        mCommand[mCommandPos++] = x4;
        mCommand[mCommandPos++] = y4;
        mCommand[mCommandPos++] = mPriority;
        mSpriteNum++;

        mPriority += PRIORITY_STEP;
    }

    public void renderDebugPreviewTexture(int iW, int iH) {
    }

    /**
     * This sets the priority for the commands that follow. When the sign set through setZSign() is
     * negative, larger z values give smaller priorities.
     */
    public void setZ(int z) {
        if (mPrioritySign < 0) {
            mPriority = -z;
        } else {
            mPriority = z;
        }
    }

    void setZSign(int zSign) {
        mPrioritySign = zSign;
    }
}
