/*
 * Compiles and links the one GLSL ES program used for drawing and stores its attribute and uniform
 * locations in static fields that the rest of the renderer reads. createShader needs a current GL
 * context. When linking succeeds it also makes the program current, so later uniform uploads such
 * as those in GLGraphics2D.expandScreen go to it. Each vertex is transformed by three matrices and
 * colored by its vertex color, which can be multiplied by a texture sample.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;

public class GLShader {

    final static String TAG = Renderer2D.class.getSimpleName();

    //アトリビュート変数
    public static int mATTRIBUTE_POS;
    public static int mATTRIBUTE_NORMAL;
    public static int mATTRIBUTE_COLOR;
    public static int mATTRIBUTE_TEXCOORD;

    //ユニフォーム変数
    public static int mUNIFORM_LOCATION_MVPROJ;
    public static int mUNIFORM_LOCATION_WVP;
    public static int mUNIFORM_LOCATION_WVP_OFFSET;
    public static int mUNIFORM_LOCATION_TEXTURE;
    public static int mUNIFORM_LOCATION_ISUSETEX;

    //プログラムオブジェクト
    private static int mProgram;


    /**
     * Returns the handle without checking compile status; a compile failure shows up as the link
     * failure that createShader checks.
     */
    private static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }


    /**
     * The position gets w = 1 and is then multiplied with the vector on the left, so the matrices
     * apply in written order: model-view-projection, then the centering offset, then the
     * orthographic projection. Normal, color and texture coordinates pass through unchanged.
     */
    private final static String mVERTEX_CODE =
        "attribute vec4\ta_Pos;" +
        "attribute vec4\ta_Normal;" +
        "attribute vec4\ta_Color;" +
        "attribute vec2\ta_TexCoord;" +

        "varying\tvec4\tv_Normal;" +
        "varying\tvec4\tv_Color;" +// 頂点の色
        "varying\tvec2\tv_TexCoord;" +

        "varying vec4\tv_clipDist;" +

        "uniform mat4\tu_MtxModelViewProj;" +
        "uniform mat4\tu_MtxWVP;" +
        "uniform mat4\tu_MtxWVP_Offset;" +

        "uniform vec4\tu_ClipPlane0;" +
        "uniform vec4\tu_ClipPlane1;" +
        "uniform vec4\tu_ClipPlane2;" +
        "uniform vec4\tu_ClipPlane3;" +

        "void main()" +
        "{" +
        "\tgl_Position = a_Pos;" +
        "\tgl_Position.w = 1.0;" +

        "\tgl_Position =    gl_Position * u_MtxModelViewProj * u_MtxWVP_Offset * u_MtxWVP ;" +

        "\tv_Color = a_Color;" +
        "\tv_Normal = a_Normal;" +
        "\tv_TexCoord = a_TexCoord;" +

        "}";

    /**
     * When u_IsUseTex is 1 the texel is multiplied by the vertex color; any other value uses
     * white, so only the vertex color is drawn.
     */
    private final static String mFRAGMENT_CODE =
        "precision mediump float;" +
        "varying vec4\tv_Normal;" +
        "varying vec4\tv_Color;" +
        "varying vec2\tv_TexCoord;" +
        "varying vec4\tv_clipDist;" +

        "uniform sampler2D\tu_TextureNo;" +
        "uniform int  u_IsUseTex;" +

        " vec4 color;" +


        " void main()" +
        "{" +
        "\tcolor = vec4(1.0,1.0,1.0,1.0);" +

        "   if(u_IsUseTex == 1){" +
        "\tcolor = texture2D(u_TextureNo, v_TexCoord);" +
        "   }" +
        "\tgl_FragColor =color * v_Color;" +
        "}";



    /**
     * シェーダプログラム生成
     */
    static public void createShader() {

        //シェーダオブジェクトを作成し、プログラムに設定する。
        int verterShader = loadShader(GLES20.GL_VERTEX_SHADER, mVERTEX_CODE);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, mFRAGMENT_CODE);

        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, verterShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        // Deleting after attaching only flags the shaders; GL frees them once the program they are
        // attached to is deleted.
        GLES20.glDeleteShader(verterShader);
        GLES20.glDeleteShader(fragmentShader);

        //プログラムオブジェクトをリンク
        GLES20.glLinkProgram(mProgram);

        int[] link = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, link, 0);
        // A link status of 0 means failure: the program is deleted and every location field keeps
        // its previous value, which is 0 before any successful link.
        if (link[0] <= 0) {
            //if error
            GLES20.glDeleteProgram(mProgram);
        } else {

            //アトリビュート変数を取得
            mATTRIBUTE_POS = GLES20.glGetAttribLocation(mProgram, "a_Pos");
            mATTRIBUTE_NORMAL = GLES20.glGetAttribLocation(mProgram, "a_Normal");
            mATTRIBUTE_COLOR = GLES20.glGetAttribLocation(mProgram, "a_Color");
            mATTRIBUTE_TEXCOORD = GLES20.glGetAttribLocation(mProgram, "a_TexCoord");

            //ユニフォーム変数を取得
            mUNIFORM_LOCATION_MVPROJ = GLES20.glGetUniformLocation(mProgram, "u_MtxModelViewProj");
            // The WVP and WVP offset locations are the ones GLGraphics2D.expandScreen writes its
            // projection and centering matrices to.
            mUNIFORM_LOCATION_WVP = GLES20.glGetUniformLocation(mProgram, "u_MtxWVP");
            mUNIFORM_LOCATION_WVP_OFFSET = GLES20.glGetUniformLocation(mProgram, "u_MtxWVP_Offset");
            mUNIFORM_LOCATION_TEXTURE = GLES20.glGetUniformLocation(mProgram, "u_TextureNo");
            mUNIFORM_LOCATION_ISUSETEX = GLES20.glGetUniformLocation(mProgram, "u_IsUseTex");


            //シェーダプログラムを使用
            GLES20.glUseProgram(mProgram);
        }
    }
}
